package com.bojoy.share.info;

/** Stand-in for the share SDK's settings. */
public class ShareInfo {
    private int flag;
    private String qqAppid;
    private String wxAppid;

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setQqAppid(String qqAppid) {
        this.qqAppid = qqAppid;
    }

    public void setWxAppid(String wxAppid) {
        this.wxAppid = wxAppid;
    }

    @Override
    public String toString() {
        return "flag=" + flag + " qq=" + qqAppid + " wx=" + wxAppid;
    }
}

/*
 * Holds ten generic string slots, p1 to p10, plus a pay switch, all filled from one string map,
 * and exposes them under channel-specific getter names. setParams copies the map entries keyed
 * "p1" to "p10" and "unablePay" into fields, and every getter afterwards reads those copied
 * fields. Getters called before setParams return the initial values. The same slot means different
 * things to different channels, so one instance only makes sense for the channel whose map filled
 * it.
 */
package com.garlatra.ycsdk.platform.data;

import java.util.Map;

/**
 * 公共接口中的渠道使用到的参数信息
 */
public class YCSDKParams {

    /**
     * Map keys looked up by setParams; they are instance fields with fixed initial values, and
     * nothing in this class changes them.
     */
    private String P1 = "p1";
    private String P2 = "p2";
    private String P3 = "p3";
    private String P4 = "p4";
    private String P5 = "p5";
    private String P6 = "p6";
    private String P7 = "p7";
    private String P8 = "p8";
    private String P9 = "p9";
    private String P10 = "p10";

    /**
     * Initial values, returned by getters called before setParams or after setParams with a null
     * map.
     */
    private String p1 = "";
    private String p2 = "";
    private String p3 = "";
    private String p4 = "";
    private String p5 = "";
    private String p6 = "";
    private String p7 = "";
    private String p8 = "";
    private String p9 = "";
    private String p10 = "";

    private String unablePay = "";//是否不可支付，"1"表示不可支付
    /**
     * Map key for the pay switch copied into unablePay.
     */
    private String PAY = "unablePay";

    /**
     * The map passed to setParams is kept as given. The p fields are copied from it at that
     * moment, so later changes to the map do not update them.
     */
    private Map<String, String> params;

    /**
     * Raw slot accessors; the channel-named getters further down return these same fields under
     * other names.
     */
    public String getP1() {
        return p1;
    }

    public String getP2() {
        return p2;
    }

    public String getP3() {
        return p3;
    }

    public String getP4() {
        return p4;
    }

    public String getP5() {
        return p5;
    }

    public String getP6() {
        return p6;
    }

    public String getP7() {
        return p7;
    }

    public String getP8() {
        return p8;
    }

    public String getP9() {
        return p9;
    }

    public String getP10() {
        return p10;
    }

    /**
     * Returns false only when unablePay is exactly "1". Any other value, including null from a map
     * without the key or the initial value, counts as payable. Example: a map with "unablePay" set
     * to "1" gives false, and "0" gives true.
     */
    public boolean isPay() {
        if ("1".equals(unablePay))
            return false;
        else
            return true;
    }

    /**
     * 从参数表中读取p1~p10及支付开关
     */
    public void setParams(Map<String, String> params) {
        // A null map is stored but changes no field, so values from an earlier call stay in place.
        this.params = params;
        if (this.params != null) {
            // With a non-null map, each field is overwritten by Map.get, and a missing key yields
            // null in place of the initial value, so getters may return null after this call.
            // Example: a map holding only "p1" leaves p2 to p10 and unablePay null.
            p1 = this.params.get(P1);
            p2 = this.params.get(P2);
            p3 = this.params.get(P3);
            p4 = this.params.get(P4);
            p5 = this.params.get(P5);
            p6 = this.params.get(P6);
            p7 = this.params.get(P7);
            p8 = this.params.get(P8);
            p9 = this.params.get(P9);
            p10 = this.params.get(P10);
            unablePay = this.params.get(PAY);
        }
    }

    /**
     * 新浪
     */
    public String getSinaAppKey() {
        // Several channel groups below read the same slot under different names, p1 most often, as
        // an app id or key. Which meaning applies depends only on which channel's map was loaded.
        return p1;
    }

    public String getSinaAppScrect() {
        return p2;
    }

    public String getXXzsAppID() {
        return p1;
    }

    public String getXXzsAppKey() {
        return p3;
    }

    /**
     * 腾讯QQ
     */

    public String getTencentQQAppid() {
        return p1;
    }

    public String getTencentQQAppkey() {
        return p2;
    }

    public String getTencentWxAppid() {
        return p3;
    }

    public String getTencentWxAppkey() {
        return p4;
    }

    /**
     * 获取Uc的appid
     */
    public String getUcAppid() {
        return p1;
    }

    public String getUcAppkey() {
        return p2;
    }

    /**
     * 酷派
     */
    public String getCoolPadAppId() {
        return p1;
    }

    public String getCoolPadAppKey() {
        return p2;
    }

    public String getCoolPadPayKey() {
        return p7;
    }

    /**
     * PPTV
     */
    public String getPptvGid() {
        return p1;
    }

    /**
     * 小米
     */
    public String getXiaomiAppId() {
        return p1;
    }

    public String getXiaomiAppKey() {
        return p3;
    }

    /**
     * 华为
     */
    public String getHuaweiAppId() {
        return p1;
    }

    public String getHuaweiAppSecret() {
        return p2;
    }

    public String getHuaweiPayId() {
        return p3;
    }

    public String getHuaweiCompanyName() {
        return p4;
    }

    public String getHuaweiRSAPrivate() {
        return p7;
    }

    public String getHuaweiBuoSecret() {
        return p8;
    }

    /**
     * p10 is also read elsewhere in this class as a pay key or a test flag, so one map cannot
     * serve two channels whose uses of this slot clash.
     */
    public String getHuaweiRSAPublic() {
        return p10;
    }

    /**
     * 安峰
     */
    public String getAnfengAppId() {
        return p1;
    }

    public String getAnfengAppKey() {
        return p7;
    }

    /**
     * 唱吧
     */
    public String getChangbaAppNo() {
        return p1;
    }

    public String getChangbaAppId() {
        return p3;
    }

    public String getChangbaGameId() {
        return p4;
    }

    public String getChangbaCallBackUrl() {
        return p6;
    }

    public String getChangbaVkey() {
        return p8;
    }

    public String getChangbaPkey() {
        return p10;
    }

    /**
     * 安智
     */
    public String getAnzhiAppid() {
        return p1;
    }

    public String getAnzhiAppSecret() {
        return p2;
    }

    public String getAnzhiGameName() {
        return p3;
    }

    /**
     * 豌豆荚
     */
    public String getWanDouJiaAppid() {
        return p1;
    }

    public String getWanDouJiaAppkey() {
        return p2;
    }

    /**
     * 360
     */
    public String getQh360Appid() {
        // Unlike most groups here, the app id comes from p3 and the app key from p1, so the map
        // for this channel must be filled in that order.
        return p3;
    }

    public String getQh360AppKey() {
        return p1;
    }

    public String getQh360PayPrivateKey() {
        return p4;
    }

    public String getHwyAppid() {
        return p1;
    }

    public String getHwyAppKey() {
        return p2;
    }

    public String getHwyFlaotType() {
        return p3;
    }

    public String getBaiduAppid() {
        return p1;
    }

    public String getBaiduAppKey() {
        return p3;
    }

    /**
     * pps
     */
    public String getPPSLoginKey() {
        return p1;
    }

    public String getPPSPayKey() {
        return p2;
    }

    public String getPPSGameId() {
        return p3;
    }

    public String getPPSQudaoId() {
        return p4;
    }

    /**
     * oppo
     */
    public String getOPPOAppkey() {
        return p1;
    }

    public String getOPPOAppsecret() {
        return p2;
    }

    public String getOPPOAppID() {
        return p3;
    }

    /**
     * lenovo
     */
    public String getLenovoOpenKey() {
        return p1;
    }

    public String getLenovoPaykey() {
        return p10;
    }

    /**
     * downjoy
     */
    public String getDownjoyAppid() {
        return p1;
    }

    public String getDownjoyAppkey() {
        return p2;
    }

    public String getDownjoyPaykey() {
        return p3;
    }

    public String getDownjoyMerchantId() {
        return p4;
    }

    /**
     * xmwan xmwan_clientSecret
     */

    public String getXmwanAppId() {
        return p1;
    }

    public String getXmwanClientSecret() {
        return p2;
    }

    /**
     * JiFeng
     */
    public String getJiFengAppKey() {
        return p2;
    }

    /**
     * gionee
     */
    public String getGioneeAppKey() {
        return p1;
    }

    public String getGioneeSecretKey() {
        return p2;
    }

    /**
     * Kuwo
     */
    public String getKuwoGameId() {
        return p1;
    }

    /**
     * Wostore
     */
    public String getWostoreClientId() {
        return p1;
    }

    public String getWostoreClientKey() {
        return p2;
    }

    /**
     * Egame
     */
    public String getEgameClientId() {
        return p1;
    }

    /**
     * Sdo
     */
    public String getSdoAppId() {
        return p1;
    }

    public String getSdoAppkey() {
        return p2;
    }

    /**
     * 4399 游戏key
     */
    public String getM4399ScoketKey() {
        return p2;
    }

    public String getM4399AppKey() {
        return p1;
    }

    /**
     * AppChina
     */
    public String getAppChinaAppID() {
        return p1;
    }

    public String getAppChinaAppKey() {
        return p2;
    }

    public String getAppChinaPrivateKey() {
        return p8;
    }

    public String getAppChinaPublicKey() {
        return p9;
    }

    public String getAppChinaPayNumber() {
        return p3;
    }

    public String getAppChinaPayKey() {
        return p7;
    }

    public String get37WanKey() {
        return p2;
    }

    public String get37WanPid() {
        return p4;

    }

    public String getYouLongAppID() {
        return p1;
    }

    public String getYouLongAPPKey() {
        return p2;
    }

    public String getJoloPlayAppid() {
        return p1;
    }

    public String getJoloplayprivateKey() {
        return p9;
    }

    public String getJoloplaypublicKey() {
        return p10;
    }

    public String getMuzhiwanAppKey() {
        return p1;
    }

    public String getM91wanAppId() {
        return p1;
    }

    public String getM91wanAppKey() {
        return p2;
    }

    public String getXYZSAppId() {
        return p1;
    }

    public String getXYZSAppKey() {
        return p2;
    }

    public String getDouYuId() {
        return p1;
    }

    /**
     * Returns the raw slot text, not a boolean, leaving the caller to decide what counts as a test
     * setting, unlike the "1"-check flags further down.
     */
    public String getDouYuIsTest() {
        return p3;
    }

    public String getDouYuName() {
        return p4;
    }

    public String getDouYuCompany() {
        return p5;
    }

    public String getNduoAppKey() {
        return p1;
    }

    public String getNduoMd5Key() {
        return p2;
    }

    public String getHaimaAppid() {
        return p1;
    }

    public String getHaimaAppkey() {
        return p2;
    }

    public String getItoolsAppKey() {
        return p2;
    }

    public String getItoolsAppid() {
        return p1;
    }

    public String getM2166AppKey() {
        return p2;
    }

    public String getM2166GameId() {
        return p1;
    }

    public String getM2166Appid() {
        return p3;
    }

    public String getM2166GameName() {
        return p5;
    }

    public String getM2166ChannelId() {
        return p6;
    }

    public String getM2166ChannelName() {
        return p7;
    }

    public String getMeizuAppId() {
        return p1;
    }

    public String getMeizuAppkey() {
        return p3;
    }

    public String getSamsungAppid() {
        return p1;
    }

    public String getSamsungPayKey() {
        return p7;
    }


    public String getTencentMSDKkey() {
        return p6;
    }

    /**
     * Converts the slot to a flag that is true only for exactly "1", so null, "true" or "01" all
     * mean false.
     */
    public boolean getTencentIsTestEnvironment() {
        return "1".equals(p9);
    }

    /**
     * Same rule as the previous flag, but reads p10, which other groups use for key material.
     */
    public boolean getTencentIsYSDKTestEnvironment() {
        return "1".equals(p10);
    }

    public String getTencentMatkey() {
        return p7;
    }

    public String getTencentMatid() {
        return p8;
    }

    public String getYouXiaGameID() {
        return p1;
    }

    public String getGM88AppId() {
        return p1;
    }

    public String getYouXiaChannelCode() {
        return p4;
    }

    public String getYouXiaAppID() {
        return p3;
    }

    public String getPywAppKey() {
        return p1;
    }

    /**
     * Raw string again; only the two flag getters above interpret their slot as a boolean.
     */
    public String getPywTestEnvironment() {
        return p3;
    }

    public String getYeShenAppid() {
        return p1;
    }

    public String getYeShenAppkey() {
        return p2;
    }

    public String getSouGouGid() {
        return p1;
    }

    public String getSouGouAppKey() {
        return p2;
    }

    public String getSouGouGameName() {
        return p3;
    }

    public String getSouGouTestEnvironment() {
        return p4;
    }

    public String getLeshiAppid() {
        return p1;
    }

    public String getLeshiAppKey() {
        return p2;
    }

    public String getTTTestEnvironment() {
        return p4;
    }

    public String getTTGameID() {
        return p1;
    }

    public String getUcCpid() {
        return p4;
    }

    public String getVivoAppId(){
        return p1;
    }

    public String getVivoAppCpKey(){
        return p2;
    }

    public String getVivoAppCpId(){
        return p3;
    }

    public String getLehihiGameId(){
        return p1;
    }

    /**
     * Parses p2 as a decimal int with Integer.parseInt. Null, the initial value, spaces or
     * non-digits throw NumberFormatException, as does a number beyond the int range such as
     * "3000000000". Before setParams, or with no "p2" key, this call therefore throws instead of
     * returning. Example: "1024" gives 1024.
     */
    public int getLehihiPid(){
        return Integer.parseInt(p2);
    }

    public String getLehihiAppKey(){
        return p3;
    }

    public String getLehihiScrectKey(){
        return p4;
    }

    public String getX7AppKey(){
        return p1;
    }

    public String getX7PayId(){
        return p2;
    }

    public String getX7PublicKey(){
        // Reads p7, the slot several other groups here also use for a pay key or private key
        // value.
        return p7;
    }
}

/*
 * Holds SDK configuration values (app id and code, channel, ad code, server version, key, package
 * name, loading and splash flags, voice settings) together with account values (uid, token,
 * passport, rzType, ext), each a String that starts empty. setParams fills the account values from
 * a key-value map and parses ext into extMap through YCUtil.getJsonStringToMap. Every other setter
 * stores exactly what it receives.
 */
package com.garlatra.ycsdk.platform.data;

import com.garlatra.ycsdk.util.YCUtil;
import com.garlatra.ycsdk.ycsdkstep.YCSDKRzType;

import java.util.Map;

/**
 *	用户信息类
 */
public class YCSDKUserInfo {

	/**
	 * Each key constant's value is identical to its own name.
	 */
	public static final String YCSDK_APPID = "YCSDK_APPID";
	public static final String YCSDK_APPCODE = "YCSDK_APPCODE";
	public static final String YCSDK_CHANNELCODE = "YCSDK_CHANNELCODE";
	public static final String YCSDK_ADCODE = "YCSDK_ADCODE";
	public static final String YCSDK_SERVER_VERSION = "YCSDK_SERVER_VERSION";
	public static final String YCSDK_APPKEY = "YCSDK_APPKEY";
	public static final String YCSDK_SHAREPACKAGENAME = "YCSDK_SHAREPACKAGENAME";
	public static final String YCSDK_ISLOADING = "YCSDK_ISLOADING";
	public static final String YCSDK_SHOW_RETURE_SPLASH = "YCSDK_SHOW_RETURE_SPLASH";

	public static final String YCSDK_VOICE_ID = "YCSDK_VOICE_ID";
	public static final String YCSDK_VOICE_KEY = "YCSDK_VOICE_KEY";
	public static final String YCSDK_VOICE_HOST = "YCSDK_VOICE_HOST";
	public static final String YCSDK_VOICE_ISHTTPS = "YCSDK_VOICE_ISHTTPS";

	private String ycAppid = "";
	private String ycAppcode = "";
	private String ycChannelCode = "";
	private String ycAdcode = "";
	private String ycServerVersion = "";
	private String ycAppkey = "";
	private String ycPackageName = "";

	private String ycIsLoading = "";
	private String ycIsShowRetureSplash = "";

	private String ycDeviceImei = "";
	private String ycUid = "";
	private String ycToken ="";
	private String ycPassport = "";
	private String ycext = "";

	private String ycVoiceHost = "";
	private String ycVoiceId = "";
	private String ycVoiceKey = "";
	private String ycVoiceIsHttps = "";

	/**
	 * Holds whatever string setRzType or setParams last stored. A value arriving through setParams
	 * is not checked against YCSDKRzType.
	 */
	private String ycRzType = "";
	/**
	 * Stays null until setExtMap, or setParams with an "ext" key, assigns it, so callers of
	 * getExtMap must handle null.
	 */
	private Map<String, String> extMap;
	
	public String getExt() {
		return ycext;
	}

	public Map<String, String> getExtMap() {
		return extMap;
	}

	public String getPassport() {
		return ycPassport;
	}

	public String getRzType() {
		return ycRzType;
	}

	public String getToken() {
		return ycToken;
	}

	public String getUid() {
		return ycUid;
	}

	public String getYcAdcode() {
		return ycAdcode;
	}

	public String getYcAppcode() {
		return ycAppcode;
	}

	public String getYcAppid() {
		return ycAppid;
	}

	public String getYcAppkey() {
		return ycAppkey;
	}

	public String getYcChannelCode() {
		return ycChannelCode;
	}

	public String getYcDeviceImei() {
		return ycDeviceImei;
	}

	public String getYcIsLoading() {
		return ycIsLoading;
	}

	public String getYcIsShowRetureSplash() {
		return ycIsShowRetureSplash;
	}

	public String getYcPackageName() {
		return ycPackageName;
	}

	public String getYcServerVersion() {
		return ycServerVersion;
	}

	public String getYcVoiceHost() {
		return ycVoiceHost;
	}

	public String getYcVoiceId() {
		return ycVoiceId;
	}

	/**
	 * Only the exact text "0" yields false. The empty default and values such as "1" or "false"
	 * all yield true, and a null value set through the setter makes this call throw.
	 */
	public boolean getYcVoiceIsHttps() {
		// 0表示关闭https，其它值表示开启https
		return !ycVoiceIsHttps.equals("0");
	}

	public String getYcVoiceKey() {
		return ycVoiceKey;
	}

	/**
	 * Replaces only the raw ext text while extMap keeps its old value. Call setParams, or also
	 * call setExtMap, to keep the two in step.
	 */
	public void setExt(String ext) {
		this.ycext = ext;
	}

	public void setExtMap(Map<String, String> extMap) {
		this.extMap = extMap;
	}

	/**
	 * These are the map keys setParams reads. They are case-sensitive, so "UID" or "Token" would
	 * be ignored.
	 */
	private final String PASSPORT = "passport";
	private final String EXT = "ext";
	private final String UID = "uid";
	private final String TOKEN = "token";
	private final String RZTYPE = "rzType";
	/**
	 * A null map changes nothing, and only keys that are present overwrite fields, so earlier
	 * values survive. For example, {"uid":"42"} updates ycUid alone and leaves the token as it
	 * was. A key that is present with a null value sets its field to null.
	 */
	public void setParams(Map<String, String> params){
		if (params != null){
			if (params.containsKey(UID)){
				ycUid = params.get(UID);
			}

			if (params.containsKey(TOKEN)){
				ycToken = params.get(TOKEN);
			}

			if (params.containsKey(PASSPORT)){
				ycPassport = params.get(PASSPORT);
			}

			//登录方式类型
			if (params.containsKey(RZTYPE)){
				ycRzType = params.get(RZTYPE);
			}

			// The raw string and the parsed map come from the same entry, so afterwards getExt and
			// getExtMap describe the same data.
			if (params.containsKey(EXT)){
				ycext = params.get(EXT);
				extMap = YCUtil.getJsonStringToMap(params.get(EXT));
			}
		}
	}

	public void setPassport(String ycPassport) {
		this.ycPassport = ycPassport;
	}

	/**
	 * Stores the enum's getValue() text rather than the enum itself. rzType must not be null.
	 */
	public void setRzType(YCSDKRzType rzType) {
		this.ycRzType = rzType.getValue();
	}

	public void setToken(String ycToken) {
		this.ycToken = ycToken;
	}

	public void setUid(String ycUid) {
		this.ycUid = ycUid;
	}

	public void setYcAdcode(String ycAdcode) {
		this.ycAdcode = ycAdcode;
	}

	public void setYcAppcode(String ycAppcode) {
		this.ycAppcode = ycAppcode;
	}

	public void setYcAppid(String ycAppid) {
		this.ycAppid = ycAppid;
	}

	public void setYcAppkey(String ycAppkey) {
		this.ycAppkey = ycAppkey;
	}

	public void setYcChannelCode(String ycChannelCode) {
		this.ycChannelCode = ycChannelCode;
	}

	public void setYcDeviceImei(String ycDeviceImei) {
		this.ycDeviceImei = ycDeviceImei;
	}

	public void setYcIsLoading(String ycIsLoading) {
		this.ycIsLoading = ycIsLoading;
	}

	public void setYcIsShowRetureSplash(String ycIsShowRetureSplash) {
		this.ycIsShowRetureSplash = ycIsShowRetureSplash;
	}

	public void setYcPackageName(String ycPackageName) {
		this.ycPackageName = ycPackageName;
	}

	public void setYcServerVersion(String ycServerVersion) {
		this.ycServerVersion = ycServerVersion;
	}

	public void setYcVoiceHost(String ycVoiceHost) {
		this.ycVoiceHost = ycVoiceHost;
	}

	public void setYcVoiceId(String ycVoiceId) {
		this.ycVoiceId = ycVoiceId;
	}

	public void setYcVoiceIsHttps(String ycVoiceIsHttps) {
		this.ycVoiceIsHttps = ycVoiceIsHttps;
	}

	public void setYcVoiceKey(String ycVoiceKey) {
		this.ycVoiceKey = ycVoiceKey;
	}

}

/*
 * Holds the constants shared across the SDK: plugin codes, class names checked for optional
 * plugins, asset file names, tracking keys, error texts, result codes, a permission name and
 * channel codes. Every member is a static final value in a public inner class, so callers read it
 * by a qualified name such as YCode.ConfigFileName.YCSDK_PULG without creating an instance. The
 * voice setup shows how some of them combine: it loads the asset named by
 * ConfigFileName.YCSDK_PULG, looks for PulgCode.PULG_CODE_VOICE in that text, and then checks
 * ClassUrl.Voice_CLASS_NAME with YCUtil.isFoundClass.
 */
package com.garlatra.ycsdk.util;

public class YCode {

	public static final String YCSDK_YCSDK = "ycsdk";//公共key值
	
	public static final String YCSDK_OBJECT = "obj";//公共key值
	public static final String YCSDK_QQ_LOGIN_ICON_NAME = "youcai_qq_login";//QQ登录图标图片资源名称
	
	/**
	 * Plugin codes are matched with String.contains against the whole text of the plugin config
	 * asset, not against parsed entries, so a code passes wherever it appears in that text; for
	 * example, any file text containing "yc_voice" enables the voice check.
	 */
	public class PulgCode{
		public static final String PULG_CODE_DMP = "yc_dmp";//dmp插件名
		public static final String PULG_CODE_XG = "yc_xg";//信鸽插件名
		public static final String PULG_CODE_GOOGEL = "yc_googel";//谷歌插件名
		public static final String PULG_CODE_VOICE = "yc_voice";//语音
		public static final String PULG_CODE_SHARE = "yc_share";//分享
		public static final String PULG_CODE_COLLECT = "yc_collect";//采集命令
	}

	/**
	 * Fully qualified class names for the optional plugins; the voice setup builds its plugin only
	 * when YCUtil.isFoundClass returns true for Voice_CLASS_NAME, and that check is made after the
	 * plugin code is found in the config text.
	 */
	public class ClassUrl{
		public static final String Dmp_CLASS_NAME="com.sunteng.statservice.StatConfig";//dmp（选配）
		public static final String Xg_Push_Class_Name="com.tencent.android.tpush.XGPushManager";//信鸽推送（选配）
		public static final String Googel_CLASS_NAME="com.google.ads.conversiontracking.AdWordsConversionReporter";//googel
		public static final String Voice_CLASS_NAME="io.dratetor.amr.AudioEncoder";//语音（选配）
		public static final String Share_Class_Name="com.bojoy.share.BojoyShare";//分享 （选配）
	}
	
	public class HintMessage{
		public static final String GAME_PAY_MESSAGE="游戏支付下单参数信息";
	}

	/**
	 * Bare asset names with no extension; the voice setup passes YCSDK_PULG to
	 * YCUtil.getAssetsFiel and treats a null or empty result as no plugin information.
	 */
	public class ConfigFileName{
		public static final String YCSDK_PARAMS = "params";//参数配置文件名称
		public static final String YCSDK_CONFIG = "ycsdk_config";//总配置文件名称用于读取插件目录位置
		public static final String YCSDK_PULG = "ycsdk_pulg";//配置文件用于读取插件名及插件之间的关系
	}
	
	/**
	 * Key names for tracking parameters; the DMP and GOOGEL groups each hold three keys, and each
	 * key string is its constant name in lower case.
	 */
	public class TrackingKey{
		public static final String TRACKING_DMP_CHANNEL ="tracking_dmp_channel";
		public static final String TRACKING_DMP_KEY ="tracking_dmp_key";
		public static final String TRACKING_DMP_ID ="tracking_dmp_id";
		public static final String TRACKING_GOOGEL_ID ="tracking_googel_id";
		public static final String TRACKING_GOOGEL_CODE ="tracking_googel_code";
		public static final String TRACKING_GOOGEL_CASH ="tracking_googel_cash";
	}
	
	/**
	 * Message texts kept in Chinese, for logs and user-facing errors; the two metadata messages
	 * point to AndroidManifest metadata as the place to check.
	 */
	public class ErrorMsg{
		public static final String CONFIG_READ_ERROR="配置文件读取错误";
		public static final String GET_APPLICATION_NAME_ERROR="获取应用程序名称失败";
		public static final String GET_APPLICATION_VERSION_ERROR="获取应用版本信息失败";
		public static final String GTE_APPLICATION_ICON_ERROR="获取应用图标失败";
		public static final String UTIL_GET_METADATA_ERROR = "获取metadata失败,请检查AndroidManifest中是否配置正确。【示例SDK插件系统所需具有一定规则的参数】";
		public static final String UTIL_GET_METADATA_VALUE_ERROR = "获取meatadata值失败，结果为null，请检查meatadata配置信息【示例SDK插件系统所需具有一定规则的参数】";
		public static final String STRING_TO_JSON_ERROR = "字符串转换成JSONObject失败";
		public static final String NETWORK_ERROR = "网络连接异常,请检查网络后重试！";
		public static final String HTTP_GET_PARAMS_ERROR = "网络请求参数错误";
		public static final String HTTP_GET_RESULT_ERROR = "请求验证不通过，请检查请求地址和参数是否有误。";
		public static final String UPDATA_ROLE_INFO_ERROR = "所传角色参数不符合要求，请参照文档传递！！！";
		public static final String PAY_IS_NOT_OPEN = "支付失败，支付未开启";
		public static final String Create_pulg_Error = "未找到相关类文件，插件生成失败,请检查相关jar包是否存在";
	}
	
	/**
	 * SUCCESS is a String while the other codes are ints, so a success flag is compared as text
	 * and the rest as numeric identifiers; the int codes run from 1000 to 1006 with one value per
	 * operation, so no two of them clash.
	 */
	public class HttpCode{
		public static final String SUCCESS="0";//成功标识
		public static final int INIT_CODE=1000;//注册初始化返回标识码
		public static final int LOGIN_CODE=1001;//登录状态接收号
		public static final int PAY_BEFORE_CODE=1002;//支付下单返回标识码
		public static final int PAY_CODE=1003;//支付操作接收ID
		public static final int XG_CODE=1004;//信鸽推送 注册编号号
		public static final int CHECK_VERSION=1005;//自动更新标识号
		public static final int ERROR_CODE=1006;//异常日志提交标识码
	}
	/**
	 * Holds the platform's permission string for reading phone state, the same text as the Android
	 * Manifest.permission constant.
	 */
	public class PermissionCode{
		public static final String READ_PHONE_STATE="android.permission.READ_PHONE_STATE";
	}
	
	/**
	 * Channel codes are compared by value, and several constants share one value: channel_4399 and
	 * channel_m4399 are both "m4399", channel_baidu and channel_Baidu are both "baiduyd",
	 * channel_qh360 and channel_360 are both "qh360", and the hwy, xiaomi and uc pairs match too,
	 * so a code tells the channel but not which constant produced it. Some values also differ from
	 * their names, such as channel_ttyy being "tt", channel_37 being "wan37" and channel_aofei
	 * being "af".
	 */
	public class ProxyChannelCode{
		public static final String channel_4399 = "m4399";
		public static final String channel_m4399 = "m4399";
		public static final String channel_baidu = "baiduyd";//采用baiduyd
		public static final String channel_Baidu = "baiduyd";
		public static final String channel_baiduAD = "baiduad";
		public static final String channel_wandoujia = "wandoujia";
		public static final String channel_sogou = "sogou";
		public static final String channel_xiaomi = "xiaomi";
		public static final String channel_lenovo = "lenovo";
		public static final String channel_yywan = "yywan";
		public static final String channel_kuwo = "kuwo";
		public static final String channel_hwy = "hwy";
		public static final String channel_meizu = "meizu";
		public static final String channel_qq = "qq";
		public static final String channel_itmo = "itmo";
		public static final String channel_leshi = "leshi";
		public static final String channel_xyzs = "xyzs";
		public static final String channel_xxzs = "xxzs";
		public static final String channel_sinan1 = "sinan1";
		public static final String channel_kpzs = "kpzs";
		public static final String channel_ky = "ky";
		public static final String channel_ucn1 = "ucn1";
		public static final String channel_m2166 = "m2166";
		public static final String channel_nduo = "nduo";
		public static final String channel_itools = "itools";
		public static final String channel_anzhi = "anzhi";
		public static final String channel_gm88 = "gm88";
		public static final String channel_zhuoyi = "zhuoyi";
		public static final String channel_muzhiwan = "muzhiwan";
		public static final String channel_haomeng = "haomeng";
		public static final String channel_sohu = "sohu";
		public static final String channel_sina = "sina";
		public static final String channel_appchina = "appchina";
		public static final String channel_gionee = "gionee";
		public static final String channel_m91wan = "m91wan";
		public static final String channel_x7 = "x7";
		public static final String channel_haima = "haima";
		public static final String channel_samsung = "samsung";
		public static final String channel_pyw = "pyw";
		public static final String channel_ttyy = "tt";
		public static final String channel_papa = "papa";
		public static final String channel_douyu = "douyu";
		public static final String channel_downjoy = "downjoy";
		public static final String channel_kuaikan = "kuaikan";
		public static final String channel_liebao = "liebao";
		public static final String channel_moge ="moge";
		public static final String channel_joloplay = "joloplay";
		public static final String channel_sguo = "sguo";
		public static final String channel_changba = "changba";
		public static final String channel_sdo = "sdo";
		public static final String channel_jifeng = "jifeng";
		public static final String channel_yeshen = "yeshen";
		public static final String channel_qh360 = "qh360";
		public static final String channel_360 = "qh360";
		public static final String channel_37 = "wan37";
		public static final String channel_lehihi = "lehihi";
		public static final String channel_suning ="suning";
		public static final String channel_uc = "uc";
		public static final String channel_aofei="af";
		public static final String channel_youxia="yxgames";
		public static final String channel_youku="youku";
		public static final String channel_youlong="youlong";
		public static final String channel_coolpad="coolpad";
		public static final String channel_egame="egame";
		public static final String channel_ccplay="ccplay";
		public static final String channel_Huawei="huawei";
		public static final String channel_Hwy="hwy";
		public static final String channel_Xmwan="xmwan";
		public static final String channel_Wostore="wostore";
		public static final String channel_Vivo="vivo";
		public static final String channel_OPPO="oppo";
		public static final String channel_PPS="pps";
		public static final String channel_Pptv="pptv";
		public static final String channel_Anfeng="anfeng";
		public static final String channel_Xiaomi="xiaomi";
		public static final String channel_UC="uc";
		public static final String channel_Hwyn1="hwyn1";
	}
	
}

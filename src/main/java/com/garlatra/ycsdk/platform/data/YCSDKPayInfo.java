package com.garlatra.ycsdk.platform.data;

import com.garlatra.ycsdk.util.YCUtil;

import java.util.Locale;
import java.util.Map;

/**
 * 支付信息对象
 */
public class YCSDKPayInfo {

	private int gameCash = 0;											// 游戏接口：用户此时钱数
	private int gameCount = 0;											// 游戏接口：用户需要充值钱数

	private String gameOrderNo = "";									// 游戏接口：游戏订单号
	private String gameProductId = "";									// 游戏接口：游戏计费点编码
	private String gameCallbackInfo = "";								// 游戏接口：游戏支付回调透传
	private String gameCallbackUrl = "";								// 游戏接口：游戏支付回调地址
	private String gameShopImageName = "";								// 游戏接口：游戏商品图片名，商品名+钱数

	private String sdkOrderNo = "";										// YCSDK支付管理：YCSDK生成的订单号
	private String sdkShopName = "";									// YCSDK支付管理：YCSDK为支付上报商品名
	private String sdkShopId = "";										// YCSDK支付管理：YCSDK为支付上报商品ID
	private String sdkCount = "";										// YCSDK支付管理：YCSDK为支付上报支付金额
	private String sdkCash = "";										// YCSDK支付管理：YCSDK为支付上报支付钱数
	private String sdkPayUrl = "";										// YCSDK支付管理：YCSDK为支付上报支付链接
	private String sdkExt = "";											// YCSDK支付管理：YCSDK为支付上报支付拓展字段
	private Map<String, String> sdkExtMap;								// YCSDK支付管理：YCSDK为支付上报支付拓展字段组

	/**
	 * 获得游戏客户端回调透传码
	 *
	 * @return 游戏客户端回调透传码
	 */
	public String getGameCallbackInfo() {
		return gameCallbackInfo;
	}

	/**
	 * 获得游戏服务端回调地址
	 *
	 * @return 游戏服务端调地址
	 */
	public String getGameCallbackUrl() {
		return gameCallbackUrl;
	}

	/**
	 * 获得游戏当前货币数量
	 *
	 * @return 游戏当前货币数量
	 */
	public int getGameCash() {
		return gameCash;
	}

	/**
	 * 获得游戏本次支持金额
	 *
	 * @return 游戏本次支持金额
	 */
	public int getGameCount() {
		return gameCount;
	}

	/**
	 * 获得游戏订单号
	 *
	 * @return 游戏订单号
	 */
	public String getGameOrderNo() {
		return gameOrderNo;
	}

	/**
	 * 游戏商品Id
	 *
	 * @return 游戏商品Id
	 */
	public String getGameProductId() {
		return gameProductId;
	}

	/**
	 * 游戏购买物品在游戏中的图片名
	 *
	 * @return 游戏购买物品在游戏中的图片名
	 */
	public String getGameShopImageName() {
		return gameShopImageName;
	}

	/**
	 * 返回YCSDK订单号在充值界面实时显示的货币数量
	 *
	 * @return YCSDK订单号在充值界面实时显示的货币数量
	 */
	public String getSdkCash() {
		return sdkCash;
	}

	/**
	 * 返回YCSDK订单号在充值界面实时显示的货币数量（浮点型）
	 *
	 * @return YCSDK订单号在充值界面实时显示的货币数量（浮点型）
	 */
	public float getSdkCashFloat() {
		// sdkCash starts as "", so calling this before setSdkCash throws NumberFormatException. A
		// null value throws NullPointerException.
		return Float.parseFloat(sdkCash);
	}

	/**
	 * 返回YCSDK订单号在充值界面实时显示的货币数量（整型）
	 *
	 * @return YCSDK订单号在充值界面实时显示的货币数量（整型）
	 */
	public int getSdkCashInt() {
		// Only whole-number text parses. A decimal such as "10.10", or the default "", throws
		// NumberFormatException.
		return Integer.parseInt(sdkCash);
	}

	/**
	 * 获得保留2为小数的sdkCash
	 *
	 * @param cash 浮点型数据
	 * @return 字符串，如：10.10
	 */
	public String getSdkCashTwoDecimal(double cash) {
		// The decimal separator follows the device locale, so 10.1 gives "10.10" in some locales
		// and "10,10" in others. Do not parse the result back with a fixed separator.
		return String.format(Locale.getDefault(), "%.2f", cash);
	}

	/**
	 * 获得保留2为小数的sdkCash
	 *
	 * @param cash 浮点型数据
	 * @return 字符串，如：10.10
	 */
	public String getSdkCashTwoDecimal(float cash) {
		return String.format(Locale.getDefault(), "%.2f", cash);
	}

	/**
	 * 获得保留2为小数的sdkCash
	 *
	 * @param cash 整型数据
	 * @return 字符串，如：10.10
	 */
	public String getSdkCashTwoDecimal(int cash) {
		// The int goes through its text form before formatting, so 5 gives "5.00" under the same
		// locale rule.
		return String.format(Locale.getDefault(), "%.2f", Double.parseDouble(String.valueOf(cash)));
	}

	/**
	 * 获得保留2为小数的sdkCash
	 *
	 * @param cash 字符串数据
	 * @return 字符串，如：10.10
	 */
	public String getSdkCashTwoDecimal(String cash) {
		// The text must parse as a double: "3" gives "3.00" and "1e2" gives "100.00". An empty
		// string throws NumberFormatException and null throws NullPointerException.
		return String.format(Locale.getDefault(), "%.2f", Double.parseDouble(cash));
	}

	/**
	 * 返回YCSDK订单号在充值界面实时显示的金额
	 *
	 * @return YCSDK订单号在充值界面实时显示的金额
	 */
	public String getSdkCount() {
		return sdkCount;
	}

	/**
	 * 获得SDK拓展字段：String字符串型
	 *
	 * @return SDK拓展字段：String字符串型
	 */
	public String getSdkExt() {
		return sdkExt;
	}

	/**
	 * 获得SDK拓展字段：Map字典型
	 *
	 * @return SDK拓展字段：Map字典型
	 */
	public Map<String, String> getSdkExtMap() {
		// This is null until setSdkExt or setSdkExtMap runs, because the field has no initial
		// value.
		return sdkExtMap;
	}

	/**
	 * 获得SDK订单号
	 *
	 * @return SDK订单号
	 */
	public String getSdkOrderNo() {
		return sdkOrderNo;
	}

	/**
	 * 获得SDK支付链接
	 *
	 * @return SDK支付链接
	 */
	public String getSdkPayUrl() {
		return sdkPayUrl;
	}

	/**
	 * 获得SDK上报商品号
	 *
	 * @return SDK上报商品号
	 */
	public String getSdkShopId() {
		return sdkShopId;
	}

	/**
	 * 获得SDK上报商品名
	 *
	 * @return SDK上报商品名
	 */
	public String getSdkShopName() {
		return sdkShopName;
	}

	/**
	 * 设置游戏客户端回调透传码
	 *
	 * @param gameCallbackInfo 游戏客户端回调透传码
	 */
	public void setGameCallbackInfo(String gameCallbackInfo) {
		this.gameCallbackInfo = gameCallbackInfo;
	}

	/**
	 * 设置游戏服务端回调地址
	 *
	 * @param gameCallbackUrl 游戏服务端回调地址
	 */
	public void setGameCallbackUrl(String gameCallbackUrl) {
		this.gameCallbackUrl = gameCallbackUrl;
	}

	/**
	 * 设置游戏当前货币数量
	 *
	 * @param gameCash 游戏当前货币数量
	 */
	public void setGameCash(int gameCash) {
		this.gameCash = gameCash;
	}

	/**
	 * 设置游戏本次支持资金
	 *
	 * @param gameCount 游戏本次支持资金
	 */
	public void setGameCount(int gameCount) {
		this.gameCount = gameCount;
	}

	/**
	 * 设置游戏订单号
	 *
	 * @param gameOrderNo 游戏订单号
	 */
	public void setGameOrderNo(String gameOrderNo) {
		this.gameOrderNo = gameOrderNo;
	}

	/**
	 * 设置游戏商品Id
	 *
	 * @param gameProductId 游戏商品Id
	 */
	public void setGameProductId(String gameProductId) {
		this.gameProductId = gameProductId;
	}

	/**
	 * 设置游戏购买物品在游戏中的图片名
	 *
	 * @param gameShopImageName 游戏购买物品在游戏中的图片名
	 */
	public void setGameShopImageName(String gameShopImageName) {
		this.gameShopImageName = gameShopImageName;
	}

	/**
	 * YCSDK订单号在充值界面实时显示的货币数量
	 *
	 * @param sdkCash YCSDK订单号在充值界面实时显示的货币数量
	 */
	public void setSdkCash(String sdkCash) {
		this.sdkCash = sdkCash;
	}

	/**
	 * YCSDK订单号在充值界面实时显示的金额
	 *
	 * @param sdkCount YCSDK订单号在充值界面实时显示的金额
	 */
	public void setSdkCount(String sdkCount) {
		this.sdkCount = sdkCount;
	}

	/**
	 * 设置SDk拓拓字段。注意：格式必须为json字符串格式
	 * <p/>
	 * 例如：{"key":"value","key1":"value1",...}
	 *
	 * @param sdkExt SDk拓拓字段
	 */
	public void setSdkExt(String sdkExt) {
		this.sdkExt = sdkExt;

		// Every call replaces sdkExtMap with the parsed result. A map passed earlier through
		// setSdkExtMap is lost, so set the string first if both are used.
		sdkExtMap = YCUtil.getJsonStringToMap(this.sdkExt);
	}

	/**
	 * 设置Map字段，参数值必须为字符串。
	 *
	 * @param sdkExtMap SDK拓展字段
	 */
	public void setSdkExtMap(Map<String, String> sdkExtMap) {
		// This does not touch sdkExt, so afterwards getSdkExt and getSdkExtMap can disagree.
		this.sdkExtMap = sdkExtMap;
	}

	/**
	 * 设置YCSDK订单号
	 *
	 * @param sdkOrderNo YCSDK订单号
	 */
	public void setSdkOrderNo(String sdkOrderNo) {
		this.sdkOrderNo = sdkOrderNo;
	}

	/**
	 * 设置YCSDK支付链接
	 *
	 * @param sdkPayUrl YCSDK支付链接
	 */
	public void setSdkPayUrl(String sdkPayUrl) {
		this.sdkPayUrl = sdkPayUrl;
	}

	/**
	 * 设置YCSDK上报商品ID
	 *
	 * @param sdkShopId YCSDK上报商品ID
	 */
	public void setSdkShopId(String sdkShopId) {
		this.sdkShopId = sdkShopId;
	}

	/**
	 * 设置YCSDK上报商品名
	 *
	 * @param sdkShopName YCSDK上报商品名
	 */
	public void setSdkShopName(String sdkShopName) {
		this.sdkShopName = sdkShopName;
	}

}

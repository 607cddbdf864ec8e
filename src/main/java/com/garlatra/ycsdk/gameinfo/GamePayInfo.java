/*
 * Mutable record of the game's side of one purchase: its order number, integer price, product ID
 * and count, callback data and URL, and a shop image name. Proxy.payBefor copies every field into
 * the channel's pay record when a purchase starts.
 */
package com.garlatra.ycsdk.gameinfo;

/**
 * Fields start as empty strings and zeros; setters store values as given, null included, with no
 * checks on sign or format.
 */
public class GamePayInfo {

	//游戏方订单信息
	//游戏支付订单号
	private String gameOrderNo = "";
	//游戏商品价格
	private int gameCash = 0;
	//游戏商品ID
	private String gameProductId = "";
	//游戏商品数量
	private int gameCount = 0;
	//游戏方回调信息
	private String gameCallbackInfo = "";
	//游戏服务器通知回调的地址
	private String gameCallbackUrl = "";
	//游戏商品图片名称
	private String gameShopImageName = "";

	public String getGameCallbackInfo() {
		return gameCallbackInfo;
	}

	public String getGameCallbackUrl() {
		return gameCallbackUrl;
	}

	public int getGameCash() {
		return gameCash;
	}

	public int getGameCount() {
		return gameCount;
	}

	public String getGameOrderNo() {
		return gameOrderNo;
	}

	public String getGameProductId() {
		return gameProductId;
	}

	public String getGameShopImageName() {
		return gameShopImageName;
	}

	public void setGameCallbackInfo(String gameCallbackInfo) {
		this.gameCallbackInfo = gameCallbackInfo;
	}

	public void setGameCallbackUrl(String gameCallbackUrl) {
		this.gameCallbackUrl = gameCallbackUrl;
	}

	public void setGameCash(int gameCash) {
		this.gameCash = gameCash;
	}

	public void setGameCount(int gameCount) {
		this.gameCount = gameCount;
	}

	public void setGameOrderNo(String gameOrderNo) {
		this.gameOrderNo = gameOrderNo;
	}

	public void setGameProductId(String gameProductId) {
		this.gameProductId = gameProductId;
	}
	
	public void setGameShopImageName(String gameShopImageName) {
		this.gameShopImageName = gameShopImageName;
	}
	
	@Override
	public String toString() {
		// Prints one "key:value" pair per line, with gameOrder and gameProduct as shorter keys
		// than the field names, and no trailing newline.
		return "gameOrder:" + gameOrderNo + "\n" + 
			   "gameCash:" + gameCash + "\n" +
			   "gameProduct:" + gameProductId + "\n" + 
			   "gameCount:" + gameCount + "\n" +
			   "gameCallbackInfo:" + gameCallbackInfo + "\n" +
			   "gameCallbackUrl:" + gameCallbackUrl + "\n" +
			   "gameShopImageName:" + gameShopImageName;
	}
}

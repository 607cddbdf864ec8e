/*
 * Builds the order-creation request from a GamePayInfo and a Proxy that setProxy supplies.
 * getMapvalues reads both, so setProxy has to come first.
 */
package com.garlatra.ycsdk.request.impl;

import com.garlatra.ycsdk.gameinfo.GamePayInfo;
import com.garlatra.ycsdk.platform.Proxy;
import com.garlatra.ycsdk.platform.data.YCSDKRoleInfo;
import com.garlatra.ycsdk.platform.data.YCSDKUserInfo;
import com.garlatra.ycsdk.request.ProxyRequest;
import com.garlatra.ycsdk.util.YCUtil;
import com.garlatra.ycsdk.util.YCode;

public class PayRequest extends ProxyRequest {
	private Proxy proxy;
	private GamePayInfo info;

	public PayRequest(YCSDKUserInfo user,YCSDKRoleInfo role) {
		super(user,role);
	}

	@Override
	public int getCode() {
		return YCode.HttpCode.PAY_BEFORE_CODE;
	}

	@Override
	public String getHost() {
		return host[httpCode]+"rest/" + user.getYcChannelCode() + "/" + user.getYcServerVersion() + "/" + user.getYcAppcode() + "/createOrder.do";
	}

	@Override
	public String[] getMapkeys() {
		// Key order matches getMapvalues slot by slot: "prodNo" carries the game order number and
		// "shopId" carries the product id.
		return new String[] {"prodNo","uid","passport","shopId","num","cash","sid","notifyUrl","metadata","mac","model","ext","adId","sign"};
	}

	@Override
	public String[] getMapvalues() {
		// Signed over channel, app code and server version, then cash, product id, count and order
		// number, then the app key, all joined with no separators.
		String sign = YCUtil.MD5(user.getYcChannelCode() +  user.getYcAppcode() + user.getYcServerVersion() +
					info.getGameCash() + info.getGameProductId() + info.getGameCount() + 
					info.getGameOrderNo() + user.getYcAppkey());
		return new String[] {info.getGameOrderNo(),user.getUid(),user.getPassport(),info
				.getGameProductId(),String.valueOf(info.getGameCount()),String.valueOf(info.getGameCash()),
				role.getServerId(),info.getGameCallbackUrl(),info.getGameCallbackInfo(), 
				YCUtil.DeviceUtil.getDeviceImei(),YCUtil.DeviceUtil.getModel(),proxy.getExt(),
				user.getYcAdcode(),sign};
	}

	/**
	 * Supplies the order data and the proxy whose getExt fills the "ext" slot; both fields are
	 * null until this runs.
	 */
	public void setProxy(Proxy proxy,GamePayInfo info) {
		this.proxy = proxy;
		this.info = info;
	}
}

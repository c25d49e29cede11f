/*
 * Adds client-side setters on top of RequestParams, each storing one value under a short key in
 * the inherited map through addParam. Because addParam skips null or empty values, a setter given
 * either one leaves its key out.
 */
package com.youdao.sdk.app.other;

import android.content.Context;

/**
 * 服务器请求时，用户客户端参数
 *
 */
public abstract class ClientParams extends RequestParams {

	public Context mContext;
	public String mKeywords;
	public String appKey;

	public ClientParams(Context context) {
		super();
		// The context is only stored in a public field here.
		mContext = context;
	}

	public void setAppKey(String appKey) {
		addParam("appKey", appKey);
	}

	public void setDensity(float density) {
		// The float becomes text through concatenation, for example 2.0f gives "2.0".
		addParam("sc_a", "" + density);
	}

	/**
	 * 设置关键词编码
	 * 
	 * @param keywords
	 *            关键词
	 */
	public void setKeywords(String keywords) {
		addParam("q", keywords);
	}

	/**
	 * 设置屏幕方向编码
	 * 
	 * @param orientation
	 *            屏幕方向
	 */
	public void setOrientation(String orientation) {
		addParam("o", orientation);
	}

	/**
	 * 设置客户端包名编码
	 * 
	 * @param pkg
	 *            客户端包名
	 */
	public void setPackage(String pkg) {
		addParam("pkn", pkg);
	}

	public void setTimezone(String timezone) {
		addParam("z", timezone);
	}
}

/*
 * Holds display options for a web page and builds them from the page URL's query parameters.
 * fromUrl reads a fixed set of parameters, and immersive mode wins over the header setting.
 * putToIntent writes only the URL, so a receiver that calls fromUrl on it gets the same
 * URL-derived options back. Flags set only through setters stay on this object.
 */
package com.valsalin.hoocharge.ui.common;

import android.content.Intent;
import android.text.TextUtils;

import com.valsalin.hoocharge.support.scheme.Parameters;
import com.valsalin.hoocharge.support.scheme.UrlUtils;

public class WebViewParam {

	/**
	 * These defaults apply when fromUrl gets an empty URL: header shown, not immersive, everything
	 * else false.
	 */
	private boolean showHeader = true, immersive = false, balancePage;

	private boolean showLoading = false, supportPullToRefresh = false;

	private boolean proceedSslError = false, payPrepaid;

	private String title;

	/**
	 * 统计模块页面名字
	 */
	private String statisticsPageName;
	private boolean payMall;

	private String url;

	/**
	 * Only title, hooBarHidden, immersive, supportPullToRefresh, showLoading and
	 * statisticsPageName are read. balancePage, payMall, payPrepaid and proceedSslError stay false
	 * unless a setter changes them.
	 */
	public static WebViewParam fromUrl(String url) {

		WebViewParam webViewParam = new WebViewParam();
		if (TextUtils.isEmpty(url)) {
			return webViewParam;
		}
		webViewParam.setUrl(url);
		try {
			Parameters parameters;
			parameters = UrlUtils.getParamsFromUrl(url);
			if (!TextUtils.isEmpty(parameters.getParameter("title"))) {
				webViewParam.setTitle(parameters.getParameter("title"));
			}
			if (!TextUtils.isEmpty(parameters.getParameter("hooBarHidden"))) {
				// Boolean.valueOf is true only for "true" in any letter case. So hooBarHidden=TRUE
				// hides the header, while hooBarHidden=1 or yes keeps it.
				webViewParam.setShowHeader(Boolean.valueOf(parameters.getParameter("hooBarHidden")) ? false : true);
			} else {
				webViewParam.setShowHeader(true);
			}
			if (!TextUtils.isEmpty(parameters.getParameter("immersive"))) {
				webViewParam.setImmersive(Boolean.valueOf(parameters.getParameter("immersive")));
			} else {

				webViewParam.setImmersive(false);
			}
			//immersive和HeaderHidden参数互斥
			if(webViewParam.isImmersive()){
				// Example: immersive=true&hooBarHidden=false still ends with showHeader false.
				webViewParam.setShowHeader(false);
			}
			if (!TextUtils.isEmpty(parameters.getParameter("supportPullToRefresh"))) {
				webViewParam.setSupportPullToRefresh(Boolean.valueOf(parameters.getParameter("supportPullToRefresh")));
			}
			if (!TextUtils.isEmpty(parameters.getParameter("showLoading"))) {
				webViewParam.setShowLoading(Boolean.valueOf(parameters.getParameter("showLoading")));
			}
			if (!TextUtils.isEmpty(parameters.getParameter("statisticsPageName"))) {
				webViewParam.setStatisticsPageName(parameters.getParameter("statisticsPageName"));
			}
		} catch (Exception e) {
		}

		// If parsing throws, the options already set stay, the rest keep their defaults, and the
		// URL is still kept.
		return webViewParam;
	}

	/**
	 * Hands the page to WebViewActivity, which reads the options back from the URL (extra "extra_url").
	 */
	public void putToIntent(Intent intent) {
		// Flags set only through setters, such as payMall or proceedSslError, are not written to
		// the intent.
		intent.putExtra("extra_url", url);
	}

	public String getStatisticsPageName() {
		return statisticsPageName;
	}

	public String getTitle() {
		return this.title;
	}

	public String getUrl() {
		return this.url;
	}

	public boolean isBalancePage() {
		return balancePage;
	}

	public boolean isImmersive() {
		return this.immersive;
	}

	public boolean isPayMall() {
		return payMall;
	}

	public boolean isPayPrepaid() {
		return payPrepaid;
	}

	public boolean isProceedSslError() {
		return this.proceedSslError;
	}

	public boolean isShowHeader() {
		return this.showHeader;
	}

	public boolean isShowLoading() {
		return this.showLoading;
	}

	public boolean isSupportPullToRefresh() {
		return this.supportPullToRefresh;
	}

	public void setBalancePage(boolean balancePage) {
		this.balancePage = balancePage;
	}

	public void setImmersive(boolean immersive) {
		this.immersive = immersive;
	}

	public void setPayMall(boolean payMall) {
		this.payMall = payMall;
	}

	public void setPayPrepaid(boolean payPrepaid) {
		this.payPrepaid = payPrepaid;
	}

	public void setProceedSslError(boolean proceedSslError) {
		this.proceedSslError = proceedSslError;
	}

	public void setShowHeader(boolean showHeader) {
		this.showHeader = showHeader;
	}

	public void setShowLoading(boolean showLoading) {
		this.showLoading = showLoading;
	}

	public void setStatisticsPageName(String pageName) {
		this.statisticsPageName = pageName;
	}

	public void setSupportPullToRefresh(boolean supportPullToRefresh) {
		this.supportPullToRefresh = supportPullToRefresh;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Setting the URL does not parse it again; fromUrl is what derives the options from a URL.
	 */
	public void setUrl(String url) {
		this.url = url;
	}

}

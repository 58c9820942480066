/*
 * Volley success and error listener plus two hooks: onPreRequest returning false means the request
 * should not be sent, and onPostResponse runs after a response is handled.
 */
package com.valsalin.hoocharge.common.http;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * @description 异步请求监听
 */
public interface HttpListener<T> extends Response.Listener<T>, Response.ErrorListener {
	@Override
	void onErrorResponse(VolleyError error);

	/**
	 * 是否已经准备请求，返回false表示不请求了，例如没有网
	 * @return boolean
	 */
	boolean onPreRequest();

	/**
	 * volley请求回调方法被执行后
	 * @param response 请求响应的实体
	 */
	void onPostResponse(T response);

	@Override
	void onResponse(T response);
	
}

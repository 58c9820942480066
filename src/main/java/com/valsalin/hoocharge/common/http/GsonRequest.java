/*
 * Volley request that decodes the response body into responseClass with Gson and hands the result
 * to the listener on delivery. Trade and message responses get a Gson with a fixed date pattern,
 * others a default Gson; headers given at construction replace Volley's defaults.
 */
package com.valsalin.hoocharge.common.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.valsalin.hoocharge.common.Logger;
import com.valsalin.hoocharge.entity.message.MessageResponse;
import com.valsalin.hoocharge.entity.trade.TradeRespose;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * @description Volley Gson实体请求
 */
public class GsonRequest<T> extends Request<T> {
	private static final String TAG = GsonRequest.class.getSimpleName();

	private final Gson gson;
	private final Class<T> responseClass;
	private final Map<String, String> headers;
	private final Response.Listener<T> listener;

	/**
	 * @param method
	 *            请求方式
	 * @param url
	 *            请求地址
	 * @param responseClass
	 *            请求返回的实体类响应的Class对象
	 * @param headers
	 *            请求信息头
	 * @param listener
	 *            请求监听回调
	 * @param errorListener
	 *            请求错误监听回调
	 */
	public GsonRequest(int method, String url, Class<T> responseClass,
			Map<String, String> headers, Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.responseClass = responseClass;
		this.headers = headers;
		this.listener = listener;
		// 交易和消息响应需要指定Gson日期格式
		if (null != responseClass
				&& ((TradeRespose.class.getName().equals(responseClass
						.getName())) || (MessageResponse.class.getName()
						.equals(responseClass.getName())))) {
			// Date fields in these two response types are parsed with this pattern; a date in
			// another layout fails and ends up as a ParseError.
			gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
					.create();
		} else {
			gson = new Gson();
		}
	}

	@Override
	protected void deliverResponse(T response) {
		listener.onResponse(response);
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// A null map falls back to Volley's own headers.
		return headers != null ? headers : super.getHeaders();
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			// The charset comes from the response's Content-Type header, with Volley's default
			// when none is given.
			String json = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			if (Logger.isDebugEnabled()) {
				Logger.debug(TAG, "response json=" + json);
			}
			// Cheap shape check before Gson: the text must begin with { or [ and end with } or ].
			// Nothing is trimmed, so a body with a trailing newline is rejected, while a
			// mismatched pair such as [1} passes on to Gson.
			if (!json.startsWith("{") && !json.startsWith("[")
					|| (!json.endsWith("}") && !json.endsWith("]"))) {
				return Response.error(new VolleyError(
						"json syntax is wrong"));
			}
			return Response
					.success(gson.fromJson(json, responseClass),
							HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			Logger.error(TAG, "parseNetworkResponse error : " + e.getMessage());
			// Decoding and Gson failures all become ParseError, so the listener's onErrorResponse
			// receives them like any other request failure.
			return Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			Logger.error(TAG, "parseNetworkResponse error : " + e.getMessage());
			return Response.error(new ParseError(e));
		} catch (JsonParseException e) {
			Logger.error(TAG, "parseNetworkResponse error : " + e.getMessage());
			return Response.error(new ParseError(e));
		}
	}
}

/*
 * Bridges Volley callbacks to user feedback: onPreRequest refuses to send when offline and
 * otherwise shows a loading indicator, onResponse sorts a BaseResponse by its code into
 * onResponseNormal or onResponseUnnormal, and onErrorResponse toasts a time-out or generic error.
 * Each refusal, error or response reaches onFinish, so subclasses override that hook and the two
 * onResponse hooks rather than the Volley methods. The strong context drives toasts; the weak
 * contextRef gates showing and hiding the indicator.
 */
package com.valsalin.hoocharge.common.http;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.Logger;
import com.valsalin.hoocharge.common.MyLoading;
import com.valsalin.hoocharge.common.Networks;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.ui.BaseActivity;
import com.valsalin.hoocharge.ui.OnDestroyedListener;
import com.valsalin.hoocharge.widget.toastcompat.ToastCompat;

import java.lang.ref.WeakReference;

/**
 * @description volley默认按http状态处理的异步请求监听器
 */
public class DefaultHttpListener<T> implements HttpListener<T>,
		DialogInterface.OnCancelListener, OnDestroyedListener {
	private static final String TAG = DefaultHttpListener.class.getSimpleName();
	/**
	 * 提示文本
	 */
	private String loadingMessage = null;
	/** 上下文 */
	private Context context = null;
	/** 是否允许显示正在加载（动画+提示） */
	private boolean showLoading = true;

	/**
	 * Holds the same object as context; once it no longer resolves, the loader is neither shown
	 * nor hidden.
	 */
	private WeakReference<Context> contextRef;

	/**
	 * With a null context no loader appears and no toast is shown.
	 */
	public DefaultHttpListener() {
		this((Context) null);
		Logger.debug(TAG, "不指定Context将不会显示正在加载和提示信息");
	}

	public DefaultHttpListener(Context context) {
		this(context, (String) null);
	}

	/**
	 * Only this constructor can turn showLoading off; with loading on and a BaseActivity it
	 * registers for onDestroyed, so the loader is hidden when the page goes away.
	 */
	public DefaultHttpListener(Context context, boolean showLoading) {
		super();
		this.context = context;
		this.showLoading = showLoading;
		contextRef = new WeakReference<Context>(context);
		if (showLoading && context instanceof BaseActivity) {
			((BaseActivity) context).setOnDestroyedListener(this);
		}
	}

	/**
	 * Leaves showLoading true but registers for no onDestroyed callback.
	 */
	public DefaultHttpListener(Context context, String loadingMessage) {
		this.context = context;
		this.loadingMessage = loadingMessage;
		contextRef = new WeakReference<Context>(context);
	}

	/**
	 * 隐藏加载框（页面已销毁时不处理）
	 */
	private void hideLoading() {
		// A destroyed BaseActivity is left alone; any other reachable context hides
		// unconditionally.
		if (showLoading && contextRef != null && contextRef.get() != null) {
			if (contextRef.get() instanceof BaseActivity) {
				if (!((BaseActivity) contextRef.get()).isActivityDestroyed()) {
					MyLoading.hide();
				}
			} else {
				MyLoading.hide();
			}
		}
	}

	/**
	 * 显示加载框
	 */
	private void displayLoading() {
		if (context != null && showLoading && contextRef != null
				&& contextRef.get() != null) {
			MyLoading.show(context, loadingMessage);
		}
	}

	/**
	 * Empty hook; succ is true for code 0 or any non-BaseResponse result, null included, and false
	 * when offline, on a Volley error or for a non-zero code.
	 */
	public void onFinish(T response, boolean succ) {

	}

	/**
	 * 当响应状态码为0或响应不是 {@link BaseResponse} 时调用
	 * 
	 * @param response
	 */
	protected void onResponseNormal(T response) {
		Logger.debug(TAG, "onResponseNormal");
	}

	/**
	 * 当响应状态码不为0时调用
	 * 
	 * @param response
	 */
	protected void onResponseUnnormal(T response) {
		Logger.debug(TAG, "onResponseUnnormal");
		// onResponse reaches this only with a BaseResponse, so the cast holds on that path.
		BaseResponse baseResponse = (BaseResponse) response;
		if (context != null) {
			HttpUtils.handleStatus(context, baseResponse.getCode(),
					baseResponse.getMessage());
		}
	}

	/**
	 * 上下文
	 */
	public Context getContext() {
		return context;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		hideLoading();
	}

	@Override
	public void onDestroyed() {
		if (showLoading && contextRef != null && contextRef.get() != null) {
			MyLoading.hide();
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {

		Logger.error(TAG, "onErrorResponse" + error.getMessage());
		if (context != null) {
			if (error != null && error instanceof TimeoutError) {
				ToastCompat.makeText(context,
						R.string.charge_request_data_time_out, Toast.LENGTH_LONG)
						.show();
			} else {
				ToastCompat.makeText(context, R.string.server_request_error,
						Toast.LENGTH_LONG).show();
			}
		}
		hideLoading();
		onFinish(null, false);
	}

	@Override
	public void onPostResponse(T response) {
		Logger.debug(TAG, "onPostResponse");
		hideLoading();
	}

	@Override
	public boolean onPreRequest() {
		Logger.debug(TAG, "onPreRequest");
		// Offline: onFinish(null, false) runs here, and returning false means the request is not
		// to be sent.
		if (!Networks.getInstance().isNetConnected()) {
			if (context != null && showLoading) {
				ToastCompat.makeText(context, R.string.network_error,
						Toast.LENGTH_SHORT).show();
			}
			onFinish(null, false);
			return false;
		}
		if (context != null && showLoading) {
			displayLoading();
		}
		return true;
	}

	@Override
	public void onResponse(T response) {
		Logger.debug(TAG, "onResponse");
		if (response instanceof BaseResponse) {
			Boolean success = true;

		
			// Success needs a non-null code equal to 0; a null code or, say, 2216 goes to
			// onResponseUnnormal, which hands the code and message to handleStatus when context is
			// set.
			if (null != ((BaseResponse) response).getCode()
					&& ((BaseResponse) response).getCode().intValue() == 0) {
				success = true;
			} else {
				success = false;
			}

			if (success) {
				onResponseNormal(response);
				onFinish(response, true);
			} else {
				onResponseUnnormal(response);
				onFinish(response, false);
			}
		} else {// 其他实体类，不能判断状态
			Logger.warn(TAG, "response不是继承自BaseResponse，不能判断状态，统一调用onResponseNormal处理");
			if (response != null) {
				onResponseNormal(response);
			} else {
				Logger.warn(TAG, "response is null");
			}
			onFinish(response, true);
		}
		// Runs after onFinish, so the loader is still up while onFinish executes.
		onPostResponse(response);
	}
}

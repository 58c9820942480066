/*
 * Callbacks for a request's life: before it starts, on success with data, on failure with a
 * message, at finish with data and a success flag, and a hook that reports whether an abnormal
 * response was handled.
 */
package com.valsalin.hoocharge.support.data.remote.listener;

public interface DataListener<T> {

    void onPreRequest(boolean showLoading);

    void onSucess(T data);

    void onFailure(String msg);

    void onFinish(T data, boolean isSuccess);

    /**
     * 是否在OnResponseUnnormal中进行了错误处理
     */
    boolean onResponseUnnormal(T data);
}

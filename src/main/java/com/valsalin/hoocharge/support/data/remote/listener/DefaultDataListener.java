/*
 * Leaves only onSucess abstract, so subclasses override just the callbacks they need.
 */
package com.valsalin.hoocharge.support.data.remote.listener;

/**
 * 实现了DataListener
 * onPreRequest(),onFailure()默认空实现，onResponseUnnormal()默认返回false，即不处理某些特定情况，交给基类处理。
 */
public abstract class DefaultDataListener<T> implements DataListener<T> {

    public void onPreRequest(boolean showLoading) {
    }

    @Override
    public void onFailure(String msg) {

    }
    public boolean onResponseUnnormal(T data){
        return false;
    }
    /**
     * onFinish does nothing by default either.
     */
    public void onFinish(T data, boolean isSuccess){}
}

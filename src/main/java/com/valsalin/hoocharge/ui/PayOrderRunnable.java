/*
 * Starts payment of one order requested by the web page. It records the order id as the pending
 * callback id and shows the loading dialog. It then subscribes a PayOrderObserver that receives
 * results on the main thread. Finally it registers that observer with the activity so the observer
 * can be disposed; the observer removes itself once it gets a result or an error.
 */
package com.valsalin.hoocharge.ui;

import io.reactivex.android.schedulers.AndroidSchedulers;

class PayOrderRunnable implements Runnable {

    final WebViewActivity.JsCallAndroidMethod jsCallAndroidMethod;
    final String orderId;

    PayOrderRunnable(WebViewActivity.JsCallAndroidMethod jsCallAndroidMethod, String orderId) {
        this.jsCallAndroidMethod = jsCallAndroidMethod;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        jsCallAndroidMethod.activity.payCallbackId = this.orderId;
        PayOrderObserver observer = new PayOrderObserver(this);
        this.jsCallAndroidMethod.activity.showLoadingDialog();
        jsCallAndroidMethod.activity.webViewVm.payOrder(this.orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        jsCallAndroidMethod.activity.addDisposable(observer);
    }
}

/*
 * Handles the result of the pay-order call that PayOrderRunnable subscribes to, reaching the
 * screen through the runnable's JS bridge. On success it records the order id as the pending
 * payment callback. It then hands the payment arguments to WeChat for pay type 1 or to Alipay for
 * pay type 2. On failure it shows a toast, and only for errors that are not HoochargeException
 * does it also send a failed pay result to the page.
 */
package com.valsalin.hoocharge.ui;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.entity.payorder.PayOrderResult;
import com.valsalin.hoocharge.wxapi.MyWXApi;

import io.reactivex.observers.DisposableObserver;

class PayOrderObserver extends DisposableObserver<PayOrderResult> {

    final PayOrderRunnable runnable;

    PayOrderObserver(PayOrderRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        this.runnable.jsCallAndroidMethod.activity.removeDisposable(this);
        this.runnable.jsCallAndroidMethod.activity.dismissLoadingDialog();
        // For a HoochargeException only the toast is shown, and sendPayResult is not called.
        if (e instanceof HoochargeException) {
            this.runnable.jsCallAndroidMethod.activity.showToast(e.getMessage());
        } else {
            // getMessage can be null, for example for a bare NullPointerException, so toString
            // supplies at least the exception class name.
            String message = e.getMessage() != null ? e.getMessage() : e.toString();
            this.runnable.jsCallAndroidMethod.activity.showToast(message);
            // Status 0 is the same value this class sends when WeChat cannot be used.
            this.runnable.jsCallAndroidMethod.activity.sendPayResult(this.runnable.orderId, 0, message);
        }
    }

    @Override
    public void onNext(PayOrderResult payOrderResult) {
        this.runnable.jsCallAndroidMethod.activity.removeDisposable(this);
        this.runnable.jsCallAndroidMethod.activity.dismissLoadingDialog();
        this.runnable.jsCallAndroidMethod.activity.payCallbackId = this.runnable.orderId;
        Integer payType = payOrderResult.getPayType();
        // A null pay type, or any value other than 1 or 2, sends nothing further; the dialog is
        // already closed at this point.
        if (payType != null) {
            switch (payType) {
                case 1:
                    if (MyWXApi.canUseWX()) {
                        this.runnable.jsCallAndroidMethod.activity.webViewVm.startWXPay(payOrderResult.getPayArgs());
                    } else {
                        // Without a usable WeChat the payment fails at once, and the page receives
                        // the localized not-installed tip.
                        this.runnable.jsCallAndroidMethod.activity.sendPayResult(this.runnable.jsCallAndroidMethod.activity.payCallbackId, 0, this.runnable.jsCallAndroidMethod.activity.getString(R.string.account_not_install_wx_tip));
                    }
                    break;
                case 2:
                    // Alipay gets the order id from the result rather than from the runnable, and
                    // getPayArgs must not be null here.
                    this.runnable.jsCallAndroidMethod.activity.startAliPay(payOrderResult.getOrderId(), payOrderResult.getPayArgs().getArgs());
                    break;
            }
        }
    }
}

/*
 * Shows a bottom-anchored dialog that cycles three charging-check messages through a
 * MessageScrollView, plus a seconds counter and a link to the failure reason. Scrolling starts in
 * the constructor, not when the dialog is shown. The link forwards clicks to a listener that may
 * be set after construction. dismissDialog resets the scroller before dismissing, and skipAllToEnd
 * passes straight through to the scroller with the caller's callback.
 */
package com.valsalin.hoocharge.ui.pile;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.OnClickThrottleListener;
import com.valsalin.hoocharge.util.ScreenUtils;
import com.valsalin.hoocharge.widget.MessageScrollView;

import java.util.ArrayList;
import java.util.List;

public class NewGetStartResultDialog extends Dialog {
    private TextView secView;
    private MessageScrollView messageScrollView;
    private OnClickThrottleListener chargeErrorReasonListener;

    public NewGetStartResultDialog(Context context) {
        this(context, R.style.dialog_base_style);
    }

    public NewGetStartResultDialog(Context context, int themeResId) {
        super(context, themeResId);
        View contentView = View.inflate(context, R.layout.dialog_get_start_result_new, null);

        secView = (TextView) contentView.findViewById(R.id.tv_sec);

        messageScrollView = (MessageScrollView) contentView.findViewById(R.id.msv);
        // Messages and delays are parallel lists matched by index, so each message here gets 2500
        // ms.
        List<String> messages = new ArrayList<>();
        List<Long> delays = new ArrayList<>();
        messages.add("与车端握手中……");
        messages.add("充电安全接口协议检测中……");
        messages.add("硬件信息识别中……");
        delays.add(2500l);
        delays.add(2500l);
        delays.add(2500l);
        messageScrollView.setMessages(messages, delays);
        messageScrollView.start();

        // The field is read when the click happens, so setClickChargeErrorReasonListener works
        // even after the dialog is built. A null listener makes the click do nothing.
        contentView.findViewById(R.id.tv_check_charge_fail_reason).setOnClickListener(new OnClickThrottleListener() {
            @Override
            protected void onThrottleClick(View v) {
                if (chargeErrorReasonListener != null) {
                    chargeErrorReasonListener.onClick(v);
                }
            }
        });

        Window window = this.getWindow();

        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.gravity = Gravity.BOTTOM;

        // The width comes from ScreenUtils. The height wraps the content instead of being a fixed
        // fraction of the screen.
        lp.width = ScreenUtils.getDialogScreenWidth(context);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        this.getWindow().setAttributes(lp);

        setContentView(contentView);
        setCancelable(true);
        // The back key cancels the dialog, but a tap outside it does not.
        setCanceledOnTouchOutside(false);
    }

    public void setSec(Long sec) {
        secView.setText(String.valueOf(sec));
    }

    /**
     * Showing is skipped if the dialog is already visible.
     */
    public void showDialog() {
        if (!this.isShowing()) {
            this.show();
        }
    }

    public void dismissDialog() {
        if (this.isShowing()) {
            // The scroller is reset only on this path, and only when the dialog is showing.
            messageScrollView.reset();
            this.dismiss();
        }
    }

    public void setClickChargeErrorReasonListener(OnClickThrottleListener listener) {
        this.chargeErrorReasonListener = listener;
    }

    public void skipAllToEnd(MessageScrollView.OnScrollFinishedCallback callback) {
        messageScrollView.skipAllToEnd(callback);
    }
}

/*
 * Shows a bottom-anchored dialog with a looping Lottie animation and a seconds counter that
 * callers update through setSec. All view and window setup happens in the constructor. showDialog
 * and dismissDialog guard against showing or dismissing twice.
 */
package com.valsalin.hoocharge.ui.pile;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.valsalin.hoocharge.R;

public class GetStartResultDialog extends Dialog {
    private TextView secView;

    public GetStartResultDialog(Context context) {
        this(context, R.style.dialog_base_style);
    }

    public GetStartResultDialog(Context context, int themeResId) {
        super(context, themeResId);
        View contentView = View.inflate(context, R.layout.dialog_get_start_result, null);

        secView = (TextView) contentView.findViewById(R.id.tv_sec);

        LottieAnimationView lottieView = (LottieAnimationView) contentView.findViewById(R.id.lottie_view);
        // The animation JSON and the images it refers to are loaded from the app assets, the
        // images from the "images" folder.
        lottieView.setAnimation("get_start_result.json");
        //设置图片所在文件夹名字
        lottieView.setImageAssetsFolder("images");
        lottieView.loop(true);
        lottieView.playAnimation();

        Window window = this.getWindow();

        // The decor padding is cleared so that the width set below really spans the screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.gravity = Gravity.BOTTOM;

        WindowManager manager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();

        // Full display width and 79% of the display height. For example, a 2000 px tall display
        // gives 1580 px.
        lp.width = (int) (display.getWidth() * 1.0F);
        lp.height = (int) (display.getHeight() * 0.79F);

        this.getWindow().setAttributes(lp);

        setContentView(contentView);
        setCancelable(true);
        // The back key cancels the dialog, but a tap outside it does not.
        setCanceledOnTouchOutside(false);
    }

    public void setSec(Long sec) {
        secView.setText(String.valueOf(sec));
    }

    public void showDialog() {
        if (!this.isShowing()) {
            this.show();
        }
    }

    public void dismissDialog() {
        if (this.isShowing()) {
            this.dismiss();
        }
    }
}

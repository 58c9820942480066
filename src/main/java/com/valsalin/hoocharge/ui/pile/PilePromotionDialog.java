/*
 * Shows one modal promotion popup whose body is caller-supplied HTML in a transparent WebView,
 * with a dial button and a close button. show first dismisses any popup still held in the dialog
 * field, then builds and shows a new non-cancelable AlertDialog, styles its window and installs
 * the inflated view. The view starts fully transparent, and a background task reveals it about one
 * second later. Both buttons share one click listener; close goes through hide, and a non-null
 * dismiss listener given to show fires when that dialog is dismissed.
 */
package com.valsalin.hoocharge.ui.pile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;

public class PilePromotionDialog {
    /**
     * Holds the most recently shown dialog; show overwrites it and hide reads it, so only the
     * latest popup can be dismissed through this object.
     */
    private Dialog dialog;

    public void show(final Activity context, String content, final DialogInterface.OnDismissListener onDismissListener) {
        // Dismissing first stops two promotion popups from stacking when show is called again
        // before the previous one is closed.
        hide();

        // 构建弹出框view
        View dialogView = View.inflate(context, R.layout.charging_promotion_dialog, null);
        // Kept invisible until LazyShowDialogTask sets the alpha back to 1, about one second after
        // show.
        dialogView.setAlpha(0);
        WebView webView = (WebView) dialogView.findViewById(R.id.charging_wv_content);
        webView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 禁止横向滚动条和垂直滚动条
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // 不作为滚动容器
        webView.setScrollContainer(false);
        // 禁止横向和竖直渐变边缘
        webView.setHorizontalFadingEdgeEnabled(false);
        webView.setVerticalFadingEdgeEnabled(false);
        // The content is rendered straight from the string as UTF-8 HTML; with a null base URL,
        // relative links in it have nothing to resolve against.
        webView.loadDataWithBaseURL(null, content, "text/html;charset=UTF-8", "utf-8", null);

        // 添加弹出框点击事件
        dialogView.findViewById(R.id.charging_tv_phone).setOnClickListener(clickListener);
        dialogView.findViewById(R.id.charging_iv_close).setOnClickListener(clickListener);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The back key and outside taps do not close it, so the user closes it with the close
        // button, which calls hide.
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.show();
        if (onDismissListener != null) {
            dialog.setOnDismissListener(onDismissListener);
        }
        // Window attributes and the content view are applied after show; setContentView replaces
        // the builder's empty content, and the transparent background leaves only the inflated
        // layout visible over a 50% dim.
        Window window = dialog.getWindow();
        // 设置弹出框显示效果
        window.setGravity(Gravity.CENTER | Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT; // 宽度根据内容决定
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度根据内容决定
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(dialogView);
        new LazyShowDialogTask(dialogView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void hide() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.charging_tv_phone:
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + AppContext.getInstance().getString(R.string.charging_promotion_dialog_phone)));
                    // ACTION_DIAL only opens the dialer with the number from the string resource
                    // filled in; NEW_TASK is required because the start goes through the
                    // application context, not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppContext.getInstance().startActivity(intent);
                    break;
                case R.id.charging_iv_close:
                    hide();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * doInBackground only sleeps 1000 ms on the thread pool; onPostExecute then runs on the main
     * thread, where the view may be touched.
     */
    private class LazyShowDialogTask extends AsyncTask {
        private View view;

        public LazyShowDialogTask(View view) {
            this.view = view;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            view.setAlpha(1);
        }
    }
}

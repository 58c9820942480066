/*
 * Bottom-anchored, full-width dialog for choosing a charging point and a parking space or ground
 * lock. The host sets a SelectCallBack, and the dialog forwards the select-place, select-space and
 * confirm taps to it; the host then passes the chosen values back through setPlace and setCarport.
 * The chosen ids are kept in fields and the names are shown in two text views. Cancel closes the
 * dialog and posts a LockRefreshEvent on RxBus, and the call button opens the dialer.
 */
package com.valsalin.hoocharge.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.rxbus.RxBus;
import com.valsalin.hoocharge.entity.LockRefreshEvent;

/**
 * 地锁在首页里的dialog弹出次级选择框框
 */

public class LockDialog extends Dialog {

    /**
     * Null until setPlace is called.
     */
    private Long placeId;
    /**
     * Holds exactly what setCarport received, so it can be null or empty while the text view shows
     * the placeholder.
     */
    private String seatId;
    /**
     * Optional; each forwarding click does nothing while it is null.
     */
    private SelectCallBack selectCallBack;
    private TextView placeNameView;
    private TextView carportView;

    public LockDialog(Context context) {
        this(context, R.style.dialog_base_style);
    }

    public LockDialog(Context context, int theme) {
        super(context, theme);

        View view = View.inflate(context, R.layout.dialog_lock, null);

        placeNameView = view.findViewById(R.id.tv_place_name);
        carportView = view.findViewById(R.id.tv_carport);

        // The selection buttons and the confirm button only forward to the callback: they change
        // no state and do not close the dialog, so the host must call setPlace, setCarport or
        // dismissDialog itself.
        view.findViewById(R.id.tv_select_place).setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                if (null != selectCallBack) {
                    selectCallBack.onSelectPlace();
                }
            }
        });
        view.findViewById(R.id.tv_select_carport).setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                if (null != selectCallBack) {
                    selectCallBack.onSelectCarport();
                }
            }
        });
        view.findViewById(R.id.tv_down).setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                if (null != selectCallBack) {
                    selectCallBack.onClickDown();
                }
            }
        });

        // Dismisses only if showing, but posts the refresh event on every tap.
        view.findViewById(R.id.tv_cancel).setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
                RxBus.getDefault().post(new LockRefreshEvent());
            }
        });
        view.findViewById(R.id.tv_call).setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                // ACTION_DIAL only fills in the customer phone number from resources; the user
                // still places the call.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.DIAL");
                intent.setData(Uri.parse("tel:" + context.getResources().getString(R.string.home_map_message_customer_phone)));
                v.getContext().startActivity(intent);
            }
        });

        placeId = null;
        seatId = null;

        // These are the placeholders; getPlaceName returns this text until setPlace replaces it.
        placeNameView.setText("选择充电点");
        carportView.setText("选择车位号/地锁");

        Window mWindow = getWindow();
        mWindow.getDecorView().setPadding(0, 0, 0, 0);

        // Bottom gravity, the full display width and zero decor padding stretch the dialog edge to
        // edge at the screen bottom.
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        lp.width = (int) (d.getWidth() * 1.0F); // 调整宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        setContentView(view);
        // The back key still cancels, but taps outside the dialog do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);

    }


    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    public Long getPlaceId() {
        return placeId;
    }

    public String getPlaceName() {
        return placeNameView.getText().toString();
    }

    public String getSeatId() {
        return seatId;
    }

    /**
     * Works right after construction because the constructor already called setContentView.
     */
    public void setCanEdit(boolean canEdit) {
        findViewById(R.id.tv_select_place).setEnabled(canEdit);
        findViewById(R.id.tv_select_carport).setEnabled(canEdit);

        findViewById(R.id.iv_arrow_place).setVisibility(canEdit ? View.VISIBLE : View.GONE);
        findViewById(R.id.iv_arrow_carport).setVisibility(canEdit ? View.VISIBLE : View.GONE);
    }

    /**
     * A null or empty value shows the placeholder but is still stored as seatId.
     */
    public void setCarport(String carport) {
        this.seatId = carport;
        if (TextUtils.isEmpty(carport)) {
            carportView.setText("选择车位号/地锁");
        } else {
            carportView.setText(carport);
        }
    }

    /**
     * There is no placeholder fallback here, so a null name leaves the text view blank.
     */
    public void setPlace(Long placeId, String placeName) {
        this.placeId = placeId;
        placeNameView.setText(placeName);
    }

    public void setSelectCallBack(SelectCallBack selectCallBack) {
        this.selectCallBack = selectCallBack;
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public interface SelectCallBack {
        void onSelectPlace();

        void onSelectCarport();

        void onClickDown();
    }

}

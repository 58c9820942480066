/*
 * Bottom-anchored, full-width dialog that lists the parking locks of one place. Callers fill it
 * through setPlace and open it with showDialog. Picking a row closes the dialog and passes the
 * adapter's LockParkingEntity at that position to the SelectCarportCallBack. The place row
 * forwards to OnClickListener.onClickSelectPlace. The Cancel button and a back-key cancel both
 * close the dialog, post a LockRefreshEvent on the RxBus and then call onCancel.
 */
package com.valsalin.hoocharge.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.rxbus.RxBus;
import com.valsalin.hoocharge.entity.LockParkingEntity;
import com.valsalin.hoocharge.entity.LockRefreshEvent;

import java.util.List;

public class SelectCarportDialog extends Dialog {

    private TextView placeText;
    private OnClickListener listener;

    /**
     * Optional listener; every use is null-checked, so leaving it unset only skips the
     * notifications.
     */
    public interface OnClickListener {
        void onClickSelectPlace();

        void onCancel();
    }

    public void setOnClickListener(OnClickListener l) {
        listener = l;
    }

    /**
     * Delegates to the two-argument constructor with the base dialog style.
     */
    public SelectCarportDialog(Context context) {
        this(context, R.style.dialog_base_style);
    }

    private LockAdapter lockAdapter;

    private SelectCarportCallBack callBack;

    public interface SelectCarportCallBack {
        void onSelect(LockParkingEntity entity);
    }

    /**
     * The isShowing guard makes repeated dismiss calls no-ops, because the cancel paths and the
     * row selection can each reach this method.
     */
    public void dismissDialog() {
        if (this.isShowing()) {
            dismiss();
        }
    }

    /**
     * The views are created in the constructor, so this method can run before showDialog; the new
     * data replaces the adapter's list.
     */
    public void setPlace(String parkingName, List<LockParkingEntity> datas) {
        placeText.setText(parkingName);
        lockAdapter.refreshDatas(datas);
    }

    public void setSelectCarportCallBack(SelectCarportCallBack selectCarportCallBack) {
        this.callBack = selectCarportCallBack;
    }

    public void showDialog() {
        if (!this.isShowing()) {
            this.show();
        }
    }

    public SelectCarportDialog(Context context, int theme) {
        super(context, theme);
        View view = View.inflate(context, R.layout.dialog_select_carport, null);

        placeText = (TextView) view.findViewById(R.id.tv_place_name);
        ListView listView = view.findViewById(R.id.lv_lock_list);
        lockAdapter = new LockAdapter();
        listView.setAdapter(lockAdapter);

        // The dialog closes before the callback runs. The entity is looked up by position in the
        // adapter's current data, so a setPlace call between drawing and tapping changes which
        // item is returned.
        lockAdapter.setSelectOrderCallBack(new LockAdapter.SelectCallBack() {
            @Override
            public void onSelect(int pos) {
                dismissDialog();
                if (callBack != null) {
                    callBack.onSelect(lockAdapter.getItem(pos));
                }
            }
        });


        view.findViewById(R.id.ll_select_place).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClickSelectPlace();
            }
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissDialog();
                RxBus.getDefault().post(new LockRefreshEvent());
                if (listener != null) listener.onCancel();
            }
        });

        Window window = this.getWindow();
        // Removing the decor padding lets the content touch the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // The display width in pixels multiplied by 1.0f is just the full width; for example, 1080
        // px gives 1080.
        lp.width = (int) (((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() * 1.0f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);

        setContentView(view);
        setCancelable(true);
        // A back-key cancel repeats the Cancel button's steps, so both routes refresh the locks
        // and notify the listener the same way.
        setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                RxBus.getDefault().post(new LockRefreshEvent());
                if (listener != null) listener.onCancel();
            }
        });

        // The back key can cancel the dialog but a touch outside it cannot, so an outside tap
        // never posts a refresh.
        setCanceledOnTouchOutside(false);
    }

}

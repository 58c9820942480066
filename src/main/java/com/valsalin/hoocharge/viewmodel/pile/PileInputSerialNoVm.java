/*
 * Handles manual entry of a six-digit pile serial number and looks up the pile it belongs to.
 * Digits from key events or input() fill the slots 0–5 of oamText in order, and delete() removes
 * the highest filled slot. Filling slot 5 toggles obHideSoftKeyboard and confirms automatically.
 * onClickConfirm joins the slots and requires six digits before queryBySerialNo sends the lookup.
 * The requesting flag lets only one lookup run at a time. createScanObserver publishes the pile id
 * or shows a toast or an error dialog chosen by error code.
 */
package com.valsalin.hoocharge.viewmodel.pile;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.databinding.ObservableArrayMap;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.Observable.OnPropertyChangedCallback;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.entity.ScanReusltEntity;
import com.valsalin.hoocharge.model.pile.PileInputSerialNoModel;
import com.valsalin.hoocharge.ui.common.CommonDialog;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.viewmodel.BaseVm;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.util.Date;

/**
 * 输入枪头号输入view model
 *
 */
public class PileInputSerialNoVm extends BaseVm {
    private final Context context;
    /**
     * Toggled rather than set, so each flip is the signal for the bound view to hide the keyboard,
     * whatever the new value is.
     */
    public final ObservableBoolean obHideSoftKeyboard = new ObservableBoolean(false);
    /**
     * Set only when the lookup reports can == 1 together with a non-empty pid.
     */
    public final ObservableField<String> ofPid = new ObservableField<>();
    //保存枪头号文本框的值
    public ObservableArrayMap<Integer, String> oamText = new ObservableArrayMap<>();
    private PileInputSerialNoModel model = new PileInputSerialNoModel();
    /**
     * True from the start of a lookup until onComplete or onError, blocking duplicate lookups.
     */
    private boolean requesting;
    // 上次枪头号
    public String mLastSerialNo;
    /**
     * The lookup time in whole seconds as a string, e.g. 12345678 ms becomes "12345".
     */
    public String mLastTime;

    public PileInputSerialNoVm(Context context, OnPropertyChangedCallback showLoadingCallback, OnPropertyChangedCallback hideLoadingCallback) {
        super(showLoadingCallback, hideLoadingCallback);
        this.context = context;
    }

    /**
     * 根据枪头号查询结果的处理
     */
    private DisposableObserver<ScanReusltEntity> createScanObserver() {
        DisposableObserver<ScanReusltEntity> observer = new DisposableObserver<ScanReusltEntity>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull ScanReusltEntity value) {
                if (value != null && value.getCan() != null && value.getCan() == 1 && !TextUtils.isEmpty(value.getPid())) {
                    ofPid.set(value.getPid());
                } else {
                    if (!TextUtils.isEmpty(value.getMessage())) {
                        showToast(value.getMessage());
                    } else {
                        showToast("充电桩不存在");
                    }
                }

            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                // The flag is reset and loading hidden on error as well, so the user can retry.
                requesting = false;
                toggleHideLoading();
                // 根据异常码弹窗显示判断
                if (e instanceof HoochargeException && ((HoochargeException) e).getErrorCode() != null) {
                    switch (((HoochargeException) e).getErrorCode()) {
                        case 2211:
                            CommonDialog.showCommonErrorDialog(context, "电桩已预约", "该电桩已预约，请更换充电桩发起充电", null);
                            break;
                        case 2212:
                            CommonDialog.showCommonErrorDialog(context, "充电使用中", "该电桩正在充电，请更换电桩发起充电", null);
                            break;
                        case 2213:
                            CommonDialog.showCommonErrorDialog(context, "插枪失败", "插枪检测异常，请重新插枪再试", null);
                            break;
                        case 2214:
                            CommonDialog.showCommonErrorDialog(context, "电桩离线", "该电桩已离线，请更换充电桩发起充电", null);
                            break;
                        default:
                            showToast(e.getMessage());
                            break;
                    }
                } else {
                    showToast(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
                requesting = false;
                toggleHideLoading();
            }
        };
        return observer;
    }

    /**
     * 根据枪头号查询可充电桩
     *
     * @param serialNo 枪头号
     */
    private void queryBySerialNo(String serialNo) {
        // A lookup requested while another is in flight is dropped without feedback.
        if (requesting) {
            return;
        }
        mLastSerialNo = serialNo;
        mLastTime = String.valueOf(new Date().getTime() / 1000);
        //显示进度框
        toggleShowLoading();
        requesting = true;
        DisposableObserver<ScanReusltEntity> observer = createScanObserver();
        model.getCanChargeInfoBySerialNo(serialNo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        addDisposable(observer);
    }

    /**
     * 删除文本框文字
     */
    public void delete() {
        // Scans from slot 5 downward and removes the first filled slot, which is the last digit
        // typed; an empty map is left unchanged.
        for (int i = 5; i >= 0; i--) {
            String value = oamText.get(i);
            if (value != null) {
                oamText.remove(i);
                break;
            }
        }
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = false;
        // Only key-up events are handled; every other action returns false.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            result = true;
            int keyCode = event.getKeyCode();
            String keyText;
            //数字键0-9
            if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                // Digit key codes are consecutive, so KEYCODE_7 minus KEYCODE_0 gives 7, which
                // becomes "7".
                keyText = (keyCode - KeyEvent.KEYCODE_0) + "";
            } else if (keyCode == KeyEvent.KEYCODE_DEL) {
                keyText = null;
                // keyText stays null after delete, and input ignores it. Keys other than digits and
                // delete return false, so they are not consumed.
                delete();
            } else {
                result = false;
                keyText = null;
            }
            input(keyText);
        }
        return result;
    }

    /**
     * 输入文字
     */
    public void input(String keyText) {
        // Rejects null, blank or multi-character text.
        if (StringUtils.isBlank(keyText) || keyText.length() != 1) {
            return;//此方法只能输入单个字符
        }
        // Fills the first empty slot; when all six are filled the input is ignored.
        for (int i = 0; i < 6; i++) {
            String value = this.oamText.get(i);
            if (value == null) {
                oamText.put(i, keyText);
                // The sixth digit hides the keyboard and triggers the lookup without a confirm
                // tap.
                if (i == 5) {
                    //离开panel即键盘
                    obHideSoftKeyboard.set(!obHideSoftKeyboard.get());
                    onClickConfirm();
                }
                break;
            }
        }
    }

    /**
     * 点击确认
     */
    public void onClickConfirm() {
        StringBuilder sb = new StringBuilder("");
        // Joining stops at the first blank slot; slots stay contiguous because input fills the
        // lowest gap and delete removes the highest entry.
        for (int i = 0; i < 6; i++) {
            String value = oamText.get(i);
            if (StringUtils.isBlank(value)) {
                break;
            }
            sb.append(value);

        }
        // 手动输入充电桩验证
        if (sb.toString().length() < 6) {
            showToast(AppContext.getInstance().getString(R.string.charging_input_pid_tip));
            return;
        }
        //根据枪头号查询充电桩
        queryBySerialNo(sb.toString());
    }
}

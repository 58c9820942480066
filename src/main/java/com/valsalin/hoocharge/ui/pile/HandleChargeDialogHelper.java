/*
 * Maps the exception from a failed charge start to a dialog. handleChargeDialog reads the
 * exception's error code; a null or unlisted code shows the not-enough-money dialog, whose confirm
 * retries with ignoreBalance set to 1. Listed codes show a disconnect dialog, a message dialog, an
 * unpaid-order dialog fetched asynchronously, or a yes/no charge-card choice that retries with
 * useChargeCard 1 or 0. Listed codes return true, and the fallback returns the not-enough-money
 * dialog's own result.
 */
package com.valsalin.hoocharge.ui.pile;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.common.HoochargeExtraException;
import com.valsalin.hoocharge.common.http.HttpCodes;
import com.valsalin.hoocharge.common.util.UIHelper;
import com.valsalin.hoocharge.entity.Card;
import com.valsalin.hoocharge.entity.UnpayOrderInfo;
import com.valsalin.hoocharge.entity.dto.ChargeParamDTO;
import com.valsalin.hoocharge.model.pile.PileDetailModel;
import com.valsalin.hoocharge.ui.common.CommonDialog;
import com.valsalin.hoocharge.viewmodel.pile.StartChargeVm;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.util.List;

/**
 * 处理启动电桩过程中弹窗逻辑
 */

public class HandleChargeDialogHelper {

    /**
     * Returns what showChargeMoneyNotEnoughDialog returns; confirming retries with every stored
     * parameter unchanged except ignoreBalance, which is forced to 1.
     */
    private static boolean handleNotEnoughMoney(Activity activity, StartChargeVm vm, ChargeParamDTO dto, HoochargeException e) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                vm.startCharge(dto.getPid(), 1, dto.getUseChargeCard(), dto.getPlaceId(), dto.getPlaceName(),
                        dto.getCarport(), dto.getCost(), dto.getUsePackage(), dto.getPackageId());
            }
        };
        return CommonDialog.showChargeMoneyNotEnoughDialog(activity, e.getErrorCode(), listener);
    }



    /**
     * 选择是否使用充电卡的dialog
     */
    private static void handleChargeCardDialog(Activity activity, StartChargeVm vm, ChargeParamDTO dto, HoochargeException e) {
        // Both buttons retry with the stored parameters and differ only in useChargeCard: 1 for
        // yes, 0 for no.
        DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                vm.startCharge(dto.getPid(), dto.getIgnoreBalance(), 1, dto.getPlaceId(), dto.getPlaceName(),
                        dto.getCarport(), dto.getCost(), dto.getUsePackage(), dto.getPackageId());
            }
        };

        DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                vm.startCharge(dto.getPid(), dto.getIgnoreBalance(), 0, dto.getPlaceId(), dto.getPlaceName(),
                        dto.getCarport(), dto.getCost(), dto.getUsePackage(), dto.getPackageId());
            }
        };
        CommonDialog.showChargeCardDialog(activity, e.getMessage(), yesListener, noListener);
    }

    /**
     * 这里处理启动出现错误时弹出的功能
     */
    public static boolean handleChargeDialog(@NonNull final Activity activity, @NonNull final ChargeParamDTO dto,
                                             @NonNull final StartChargeVm vm) {
        // dto must carry an exception, since it is dereferenced on the next line.
        HoochargeException e = dto.getException();
        // A null code is handled before the switch because unboxing it into an int on the next
        // line would throw.
        if (e.getErrorCode() == null) {
            return handleNotEnoughMoney(activity, vm, dto, e);
        }
        int errorCode = e.getErrorCode();
        switch (errorCode) {

            // 车辆未连接
            case -11:
            // Each listed case returns true to tell the caller the failure was handled.
            case HttpCodes.CODE_CUSTOM_CHARGE_FAIL_TIME_OUT:
            case 2224:
            {
                CommonDialog.showDisconnectDialog(activity);
            }
            return true;

            case HttpCodes.CODE_CUSTOM_CHARGE_FAIL: {
                UIHelper.showPositiveDialog(activity, null, e.getMessage(), AppContext.getInstance().getString(R.string.charge_dialog_title_default),
                        null, false);
            }
            return true;
            case HttpCodes.CODE_CHARGE_UNPAY_ORDER: {
                // 处理未支付充电订单
                DisposableObserver<UnpayOrderInfo> observer = new DisposableObserver<UnpayOrderInfo>() {
                    @Override
                    public void onNext(UnpayOrderInfo value) {
                        if (value != null) {
                            CommonDialog.showUnpayOrderDialog(activity, value);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If the unpaid-order lookup fails, the original start error message is
                        // shown instead; this Throwable parameter shadows the outer e.
                        UIHelper.showPositiveDialog(activity, null, dto.getException().getMessage(), AppContext.getInstance().getString(R.string.charge_dialog_title_default),
                                null, false);
                    }

                    @Override
                    public void onComplete() {

                    }
                };
                // The request is started and true is returned at once, so the dialog appears only
                // after the response arrives.
                new PileDetailModel().getUnpayOrderInfo()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);
            }
            return true;
            case HttpCodes.CODE_CHARGE_CARD: {
                handleChargeCardDialog(activity, vm, dto, e);
            }
            return true;

            case HttpCodes.CODE_CHARGE_CHOOSE_CARD: {
                // This code must arrive as a HoochargeExtraException, or the cast throws
                // ClassCastException.
                handleExtraInfo(activity, vm, dto, (HoochargeExtraException) e);
            }
            return true;

        }
        // Codes not listed in the switch fall back to the not-enough-money dialog.
        return handleNotEnoughMoney(activity, vm, dto, e);
    }

    private static void handleExtraInfo(Activity activity, StartChargeVm vm, ChargeParamDTO dto, HoochargeExtraException e) {
        List<Card> cardList = (List<Card>) e.getExtra();
    }
}

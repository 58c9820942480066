/*
 * Shows the detail screen for one charging pile passed in the launching Intent, and binds it to a
 * StartChargeVm view model that handles status polling, booking and starting a charge. onCreate
 * builds the view model with callbacks that post their dialogs through runOnUiThread. initViews
 * wires click listeners, the promotion dialog, the finish and booking-failure property callbacks,
 * RxBus registration and the place-nature lookup. onDestroy undoes the registration, the finish
 * callback and the dialogs. Pile and ground-lock polling runs only between onStart and onStop, and
 * static binding adapters pick which ground-lock controls are visible from the current lock
 * status.
 */
package com.valsalin.hoocharge.ui.pile;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.rxbus.RxBus;
import com.valsalin.hoocharge.common.rxbus.annotation.RxSubscribe;
import com.valsalin.hoocharge.common.rxbus.util.EventThread;
import com.valsalin.hoocharge.databinding.PileDetailActivityBinding;
import com.valsalin.hoocharge.entity.ReceiverCoupon;
import com.valsalin.hoocharge.entity.chargingpile.ChargingPile;
import com.valsalin.hoocharge.entity.dto.ChargeParamDTO;
import com.valsalin.hoocharge.entity.groundlock.GroundLock;
import com.valsalin.hoocharge.entity.groundlock.GroundLockPlace;
import com.valsalin.hoocharge.entity.groundlock.GroundLockRecord;
import com.valsalin.hoocharge.entity.groundlock.GroundLockStatus;
import com.valsalin.hoocharge.entity.statistics.StatisticsPageEnum;
import com.valsalin.hoocharge.model.pile.PileCostDetailModel;
import com.valsalin.hoocharge.support.webview.WebActHelper;
import com.valsalin.hoocharge.ui.CommonActivity;
import com.valsalin.hoocharge.ui.GroundLockActivity;
import com.valsalin.hoocharge.ui.common.CommonDialog;
import com.valsalin.hoocharge.ui.place.AccountDetailActivity;
import com.valsalin.hoocharge.util.AdUtils;
import com.valsalin.hoocharge.util.StatisticsUtils;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.viewmodel.pile.StartChargeVm;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PileDetailActivity extends CommonActivity<PileDetailActivityBinding, StartChargeVm> {

    /**
     * Handed to StartChargeVm so it can ask the screen to show the charge-page ad; the
     * implementation re-checks the cached ad data on the UI thread.
     */
    public interface ShowAdDialogCallBack {
      void show();
    }

    /**
     * Handed to StartChargeVm so it can ask for the disconnect dialog; the implementation runs the
     * dialog on the UI thread.
     */
    public interface ShowCcDisconnect {
      void show();
    }

    public interface ShowReceiverCoupon {
        /**接收优惠券
         * @param couponId 优惠券列表
         */
        void show(List<ReceiverCoupon> couponId);
    }


    /**
     * Latest promotion dialog; showPromotionDialog hides the previous one before replacing it, and
     * onDestroy hides it.
     */
    private PilePromotionDialog promotionDialog;
    /**
     * Kept in a field so onDestroy can remove this exact instance from obFinishUI.
     */
    private Observable.OnPropertyChangedCallback finishCallback;
    /**
     * Set once the promotion dialog has been dismissed and written to the saved state, so a
     * recreated activity does not show the promotion again.
     */
    private boolean promotionDismissed;
    /**
     * Confirm dialog from showLockUpDialog; a showing one is dismissed before a new one is
     * created, and again in onDestroy.
     */
    private Dialog lockDialog;

    private SimpleDateFormat dateFormat;

    public PileDetailActivity() {
        // Minute precision with a 24-hour clock, matching the time picker opened in
        // showTimePicker.
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    /**
     * 查询场站性质变更为当前的自营类型
     */
    private void updatePlaceNature(){
        // With no pile or place id no request is made, and the header sign keeps its layout state.
        if(null != viewModel.ofPile
                && null != viewModel.ofPile.get()
                && null != viewModel.ofPile.get().getPlaceId()){
            final TextView signView= findViewById(R.id.common_header_iv_sign);
            // The result is observed on the main thread below because onSuccess touches views and
            // the view model's observable fields.
            Single<String> placeNatureSingle = new PileCostDetailModel().getPlaceNature(viewModel.ofPile.get().getPlaceId());
            DisposableSingleObserver<String> observer = new DisposableSingleObserver<String>(){
                @Override
                public void onError(Throwable e) {
                    // Errors only release the disposable, so the sign view and ofSign stay as they
                    // were.
                    removeDisposable(this);
                }

                @Override
                public void onSuccess(String placeNature) {
                    removeDisposable(this);
                    try {
                        // Codes "1" and "2" get the same label and notice, "3" gets the
                        // self-operated label and a different notice, and any other value,
                        // including null, hides the label but still sets the first notice.
                        if(TextUtils.equals(placeNature,"1")){
                            signView.setVisibility(View.VISIBLE);
                            signView.setText("非自营");
                            viewModel.ofSign.set("电费和服务费非星途定价，星途仅提供软件技术服务");
                        }else  if(TextUtils.equals(placeNature,"2")){
                            signView.setVisibility(View.VISIBLE);
                            signView.setText("非自营");
                            viewModel.ofSign.set("电费和服务费非星途定价，星途仅提供软件技术服务");
                        }else if(TextUtils.equals(placeNature,"3")){
                            signView.setVisibility(View.VISIBLE);
                            signView.setText("自营");
                            viewModel.ofSign.set("电费非星途定价，服务费价格符合物价局标准");
                        }else {
                            signView.setVisibility(View.GONE);
                            viewModel.ofSign.set("电费和服务费非星途定价，星途仅提供软件技术服务");
                        }
                    }catch (Exception e){

                    }
                }
            };
            placeNatureSingle.onTerminateDetach().observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
            // Tracked so the subscription can be disposed with the activity's others; both
            // callbacks remove it again once the single finishes.
            addDisposable(observer);
        }
    }

    private void goToGroundLock() {
        // Nothing happens unless both the pile and the latest lock status are present. The lock
        // screen gets a list holding one place with one lock, built from the status's place, seat,
        // lock and parking state plus the pile's place name.
        final ChargingPile pile = viewModel.ofPile.get();
        GroundLockStatus status = viewModel.ofGroundLockStatus.get();
        if (pile != null && status != null) {
            GroundLockPlace place = new GroundLockPlace();
            place.setPlaceId(status.getPlaceId());
            place.setPlaceName(pile.getPlaceName());

            GroundLock lock = new GroundLock();
            lock.setSeatId(status.getSeatId());
            lock.setLockState(status.getLockState());
            lock.setParkingState(status.getParkingState());

            List<GroundLock> list = new ArrayList<>(1);
            list.add(lock);
            place.setParkables(list);

            ArrayList<GroundLockPlace> places = new ArrayList<>();
            places.add(place);
            GroundLockActivity.goToGroundLockActivity(this, places, true, false);
        }
    }

    private void showLockUpDialog() {
        dismissDialog(lockDialog);
        CommonDialog.OnConfirmListener listener = new CommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // The conversion may return null, in which case confirming does nothing.
                GroundLockRecord record = viewModel.groundLockStatus2GroundLockRecord();
                if (record != null) {
                    GroundLockActivity.goToGroundLockActivity(PileDetailActivity.this, record, true);
                }
            }
        };
        lockDialog = CommonDialog.showConfirmCancelDialog(this, null, getString(R.string.lock_up_remind_message), null, null, listener);
    }

    private void dismissDialog(Dialog dialog) {
        // Only a dialog that is currently showing is dismissed, so null or already closed dialogs
        // are ignored.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume so the statistics page time covers only the visible
        // period.
        StatisticsUtils.onPageEnd(StatisticsPageEnum.PILE_DETAIL_PAGE.name);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtils.onPageStart(StatisticsPageEnum.PILE_DETAIL_PAGE.name);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read back in initViews.
        outState.putBoolean("promotionDialogDismissed", promotionDismissed);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // viewModel is null when onCreate finished early for a missing pile, hence the check here
        // and in onStop and onDestroy.
        if (viewModel != null) {
            viewModel.loopGetPileStatus();
            viewModel.loopGetGroundLockStatus();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (viewModel != null) {
            viewModel.stopLoopGetPileStatus();
            viewModel.stopLoopGetGroundLockStatus();
        }
    }

    private void dismissPromotionDialog() {
        if (promotionDialog != null)
            promotionDialog.hide();
    }

    private void initViews(Bundle bundle) {
        String placeName = null;
        if (viewModel.ofPile.get() != null) {
            placeName = viewModel.ofPile.get().getPlaceName();
        }
        // A missing pile or blank place name gives an empty title.
        setCommonTitle(StringUtils.isBlank(placeName) ? "" : placeName);
        findViewById(R.id.pile_cost).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (null != viewModel.ofPile.get() && null != viewModel.ofPile.get().getPlaceId()) {
                    AccountDetailActivity.gotoAccountDetailActivity(view.getContext(), viewModel.ofPile.get().getPlaceId(), null, null);
                }
            }
        });
        findViewById(R.id.message_iv_customer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActHelper.goToWebView(view.getContext(), WebActHelper.setHeadHide("https://web2.chargeapp.example/v3/customer.html"));
            }
        });
        // 优惠活动弹框
        String promotion = viewModel.ofPile.get().getActivityInfo();
        // Restored from the saved state so the flag survives another recreation even if the dialog
        // is not shown this time.
        promotionDismissed = bundle != null && bundle.getBoolean("promotionDialogDismissed");
        // Shown only when the pile has non-blank promotion text and it was not dismissed before
        // recreation; the dismiss listener sets the flag that onSaveInstanceState stores.
        if (!StringUtils.isBlank(promotion) && (bundle == null || !bundle.getBoolean("promotionDialogDismissed"))) {
            showPromotionDialog(promotion, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    promotionDismissed = true;
                }
            });
        }

        //预约
        binding.pileTvBookTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current booking entity is passed in so the dialog can start from it. Setting
                // a time stores the entity and its label and switches the button to booking mode;
                // clearing it resets both to start-now mode.
                CommonDialog.showBookTimeChooseDialog(PileDetailActivity.this,viewModel.mBookEntity, new CommonDialog.BookTimeCallBack() {
                    @Override
                    public void onSetTime(CommonDialog.BookTimeEntity entity) {
                        viewModel.mBookEntity = entity;
                        viewModel.ofBookTime.set(entity.timeString);
                        binding.tvStart.setText("开始预约");
                    }
                    @Override
                    public void onUnsetTime() {
                        viewModel.mBookEntity = null;
                        viewModel.ofBookTime.set("立即开始 - 充满为止");
                        binding.tvStart.setText("开始充电");
                    }
                });
            }
        });

        // 结束此页面
        finishCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Fires on any change of obFinishUI, but the activity finishes only when the new
                // value is true.
                if (viewModel.obFinishUI.get()) {
                    finish();
                }
            }
        };
        viewModel.obFinishUI.addOnPropertyChangedCallback(finishCallback);

        // 预约失败 弹框提示
        viewModel.obShowBookFailDialog.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if (viewModel.obShowBookFailDialog == null) {
                    return;
                }

                // The warning dialog appears only when the flag becomes true; resetting it to
                // false shows nothing.
                if (viewModel.obShowBookFailDialog.get()) {
                    CommonDialog.showWarmPromptDialog(PileDetailActivity.this,
                            "预约失败",
                            "抱歉！您预约的充电服务，因车桩连接异常取消。 \n若需重新预约，请重新操作",
                            true,
                            false,
                            null);
                }
            }
        });
        // Needed for handleStartChargeError to receive ChargeParamDTO events; undone in onDestroy.
        RxBus.getDefault().register(this);
        // The underline bit is ORed in so the paint's existing flags are kept.
        binding.chargingTvUpLock.getPaint().setFlags(binding.chargingTvUpLock.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.chargingTvDownLock.getPaint().setFlags(binding.chargingTvDownLock.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Unlike the lines above, this replaces all paint flags with strike-through plus
        // anti-aliasing.
        binding.tvOriginalCost.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Started last, once the view model already holds the pile, because the lookup reads its
        // place id.
        updatePlaceNature();
    }

    private void showPromotionDialog(String promotion, DialogInterface.OnDismissListener onDismissListener) {
        dismissPromotionDialog();
        // Blank text leaves no dialog, since the previous one was hidden just before.
        if (StringUtils.isBlank(promotion)) {
            return;
        }
        promotionDialog = new PilePromotionDialog();
        promotionDialog.show(this, promotion, onDismissListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is created before the pile check, so the layout exists even on the
        // early-finish path.
        binding = DataBindingUtil.setContentView(this, R.layout.pile_detail_activity);

        ChargingPile pile = (ChargingPile) getIntent().getSerializableExtra("pile");
        // Without a pile or its pid the screen closes at once and viewModel stays null.
        if (pile == null || pile.getPid() == null) {
            finish();
            return;
        }

        // The callbacks are created here so the view model can reach back to this activity for
        // loading, disconnect, coupon and ad dialogs.
        viewModel = new StartChargeVm(pile,createShowLoadingCallback(), createHideLoadingCallback(),createShowCcDisconenct(),createShowReceiverCoupon(),createAdDialog());
        binding.setVm(viewModel);
        binding.setPresenter(new Presenter());
        initViews(savedInstanceState);
        // The ad dialog appears only when ad data is already cached locally.
        if(AdUtils.getDataFromLocal()!=null){
            AdUtils.showAdDialog(this, AdUtils.AdEnum.CHARGE_PAGE.eventName,null);
        }
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs before super.onDestroy: unregister from RxBus, detach the finish callback,
        // then close both dialogs.
        RxBus.getDefault().unregister(this);
        if (viewModel != null) {
            viewModel.obFinishUI.removeOnPropertyChangedCallback(finishCallback);
        }
        dismissPromotionDialog();
        dismissDialog(lockDialog);
        super.onDestroy();
    }

    /**
     * Set on the binding as its presenter; its methods act as click handlers for the ground-lock
     * controls.
     */
    public class Presenter {
        public void onClickRevokeLock(View v) {
            showLockUpDialog();
        }

        public void onClickDownLock(View v) {
            goToGroundLock();
        }
    }


    /**
     * 选择时间
     */
    final void showTimePicker(final TextView textView, final Calendar calendar) {
        // Only hour and minute are changed, so the calendar keeps any date set before. For
        // example, a calendar already on a chosen day with 9 and 5 picked shows that day followed
        // by "09:05". The caller's Calendar is mutated in place.
        TimePickerDialog.OnTimeSetListener listener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                String dateString = dateFormat.format(calendar.getTime());
                textView.setText(dateString);
            }
        };

        TimePickerDialog timePickerDialog = new TimePickerDialog(this,
                listener,
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                true);
        timePickerDialog.show();
    }


    /**
     * The pile goes under the "pile" key that onCreate reads with getSerializableExtra.
     */
    public static void goToPileDetailActivity(@NonNull Context context, @NonNull ChargingPile pile) {
        Intent intent = new Intent(context, PileDetailActivity.class);
        intent.putExtra("pile", pile);
        context.startActivity(intent);
    }

    @BindingAdapter("down_visibility")
    public static void groundLockDownVisibility(View v, GroundLockStatus status) {
        Integer state = status == null ? null : status.getLockState();
        if (state != null && state == 1) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    @BindingAdapter("downed_visibility")
    public static void groundLockDownedVisible(View v, GroundLockStatus status) {
        if (status == null) {
            v.setVisibility(View.GONE);
            return;
        }

        Integer state = status.getLockState();
        Integer sign = status.getSign();
        if (state != null && state == 0 && (sign == null || sign == 0)) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    @BindingAdapter("revoke_visibility")
    public static void groundLockRevokeVisibility(View v, GroundLockStatus status) {
        if (status == null) {
            v.setVisibility(View.GONE);
            return;
        }

        Integer state = status.getLockState();
        Integer sign = status.getSign();
        Integer parkingState = status.getParkingState();
        if (state != null && state == 0 && sign != null && sign == 1 && parkingState != null && parkingState == 0) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Delivered through RxBus on the main thread. The helper gets the first chance to show a
     * dedicated dialog, and the exception message is shown as a toast only when it reports the
     * error unhandled.
     */
    @RxSubscribe(observeOnThread = EventThread.MAIN)
    private void handleStartChargeError(@NonNull ChargeParamDTO dto) {
        String message = dto.getException().getMessage();
        if (!HandleChargeDialogHelper.handleChargeDialog(this, dto, viewModel)) {
            showToast(message);
        }
    }

    public ShowCcDisconnect createShowCcDisconenct(){
        return new ShowCcDisconnect() {
            @Override
            public void show() {
                // Posting to the UI thread lets the view model call this from a background thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonDialog.showDisconnectDialog(PileDetailActivity.this);
                    }
                });
            }
        };
    }

    public ShowReceiverCoupon createShowReceiverCoupon(){
        return new ShowReceiverCoupon() {
            @Override
            public void show(List<ReceiverCoupon> couponId) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonDialog.showReceiverCouponDialog(PileDetailActivity.this,couponId);
                    }
                });
            }
        };
    }

    public ShowAdDialogCallBack createAdDialog() {
       return new ShowAdDialogCallBack() {
           @Override
           public void show() {
               runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       // Re-checked when the callback runs, so a missing cache at that moment
                       // shows nothing.
                       if(AdUtils.getDataFromLocal()!=null){
                           AdUtils.showAdDialog(PileDetailActivity.this, AdUtils.AdEnum.CHARGE_PAGE.eventName,null);
                       }
                   }
               });
           }
       };
    }
}

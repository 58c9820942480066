/*
 * Drives the charging screen for a list of in-progress charging records, one of which is selected
 * by oICurrentIndex. setRecord wraps the records and runs init, which loads pile details, the
 * balance, a five-second charging-data poll and the current rate. Switching records calls refresh,
 * which restarts the poll and the price load for the new index. Each poll result updates the bound
 * observable fields, the two local one-second tickers (elapsed time and booking countdown) and the
 * activity or ad content; a completed result removes the record and shows the completion dialog.
 * Start, stop and activity-card purchase flows go through the models and payment SDKs, and every
 * Rx observer is registered with addDisposable.
 */
package com.valsalin.hoocharge.viewmodel.pile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.Observable.OnPropertyChangedCallback;
import androidx.fragment.app.Fragment;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.common.ImageHelper;
import com.valsalin.hoocharge.common.OnClickThrottleListener;
import com.valsalin.hoocharge.common.ServiceTimeHelper;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.common.constvalue.PayTypeConst;
import com.valsalin.hoocharge.common.http.HttpCodes;
import com.valsalin.hoocharge.common.rxbus.RxBus;
import com.valsalin.hoocharge.common.util.UIHelper;
import com.valsalin.hoocharge.entity.ActivityInfoEntity;
import com.valsalin.hoocharge.entity.AdEntity;
import com.valsalin.hoocharge.entity.CardEntity;
import com.valsalin.hoocharge.entity.ChargeEndEvent;
import com.valsalin.hoocharge.entity.ChargingData;
import com.valsalin.hoocharge.entity.CreateOrderEntity;
import com.valsalin.hoocharge.entity.PayOrderEntity;
import com.valsalin.hoocharge.entity.PayOrderV2Entity;
import com.valsalin.hoocharge.entity.PayResultEntity;
import com.valsalin.hoocharge.entity.PileDetailEntity;
import com.valsalin.hoocharge.entity.PlaceRateEntity;
import com.valsalin.hoocharge.entity.StartChargeEntity;
import com.valsalin.hoocharge.entity.StartChargeResult;
import com.valsalin.hoocharge.entity.StartChargeResultEntity;
import com.valsalin.hoocharge.entity.UnpayOrderInfo;
import com.valsalin.hoocharge.entity.UserInfoEntity;
import com.valsalin.hoocharge.entity.chargingrecord.ChargingRecord;
import com.valsalin.hoocharge.entity.chargingrecord.TranslateChargingRecord;
import com.valsalin.hoocharge.entity.payorder.AlipayResult;
import com.valsalin.hoocharge.model.pile.PileChargingModel;
import com.valsalin.hoocharge.model.pile.PileDetailModel;
import com.valsalin.hoocharge.model.place.PlaceDetailModel;
import com.valsalin.hoocharge.support.data.remote.request.EventTrackRequest;
import com.valsalin.hoocharge.support.data.remote.request.pay.PayOrderRequest;
import com.valsalin.hoocharge.support.data.remote.request.user.UserInfoRequest;
import com.valsalin.hoocharge.support.webview.WebActHelper;
import com.valsalin.hoocharge.support.zhuge.ZhugeEvent;
import com.valsalin.hoocharge.support.zhuge.ZhugeUtils;
import com.valsalin.hoocharge.ui.MainTabActivity;
import com.valsalin.hoocharge.ui.common.CommonDialog;
import com.valsalin.hoocharge.ui.pile.CarAdapter;
import com.valsalin.hoocharge.ui.pile.ChargeStartOverTimeActivity;
import com.valsalin.hoocharge.ui.pile.CompletedOrderActivity;
import com.valsalin.hoocharge.ui.pile.CouponAdapter;
import com.valsalin.hoocharge.ui.pile.NewGetStartResultDialog;
import com.valsalin.hoocharge.ui.pile.PileFragment;
import com.valsalin.hoocharge.ui.place.AccountDetailActivity;
import com.valsalin.hoocharge.util.AdUtils;
import com.valsalin.hoocharge.util.DateUtils;
import com.valsalin.hoocharge.util.MathUtils;
import com.valsalin.hoocharge.util.RSAUtils;
import com.valsalin.hoocharge.util.SystemConfigUtils;
import com.valsalin.hoocharge.util.ToastUtils;
import com.valsalin.hoocharge.viewmodel.BaseVm;
import com.valsalin.hoocharge.widget.MessageScrollView;
import com.valsalin.hoocharge.widget.banner.AutoFlingPagerAdapter;
import com.valsalin.hoocharge.widget.banner.Banner;
import com.valsalin.hoocharge.widget.banner.SimpleBannerAdapter;
import com.valsalin.hoocharge.wxapi.MyWXApi;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.unionpay.UPPayAssistEx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 充电页vm
 */
public class ChargingVm extends BaseVm {

    //充电状态文字
    public final ObservableField<String> ofChargeStatus = new ObservableField<>();
    //广告图标
    public final ObservableField<AdEntity.CommonBean> ofAdIcon = new ObservableField<>();
    //充电时间
    public final ObservableField<String> ofChargeTime = new ObservableField<>();
    //充电电量
    public final ObservableField<String> ofChargeEnergy = new ObservableField<>();
    //实际费用
    public final ObservableField<String> ofRealCost = new ObservableField<>();
    //套餐消费金额
    public final ObservableField<String> ofPackageConsumeMoney = new ObservableField<>();
    //使用中卡劵名称
    public final ObservableField<String> ofUseCardName = new ObservableField<>();
    //当前价格
    public final ObservableField<String> ofCurrentPrice = new ObservableField<>();
    //是否预约中
    public final ObservableBoolean obIsBooking = new ObservableBoolean(false);
    //预约倒计时时
    public final ObservableField<String> ofHour = new ObservableField<>();
    //预约倒计时分
    public final ObservableField<String> ofMinute = new ObservableField<>();
    //预约倒计时秒
    public final ObservableField<String> ofSecond = new ObservableField<>();
    //余额
    public final ObservableField<String> ofBalance = new ObservableField<>();
    //余额tip
    public final ObservableField<String> ofBalanceTip = new ObservableField<>();
    //车辆数
    public final ObservableInt oICarNum = new ObservableInt();
    //当前选中车位
    public final ObservableInt oICurrentIndex = new ObservableInt();
    //状态图标
    public final ObservableInt oIStatusIcon = new ObservableInt();

    /**
     * 广告图片列表
     */
    public final ObservableField<List<AdEntity.CommonBean>> ofAdImageList = new ObservableField<>();

    /**
     * banner列表
     */
    public final ObservableField<List<AdEntity.CommonBean>> ofBannerList = new ObservableField<>();

    //场站性质
    public final ObservableField<String> ofPlaceNature = new ObservableField<>();
    //是否显示买断
    public final ObservableBoolean obBuyoutShow = new ObservableBoolean(false);
    /**
     * 是否无忧充电
     */
    public final ObservableBoolean obWorryFreeCharge = new ObservableBoolean(false);

    /**
     * 充电是否限额
     */
    public final ObservableBoolean obLimit = new ObservableBoolean(false);

    /**
     * 充电是否限额文案
     */
    public final ObservableField<String> ofLimitMoneyDesc = new ObservableField<>();

    /**
     * 是否使用活动充电
     */
    public final ObservableBoolean obUseActivityCard = new ObservableBoolean(false);
    /**
     * 活动充电信息
     */
    public final ObservableField<ActivityInfoEntity> ofChargeActivityInfo = new ObservableField<>();

    /**
     * 卡劵截止时间
     */
    public final ObservableField<String> ofDeadLine = new ObservableField<>();

    /**
     * Only one loading dialog is tracked at a time. showCommonLoading dismisses the previous one
     * before replacing it, and hideCommonLoading dismisses whichever is current.
     */
    private Dialog loadingDialog;
    /**
     * Created lazily in startCharge2 the first time a start needs result polling, then reused.
     * pollStartResult updates its seconds and dismisses it.
     */
    private NewGetStartResultDialog startResultDialog;

    /**
     * fragment is used only to reach its parent PileFragment when the last record finishes.
     * activity is captured once in the constructor and hosts the dialogs, the payment SDK calls
     * and the completed-order page.
     */
    Fragment fragment;
    final Activity activity;

    /**
     * Every record-specific lookup indexes this list with oICurrentIndex inside try/catch, so an
     * empty list or an out-of-range index yields null and the lookup returns early. Each wrapper
     * holds the ChargingRecord and, once loadPileDetails answers for its pid, the matching
     * PileDetailEntity.
     */
    ArrayList<TranslateChargingRecord> chargingRecords = new ArrayList<>();


    /**
     * Null means no elapsed time is known yet. The first poll that reports an elapsed time seeds
     * it, and timeTicker then advances it locally once per second between polls.
     */
    Integer elapsedSeconds;
    /**
     * Both handlers are bound to the thread that constructs the vm, and their tickers run there.
     * removeCallbacks with the matching runnable is what stops each ticker.
     */
    Handler timeHandler = new Handler();
    /**
     * Shows the current elapsed seconds and then increments them only when no booking is in
     * progress, so a booked record keeps a frozen elapsed time. The ticker reposts itself every
     * second until removeCallbacks stops it.
     */
    Runnable timeTicker = new Runnable() {
        @Override
        public void run() {
            ofChargeTime.set(DateUtils.secondsToDurationTime2(elapsedSeconds));
            if (!obIsBooking.get()) {
                elapsedSeconds++;
            }
            timeHandler.postDelayed(this, 1000);
        }
    };

    //预约倒计时
    long bookingCountdown = 0;
    /**
     * bookingCountdown holds the seconds left until the booked start and is set by a
     * booking-status poll. countdownTicker renders it as two-digit hour, minute and second fields
     * and decrements it once per second while booking.
     */
    Handler countdownHandler = new Handler();Runnable countdownTicker = new Runnable() {
        @Override
        public void run() {
            try {
                // Negative values are clamped to zero, so a start time that has passed shows
                // 00:00:00. For 3725 seconds: hour 3725/3600 = 1 gives "01"; minutes 3725%3600/60
                // = 125/60 = 2 gives "02"; seconds 125%60 = 5 gives "05". Values of ten or more
                // are printed unpadded, so 36000 seconds shows an hour of "10".
                long countdown = Math.max(bookingCountdown, 0);
                long hour = countdown / 60 / 60;
                ofHour.set(hour >= 10 ? String.valueOf(hour) : ("0" + hour));
                long minutes = countdown % 3600 / 60;
                ofMinute.set(minutes >= 10 ? String.valueOf(minutes) : ("0" + minutes));
                long seconds = countdown % 3600 % 60;
                ofSecond.set(seconds >= 10 ? String.valueOf(seconds) : ("0" + seconds));
            } catch (Exception e) {
                // Any failure while formatting shows "--" in all three fields for this tick.
                ofHour.set("--");
                ofMinute.set("--");
                ofSecond.set("--");
            }
            // The decrement happens only while booking. Once a poll reports another status, the
            // value freezes but the ticker keeps reposting until loadChargingData or release
            // removes it.
            if (obIsBooking.get()) {
                bookingCountdown--;
            }
            countdownHandler.postDelayed(this, 1000);
        }
    };

    /**
     * This is the foreground polling observer for the selected record. loadChargingData removes
     * the previous one before assigning a new one, so a record switch does not leave two
     * foreground polls updating the same fields.
     */
    private DisposableObserver<ChargingData> chargingDisposable;

    /**
     * The loading callbacks go to BaseVm. The activity is read from the fragment here, so the
     * fragment must already be attached or every dialog and payment call will lack a host.
     */
    public ChargingVm(Fragment fragment, OnPropertyChangedCallback showLoadingCallback, OnPropertyChangedCallback hideLoadingCallback) {
        super(showLoadingCallback, hideLoadingCallback);
        this.fragment = fragment;
        this.activity = fragment.getActivity();
    }

    /**
     * 拉取广告数据
     *
     */
    final void loadAdData() {
        // Ads load only when isSimpleAccount is true and SystemConfigUtils.isExamine is false. In
        // every other case the method returns without touching the ad fields.
        if(!UserMemoryCache.getInstance().isSimpleAccount() || SystemConfigUtils.isExamine()){
            return;
        }
        Long placeId = null;

        // A missing wrapper or record leaves placeId null. In that case no request is made and the
        // ad fields keep their previous values.
        try {
            placeId = chargingRecords.get(oICurrentIndex.get()).getRecord().getPlaceId();
        } catch (Exception ex) {

        }

        if (placeId != null) {
            // Each field is set independently. The icon is filtered down to the charging-page
            // entry by AdUtils, the image list is cleared when absent, and the banner list is
            // copied as-is, including null. The observer unregisters itself on next or error;
            // onComplete does nothing.
            DisposableObserver<AdEntity> adEntityDisposableObserver = new DisposableObserver<AdEntity>() {
                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable e) {
                    removeDisposable(this);
                }

                @Override
                public void onNext(AdEntity adEntity) {

                    removeDisposable(this);
                    if (adEntity != null && adEntity.getIcon() != null) {
                        AdEntity.CommonBean icon = AdUtils.filterIconData(adEntity.getIcon(),
                                AdUtils.AdEnum.CHARGING_PAGE.eventName);
                        ofAdIcon.set(icon);

                    } else {
                        ofAdIcon.set(null);
                    }

                    if (adEntity != null && adEntity.getImage() != null) {
                        ofAdImageList.set(adEntity.getImage());
                    } else {
                        ofAdImageList.set(null);
                    }
                    if (adEntity != null) {
                        ofBannerList.set(adEntity.getBanner());
                    } else {
                        ofBannerList.set(null);
                    }
                }
            };
            // The observer is registered with the vm so the request can be disposed together with
            // the vm's other work.
            AdUtils.getAdData(AdUtils.AdEnum.CHARGING_PAGE.eventName,String.valueOf(placeId)).observeOn(AndroidSchedulers.mainThread()).subscribe(adEntityDisposableObserver);
            addDisposable(adEntityDisposableObserver);
        }
    }

    /**
     * Restarts tracking for the selected record: it stops both tickers and resets their values,
     * drops the old poll, then polls charging data every five seconds starting at once. Each
     * result either handles completion or refreshes the bound fields and tickers. It runs from
     * init and refresh, and from the completion branch through refresh.
     */
    private void loadChargingData() {

        try {
            // The tickers are stopped first so that values from the previously selected record
            // cannot keep counting on screen after a switch.
            timeHandler.removeCallbacks(timeTicker);
            elapsedSeconds = null;
        } catch (Exception ignored) {

        }
        try {
            countdownHandler.removeCallbacks(countdownTicker);
            bookingCountdown = 0;
        } catch (Exception ignored) {

        }
        // Ends the previous record's poll before a new observer replaces the field.
        removeDisposable(chargingDisposable);

        TranslateChargingRecord current = null;
        try {
            current = chargingRecords.get(oICurrentIndex.get());
        } catch (Exception ex) {

        }
        // With no selected record the method returns having already stopped the tickers and
        // polling. The screen fields keep their last values.
        if (current == null) {
            return;
        }

        // Captured so that every callback of this poll keeps using the record it was started for,
        // even if the index changes before a response arrives.
        TranslateChargingRecord finalRecord = current;
        chargingDisposable = new
                DisposableObserver<ChargingData>() {
                    @Override
                    public void onNext(ChargingData chargingData) {
                        if (chargingData == null) {
                            return;
                        }
                        //是否充电结束
                        if (chargingData.getCompleted() != null && chargingData.getCompleted() == 1) {
                            // Completion unregisters this poll first, so no further results arrive
                            // for a record that is about to be removed. hideCommonLoading closes
                            // the dialog that stopCharge2 left open.
                            removeDisposable(this);
                            hideCommonLoading();
                            Long placeId = null;
                            try {
                                // placeId comes from the pile detail entity, which is null until
                                // loadPileDetails has answered for this pid. It can therefore stay
                                // null and is then passed as null to the completion dialog.
                                placeId = finalRecord.getEntity().getPlaceId();
                            } catch (Exception e) {
                            }
                            final Long finalPlaceId = placeId;

                            //已结束状态
                            if (TextUtils.equals(chargingData.getReserving(), "1") && TextUtils.equals(chargingData.getStarted(), "0")) {
                                // A result with reserving "1" and started "0" only gets a toast.
                                // Every other completion opens the order-completed dialog.
                                ToastUtils.showToast("预约已结束，您可以再次发起");

                            } else {
                                // The dialog receives the current place nature and buyout flag.
                                // buy opens pay-style selection at the activity price and, once a
                                // type is picked, tracks a click and creates an activity order for
                                // finalPlaceId. checkOrder opens the completed-order page with
                                // this record and the final data.
                                CommonDialog.showOrderCompletedDialog(activity, ofPlaceNature.get(), obBuyoutShow.get(), chargingData, placeId, new CommonDialog.OrderCompletedCallBack() {

                                    @Override
                                    public void buy() {

                                        CommonDialog.showSelectPayStyleDialog(activity, ofChargeActivityInfo.get().getPrice(), new CommonDialog.SelectPayStyleCallBack() {
                                            @Override
                                            public void pay(int payType) {
                                                new EventTrackRequest().eventTrack("PAGE_CHARGE_COMPLETE","FULL_LINK", ofChargeActivityInfo.get().getId(),null,"CLICK");
                                                createActivityOrder2(payType, finalPlaceId);

                                            }
                                        });


                                    }

                                    @Override
                                    public void checkOrder() {

                                        CompletedOrderActivity.gotoCompletedActivity(activity, finalRecord, chargingData);
                                    }

                                    @Override
                                    public void onSure() {

                                    }
                                });
                            }


                            //移除当前正在充电的记录
                            try {
                                // Removing the finished record shifts later ones down, so the
                                // selection resets to the first remaining record and refresh
                                // restarts polling for it. With none left, the parent PileFragment
                                // is told to show itself again. Any exception here, including a
                                // failed cast of the parent, is swallowed.
                                chargingRecords.remove(oICurrentIndex.get());
                                if (chargingRecords.size() > 0) {
                                    oICurrentIndex.set(0);
                                    refresh();
                                } else {
                                    ((PileFragment) fragment.getParentFragment()).onVisible();
                                }

                            } catch (Exception ex) {

                            }
                            // ChargeEndEvent is posted on every completion, including the
                            // booking-ended case, so that other RxBus subscribers learn of it.
                            RxBus.getDefault().post(new ChargeEndEvent());
                            return;
                        }

                        //电量
                        ofChargeEnergy.set(chargingData.getEnergy());
                        //实际费用
                        if (chargingData.getUserConsumeMoney() != null) {
                            // The money fields are updated only when present, so a result missing
                            // them keeps the previous values on screen. Both fields are formatted
                            // by the same MathUtils ceiling helper.
                            ofRealCost.set(MathUtils.formatDecimalCeilToStringPreciseFive(chargingData.getUserConsumeMoney()));

                        }
                        //套餐消费费用
                        if (chargingData.getPackageConsumeMoney() != null) {
                            ofPackageConsumeMoney.set(MathUtils.formatDecimalCeilToStringPreciseFive(chargingData.getPackageConsumeMoney()));

                        }
                        //设置是否放心充
                        if (chargingData.getWorryFree() != null) {
                            // worryFree keeps its last value when absent, whereas limited falls
                            // back to false and the limit text falls back to null.
                            obWorryFreeCharge.set(chargingData.getWorryFree() == 1);
                        }
                        //设置是否限额
                        if (chargingData.getLimited() != null) {
                            obLimit.set(chargingData.getLimited() == 1);

                        } else {
                            obLimit.set(false);
                        }
                        //设置是否限额文案
                        if (chargingData.getLimitedBalance() != null) {
                            // The limit text embeds limitedBalance as a float, so a balance of 50
                            // is written as "50.0".
                            ofLimitMoneyDesc.set("限定¥" + chargingData.getLimitedBalance().floatValue() + "充电中，充满至限额后自动停止充电");

                        } else {
                            ofLimitMoneyDesc.set(null);
                        }

                        //充电时间
                        Integer elapsedTime = chargingData.getElapsedTime();
                        if (elapsedTime != null) {
                            // The local timer resyncs only when the server is ahead of it; the
                            // ticker then restarts from the server value. Otherwise the local
                            // count continues. For example, a local value of 120 with a server
                            // value of 118 keeps 120, while a server value of 125 resets it to
                            // 125.
                            if (elapsedSeconds == null || elapsedSeconds < elapsedTime) {
                                elapsedSeconds = elapsedTime;
                                ofChargeTime.set(DateUtils.secondsToDurationTime2(elapsedSeconds));
                                try {
                                    timeHandler.removeCallbacks(timeTicker);
                                } catch (Exception ignored) {

                                }
                                timeHandler.post(timeTicker);
                            }

                        }

                        //使用活动卡劵
                        if (chargingData.getUsePackage() != null && chargingData.getUsePackage().getMeta() != null && chargingData.getUsePackage().getMeta().getNature() != null && chargingData.getUsePackage().getMeta().getNature() == 1) {
                            // Nature 1 on the used package selects activity-card mode. The card
                            // title and its remaining uses or expiry are shown, and all ad and
                            // activity-purchase content is cleared, so the two never appear
                            // together.
                            obUseActivityCard.set(true);
                            ofUseCardName.set(chargingData.getUsePackage().getMeta().getTitle());
                            //设置卡劵使用期限相关
                            if (chargingData.getUsePackage().getMeta().getMaxTimes()!=null) {
                                try {
                                    // Remaining uses are maxTimes minus times minus one, floored
                                    // at zero: maxTimes 10 with times 3 shows 6. A null times
                                    // throws inside the try and leaves the previous text.
                                    int usedTimes=(chargingData.getUsePackage().getMeta().getMaxTimes() - chargingData.getUsePackage().getTimes()-1);
                                    ofDeadLine.set("卡劵剩余" + Math.max(usedTimes, 0) + "次");
                                } catch (Exception e) {

                                }


                            } else {
                                // Without maxTimes, the package end, given in epoch seconds, is
                                // multiplied by 1000 and formatted as yyyy-MM-dd in the device's
                                // default time zone.
                                ofDeadLine.set(new SimpleDateFormat("yyyy-MM-dd").format(new Date(chargingData.getUsePackage().getEnd().longValue() * 1000L)) + "失效");
                            }


                            ofAdIcon.set(null);
                            ofBannerList.set(null);
                            ofAdImageList.set(null);
                            ofChargeActivityInfo.set(null);

                        } else {
                            obUseActivityCard.set(false);
                            //根据rid是否改变请求接口
                            if (mCurrentRid == null || (chargingData.getRid() != null && mCurrentRid.longValue() != chargingData.getRid().longValue())) {
                                // Activity info is fetched when mCurrentRid is unset or when the
                                // reported rid differs from it. A null rid in a later result keeps
                                // the stored one and skips the fetch. While the stored rid stays
                                // null, every poll fetches again.
                                mCurrentRid = chargingData.getRid();

                                // With no activity, or on error, the page falls back to ads:
                                // loadAdData fills the icon, images and banner, and
                                // AdUtils.showAdDialog is called. With an activity, an impression
                                // event is tracked and the ad fields are cleared, so the activity
                                // content replaces them.
                                DisposableObserver<ActivityInfoEntity> activityObserver = new DisposableObserver<ActivityInfoEntity>() {
                                    @Override
                                    public void onComplete() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        removeDisposable(this);
                                        ofChargeActivityInfo.set(null);
                                        //拉取广告数据
                                        loadAdData();
                                        AdUtils.showAdDialog(activity,AdUtils.AdEnum.CHARGING_PAGE.eventName,null);

                                    }

                                    @Override
                                    public void onNext(ActivityInfoEntity activityInfoEntity) {

                                        removeDisposable(this);
                                        ofChargeActivityInfo.set(activityInfoEntity);
                                        if (ofChargeActivityInfo.get() != null) {
                                            new EventTrackRequest().eventTrack("PAGE_CHARGING","FULL_LINK", ofChargeActivityInfo.get().getId(),null,"IMPRESSION");
                                            ofAdIcon.set(null);
                                            ofBannerList.set(null);
                                            ofAdImageList.set(null);

                                        } else {
                                            loadAdData();
                                            AdUtils.showAdDialog(activity,AdUtils.AdEnum.CHARGING_PAGE.eventName,null);

                                        }

                                    }
                                };
                                // The place is read from whichever record is selected when this
                                // result is handled, not from finalRecord. Returning here also
                                // skips the status switch below for this result.
                                ChargingRecord record = null;
                                try {
                                    record = chargingRecords.get(oICurrentIndex.get()).getRecord();
                                } catch (Exception e) {

                                }
                                if (record == null) {
                                    return;
                                }
                                Long placeId = record.getPlaceId();
                                if (placeId != null) {
                                    PlaceDetailModel placeDetailModel = new PlaceDetailModel();
                                    // Each fetch builds a new model, and its observer is
                                    // registered with addDisposable like the vm's other requests.
                                    placeDetailModel.getActivityInfo(placeId).observeOn(AndroidSchedulers.mainThread()).subscribe(activityObserver);
                                    addDisposable(activityObserver);
                                }
                            }

                        }


                        // The status is left unchanged when chargeStatus is absent.
                        if (chargingData.getChargeStatus() != null) {
                            int state = chargingData.getChargeStatus();
                            // Each branch sets the status text, the icon and the booking flag
                            // together. Only 7 and 11 set obIsBooking to true, which also changes
                            // both tickers: elapsed time stops advancing and the booking countdown
                            // starts.
                            switch (chargingData.getChargeStatus()) {
                                case 0:
                                case 10: {
                                    if (state == 10) {
                                        ofChargeStatus.set(AppContext.getInstance().getString(R.string.charing_status_trickle));

                                    } else {
                                        ofChargeStatus.set(AppContext.getInstance().getString(R.string.charing_status_charging));

                                    }
                                    obIsBooking.set(false);
                                    oIStatusIcon.set(0);
                                    break;
                                }
                                case 1:
                                case 2:
                                case 3:
                                case 5: {
                                    //充电结束
                                    if (state == 1) {
                                        ofChargeStatus.set(AppContext.getInstance().getString(R.string.charing_status_full));
                                        oIStatusIcon.set(0);

                                    } else if (state == 2) {
                                        ofChargeStatus.set(AppContext.getInstance().getString(R.string.charing_status_end));
                                        oIStatusIcon.set(0);

                                    } else {
                                        // States 3 and 5 share the end text of state 2 but set
                                        // icon 2 instead of 0.
                                        ofChargeStatus.set(AppContext.getInstance().getString(R.string.charing_status_end));
                                        //异常状态
                                        oIStatusIcon.set(2);

                                    }

                                    obIsBooking.set(false);
                                    break;
                                }
                                //暂停充电和延迟解锁合并
                                case 4:
                                case 6: {
                                    // Both states set icon 2; only the status text differs.
                                    if (state == 4) {
                                        ofChargeStatus.set(AppContext.getInstance().getString(R.string.charing_status_waiting_for_unlock));
                                        oIStatusIcon.set(2);

                                    } else {
                                        ofChargeStatus.set(AppContext.getInstance().getString(R.string.charing_status_pause));
                                        oIStatusIcon.set(2);

                                    }

                                    obIsBooking.set(false);
                                    break;
                                }
                                //预约和重刷预约
                                case 7:
                                case 11: {
                                    if (state == 11) {
                                        ofChargeStatus.set(AppContext.getInstance().getString(R.string.charing_status_booking_retry));
                                    } else {
                                        ofChargeStatus.set(AppContext.getInstance().getString(R.string.charing_status_booking));
                                    }
                                    //设置倒计时
                                    try {
                                        // The countdown is the begin time minus the server
                                        // timestamp, so the device clock does not set its starting
                                        // value. For example, a begin time of 10:30:00 with a
                                        // timestamp of 10:00:00 gives 1800000 ms, which becomes
                                        // 1800 seconds. beginTime is parsed in the default time
                                        // zone; a parse failure leaves the previous countdown and
                                        // ticker unchanged.
                                        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(chargingData.getBeginTime());
                                        bookingCountdown = date.getTime() - chargingData.getTimestamp() * 1000L;
                                        bookingCountdown /= 1000;
                                        try {
                                            countdownHandler.removeCallbacks(countdownTicker);
                                        } catch (Exception ignored) {

                                        }
                                        // Removing the ticker before posting it keeps a single
                                        // countdown running however many booking results arrive.
                                        countdownHandler.post(countdownTicker);
                                    } catch (Exception e) {

                                    }
                                    obIsBooking.set(true);
                                    oIStatusIcon.set(1);

                                    break;
                                }


                                case 9: {
                                    ofChargeStatus.set(AppContext.getInstance().getString(R.string.charing_status_opening));
                                    obIsBooking.set(false);
                                    oIStatusIcon.set(0);
                                    break;
                                }

                                //异常状态
                                default:
                                    // Unknown statuses keep the previous status text; they only
                                    // clear booking and set icon 2.
                                    obIsBooking.set(false);
                                    oIStatusIcon.set(2);
                                    break;

                            }
                        }


                    }

                    // A failed request is skipped inside flatMap, so polling goes on with the
                    // next tick.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                };
        // A wrapper that has no ChargingRecord gets no poll.
        if (current.getRecord() == null) {
            return;
        }
        // interval(0, 5) fires immediately and then every five seconds. Each tick builds a request
        // for the captured record's pid and start sequence. flatMap lets the requests overlap, so
        // if one takes longer than five seconds, results can arrive out of order.
        Observable.interval(0, 5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Long, ObservableSource<ChargingData>>() {
                    @Override
                    public ObservableSource<ChargingData> apply(@NonNull Long aLong) throws Exception {

                        PileChargingModel pileChargingModel = new PileChargingModel();

                        return Observable.wrap(pileChargingModel.getChargingData(finalRecord.getRecord().getPid(), finalRecord.getRecord().getStartChargeSeq()))
                                .onErrorResumeNext(Observable.<ChargingData>empty());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(chargingDisposable);

        addDisposable(chargingDisposable);
    }

    /**
     * Requests pile detail for every record at once. Responses can arrive in any order, so each is
     * matched back by pid and stored on the first wrapper with that pid. It is also applied to
     * place nature and the buyout flag when that wrapper is the selected one. Errors are ignored,
     * and this observer is never unregistered here.
     */
    private void loadPileDetails() {
        DisposableObserver<PileDetailEntity> pileDetailDisposableObserver = new DisposableObserver<PileDetailEntity>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(PileDetailEntity pileDetailEntity) {
                for (int i = 0; i < chargingRecords.size(); i++) {
                    if (TextUtils.equals(chargingRecords.get(i).getRecord().getPid(), pileDetailEntity.getPid())) {
                        chargingRecords.get(i).setEntity(pileDetailEntity);
                        if (i == oICurrentIndex.get()) {
                            //设置场站性质
                            ofPlaceNature.set(pileDetailEntity.getPlaceNature());
                            //设置买断按钮状态
                            if (pileDetailEntity.getPrivatePileType() != null && pileDetailEntity.getPrivatePileType() == 0 && pileDetailEntity.getBuyUp() != null && !pileDetailEntity.getBuyUp()) {
                                // The buyout option shows only when privatePileType is 0 and buyUp
                                // is explicitly false; a null in either field hides it. refresh
                                // applies the same rule from the cached entity.
                                obBuyoutShow.set(true);

                            } else {
                                obBuyoutShow.set(false);
                            }
                        }
                        break;
                    }

                }
            }
        };
        // flatMap subscribes to every per-record request without ordering, so results reach onNext
        // in the order they complete.
        Observable.fromIterable(chargingRecords)
                .flatMap(new Function<TranslateChargingRecord, ObservableSource<PileDetailEntity>>() {
                    @Override
                    public ObservableSource<PileDetailEntity> apply(@NonNull TranslateChargingRecord translateChargingRecord) throws Exception {
                        PileDetailModel pileDetailModel = new PileDetailModel();
                        return pileDetailModel.getPileDetail(translateChargingRecord.getRecord().getPid());
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(pileDetailDisposableObserver);
        addDisposable(pileDetailDisposableObserver);

    }

    //设置当前时间段价格
    private void loadCurrentPrice() {

        // Fetches the selected record's rate periods by place, pile and start sequence, then picks
        // the period that covers the current minute of the day. Without a placeId nothing is
        // requested and the previous price stays.
        ChargingRecord record = null;
        try {
            record = chargingRecords.get(oICurrentIndex.get()).getRecord();
        } catch (Exception e) {

        }
        if (record == null) {
            return;
        }
        String pid = record.getPid();
        Long placeId = record.getPlaceId();
        String startChargeSeq = record.getStartChargeSeq();
        if (placeId != null) {
            PileDetailModel pileDetailModel = new PileDetailModel();
            Observable<List<PlaceRateEntity>> observable = pileDetailModel.getPlaceRate("" + placeId, pid, startChargeSeq);
            DisposableObserver<List<PlaceRateEntity>> placeRateDisposableObservable = new DisposableObserver<List<PlaceRateEntity>>() {
                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable e) {

                    removeDisposable(this);
                    ofCurrentPrice.set(null);
                }

                @Override
                public void onNext(List<PlaceRateEntity> rates) {
                    removeDisposable(this);
                    Calendar calendar = Calendar.getInstance();
                    //当前时间是否在场站时段内
                    boolean priceExist = false;
                    // Gives the minutes since local midnight. At 14:30 this is 870, which matches
                    // a rate with startTime 840 and endTime 900 because both bounds are inclusive.
                    // The loop does not stop at a match, so when periods overlap the last matching
                    // one wins; periods with unparsable times are skipped.
                    int minutes = (int) ((calendar.getTimeInMillis() - DateUtils.getStartTimeOfDay()) / (60 * 1000));

                    for (int i = 0; i < rates.size(); i++) {
                        PlaceRateEntity rate = rates.get(i);
                        if (rate != null) {
                            try {
                                int startTime = Integer.valueOf(rate.getStartTime());
                                int endTime = Integer.valueOf(rate.getEndTime());
                                if (minutes >= startTime && minutes <= endTime) {
                                    ofCurrentPrice.set(rate.getCost());
                                    priceExist = true;
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                    // With no matching period the price is cleared rather than left at an older
                    // value.
                    if (!priceExist) {
                        ofCurrentPrice.set(null);
                    }

                }
            };
            observable.observeOn(AndroidSchedulers.mainThread()).subscribe(placeRateDisposableObservable);
            addDisposable(placeRateDisposableObservable);
        }

    }


    /**
     * Asks for the start result once per second, starting at once, until success, failure or
     * timeout. Result "0" ends polling and opens the main tab, after the dialog finishes scrolling
     * its messages if it is showing. "1" keeps waiting. "2" or a request error dismisses the
     * dialog and shows a failure toast. Null or any other result is ignored.
     */
    private void pollStartResult(Context context, final String pid, final String startChargeSeq) {
        final DisposableObserver<StartChargeResultEntity> disposable = new DisposableObserver<StartChargeResultEntity>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                if (startResultDialog != null) {
                    startResultDialog.dismissDialog();
                }
                removeDisposable(this);
                ToastUtils.showToast(R.string.charging_fail);
            }

            @Override
            public void onNext(StartChargeResultEntity result) {
                if (result != null && TextUtils.equals(result.getResult(), "0")) {
                    removeDisposable(this);
                    //启动充电成功，结束轮询
                    if (startResultDialog != null && startResultDialog.isShowing()) {
                        startResultDialog.skipAllToEnd(new MessageScrollView.OnScrollFinishedCallback() {
                            @Override
                            public void onFinished() {
                                startResultDialog.dismissDialog();
                                Intent intent = new Intent(context, MainTabActivity.class);
                                intent.putExtra("extra_tab", 0);
                                context.startActivity(intent);
                            }
                        });
                    } else {
                        Intent intent = new Intent(context, MainTabActivity.class);
                        intent.putExtra("extra_tab", 0);
                        context.startActivity(intent);
                    }
                } else if (result != null && TextUtils.equals(result.getResult(), "1")) {
                    //启动中
                } else if (result != null && TextUtils.equals(result.getResult(), "2")) {
                    //启动失败，结束轮询
                    if (startResultDialog != null) {
                        startResultDialog.dismissDialog();
                    }
                    removeDisposable(this);
                    ToastUtils.showToast(R.string.charging_fail);
                }
            }
        };

        Observable.interval(0, 1, TimeUnit.SECONDS) //每秒轮询

                .flatMap(new Function<Long, ObservableSource<StartChargeResultEntity>>() {
                    @Override
                    public ObservableSource<StartChargeResultEntity> apply(@NonNull final Long aLong) throws Exception {

                        // The tick count is pushed to the dialog on the UI thread because interval
                        // ticks arrive on an RxJava computation thread. This happens only when the
                        // context is an Activity and the dialog is showing.
                        if (context instanceof Activity && startResultDialog != null && startResultDialog.isShowing()) {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    startResultDialog.setSec(aLong);
                                }
                            });
                        }

                        // From tick 30, about thirty seconds after the first request, the dialog
                        // is dismissed, polling is unregistered and the over-time page opens. A
                        // null context gets a toast instead.
                        if (aLong >= 30L) {
                            if (startResultDialog != null) {
                                startResultDialog.dismissDialog();
                            }
                            removeDisposable(disposable);

                            //去往错误页面
                            if (context != null) {
                                Intent intent = new Intent(context, ChargeStartOverTimeActivity.class);
                                context.startActivity(intent);
                            } else {
                                showToast("开启充电失败");
                            }
                        }
                        PileDetailModel pileDetailModel = new PileDetailModel();
                        return pileDetailModel.getStartChargeResult(pid, startChargeSeq);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(disposable);
        addDisposable(disposable);

    }

    //处理充电异常
    private void handleChargeError(HoochargeException ex, final String pid, final Long packageId, final String mShowCoupon, final String couponId, final String chargeSeq, final String flag) {

        // A null error code shows a generic failure toast; otherwise the code decides the
        // reaction. CODE_LESS_ONE_HOUR offers a retry that calls startCharge2 again with the same
        // arguments but isReserve 1. CODE_NO_BALANCE shows the same dialog with no retry. Any
        // other code toasts the server message.
        if (ex.getErrorCode() == null) {
            ToastUtils.showToast(R.string.charging_fail);
        } else {
            //此处针对不同错误码分别处理
            switch (ex.getErrorCode()) {
                //余额不足弹窗
                case HttpCodes.CODE_LESS_ONE_HOUR:
                    CommonDialog.showMoneyNotEnoughDialog(activity, true, new CommonDialog.MoneyOntEnoughCallBack() {
                        @Override
                        public void startCharge() {
                            startCharge2(activity, pid, 1, packageId, mShowCoupon, couponId, chargeSeq, flag);

                        }
                    });

                    break;
                case HttpCodes.CODE_NO_BALANCE:
                    CommonDialog.showMoneyNotEnoughDialog(activity, false, null);
                    break;
                // Fetches the unpaid order and shows it only when the result is non-null. An error
                // toasts the start error's message.
                case HttpCodes.CODE_CHARGE_UNPAY_ORDER:
                    DisposableObserver<UnpayOrderInfo> unpayOrderInfoObserver = new DisposableObserver<UnpayOrderInfo>() {

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            removeDisposable(this);
                            ToastUtils.showToast(ex.getMessage());
                        }

                        @Override
                        public void onNext(UnpayOrderInfo unpayOrderInfo) {
                            removeDisposable(this);
                            if (unpayOrderInfo != null) {
                                CommonDialog.showUnpayOrderDialog(activity, unpayOrderInfo);
                            }
                        }
                    };
                    PileDetailModel pileDetailModel = new PileDetailModel();
                    pileDetailModel.getUnpayOrderInfo().observeOn(AndroidSchedulers.mainThread()).subscribe(unpayOrderInfoObserver);
                    addDisposable(unpayOrderInfoObserver);

                    break;
                default:
                    ToastUtils.showToast(ex.getMessage());
                    break;
            }
        }


    }

    //开始充电
    final void startCharge2(Context context, String pid, int isReserve, final Long packageId, final String mShowCoupon, final String couponId, final String chargeSeq, final String flag) {
        // worryFree is sent as 1 only when the selected record reports worryFree 1. A missing
        // record sends 0.
        int worryFreeCharge = 0;
        try {
            ChargingRecord record = chargingRecords.get(oICurrentIndex.get()).getRecord();
            if (record != null && record.getWorryFree() != null && record.getWorryFree() == 1) {
                worryFreeCharge = 1;
            }
        } catch (Exception e) {

        }
        // The loading dialog stays up until the start request answers; both callbacks hide it
        // before deciding what to show.
        showCommonLoading();
        PileDetailModel pileDetailModel = new PileDetailModel();
        DisposableObserver<StartChargeEntity> disposable = new DisposableObserver<StartChargeEntity>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
                hideCommonLoading();


                // Only a HoochargeException carries the error code that handleChargeError switches
                // on. Any other failure gets the generic toast.
                if (e instanceof HoochargeException) {
                    handleChargeError((HoochargeException) e, pid, packageId, mShowCoupon, couponId, chargeSeq, flag);
                } else {
                    ToastUtils.showToast(R.string.charging_fail);
                }

            }


            @Override
            public void onNext(StartChargeEntity startChargeResultVo) {
                removeDisposable(this);
                hideCommonLoading();

                // A response without a start sequence counts as a failure. With charging "1" or a
                // non-empty mShowCoupon, the main tab opens at once. Otherwise the result dialog
                // is shown at 60 and pollStartResult tracks the start using the new sequence.
                if (startChargeResultVo != null && !TextUtils.isEmpty(startChargeResultVo.getStartChargeSeq())) {
                    if (TextUtils.equals(startChargeResultVo.getCharging(), "1") || !TextUtils.isEmpty(mShowCoupon)) {
                        Intent intent = new Intent(context, MainTabActivity.class);
                        intent.putExtra("extra_tab", 0);
                        context.startActivity(intent);
                    } else {
                        // The dialog is built once per vm with its fail-reason click handler, so
                        // later starts only reset its seconds and show it again.
                        if (startResultDialog == null) {
                            startResultDialog = new NewGetStartResultDialog(context);
                            startResultDialog.setClickChargeErrorReasonListener(new OnClickThrottleListener() {
                                @Override
                                protected void onThrottleClick(View v) {

                                    CommonDialog.showChargeFailReasonDialog(v.getContext());
                                }
                            });
                        }
                        //开始倒计时
                        startResultDialog.setSec(60L);
                        startResultDialog.showDialog();
                        pollStartResult(context, pid, startChargeResultVo.getStartChargeSeq());
                    }

                } else {
                    ToastUtils.showToast(R.string.charging_fail);
                }

            }
        };
        // modifyReservation carries the start request. isReserve is 0 from the immediate-start
        // flow and 1 from the insufficient-balance retry.
        pileDetailModel.modifyReservation(pid, isReserve, packageId, mShowCoupon, couponId, chargeSeq, flag, worryFreeCharge).observeOn(AndroidSchedulers.mainThread()).subscribe(disposable);
        addDisposable(disposable);
    }

    //支付
    private void payOrder(String orderId) {
        // The key is loaded on demand because the payment arguments below are decrypted with
        // RSAUtils.sKey.
        if (TextUtils.isEmpty(RSAUtils.sKey)) {
            RSAUtils.getPrivateKey();
        }
        DisposableObserver<PayOrderV2Entity> disposable = new DisposableObserver<PayOrderV2Entity>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

                toggleHideLoading();
                removeDisposable(this);
                if (e instanceof HoochargeException) {
                    showToast(e.getMessage());
                }

            }


            @Override
            public void onNext(PayOrderV2Entity payOrderEntity) {
                // The loading dialog opened by createActivityOrder2 is hidden here on either
                // outcome.
                toggleHideLoading();
                removeDisposable(this);
                if (payOrderEntity != null && !TextUtils.isEmpty(payOrderEntity.getArgs())) {
                    String argsStr = payOrderEntity.getArgs();
                    // The payment arguments arrive encrypted. The decrypted JSON is parsed into
                    // one ArgsBean whose fields feed whichever channel payType selects. A payType
                    // that matches no branch does nothing after the loading is hidden.
                    String decryptedLong = RSAUtils.decryptLong(argsStr, RSAUtils.sKey);
                    Gson gson = new Gson();
                    PayOrderEntity.ArgsBean argvBean = gson.fromJson(decryptedLong, PayOrderEntity.ArgsBean.class);
                    //银联支付
                    if (payOrderEntity.getPayType() != null && payOrderEntity.getPayType() == PayTypeConst.YUN) {
                        UPPayAssistEx.startPay(activity, null, null, argvBean.getTn(), "00");
                        // mIsPaying marks that an external payment flow was launched; nothing in
                        // this class clears it.
                        mIsPaying=true;
                    } else if (payOrderEntity.getPayType() != null && payOrderEntity.getPayType() == PayTypeConst.WX) {
                        // Without the WX app, only a toast is shown and mIsPaying is left
                        // unchanged.
                        if (MyWXApi.canUseWX()) {

                            PayReq request = new PayReq();
                            request.appId = argvBean.getAppid();
                            request.sign = argvBean.getSign();
                            request.partnerId = argvBean.getPartnerid();
                            request.prepayId = argvBean.getPrepayid();
                            request.nonceStr = argvBean.getNoncestr();
                            request.timeStamp = argvBean.getTimestamp();
                            request.packageValue = argvBean.getPackageEscape();
                            MyWXApi.getWXAPI().sendReq(request);
                            mIsPaying=true;

                        } else {
                            showToastRes(R.string.account_not_install_wx_tip);
                        }
                    } else if (payOrderEntity.getPayType() != null && (payOrderEntity.getPayType() == PayTypeConst.ALI || payOrderEntity.getPayType() == PayTypeConst.ALI_CYCLE)) {
                        //支付宝支付
                        DisposableSingleObserver<String> alipayObserver = new DisposableSingleObserver<String>() {
                            @Override
                            public void onError(Throwable e) {
                                removeDisposable(this);
                            }

                            @Override
                            public void onSuccess(String rawResult) {
                                removeDisposable(this);
                                AlipayResult alipayResult = new AlipayResult(rawResult);
                                String resultStatus = alipayResult.getResultStatus();
                                // Only status "9000" posts a success PayResultEntity. "4000",
                                // "6001", "6002" and "8000" post a failure, and any other status
                                // posts nothing. Results go out over RxBus rather than into this
                                // vm's fields.
                                if (TextUtils.equals(resultStatus, "9000")) {
                                    RxBus.getDefault().post(new PayResultEntity(1, getString(R.string.account_pay_success)));
                                } else if (TextUtils.equals(resultStatus, "4000") ||
                                        TextUtils.equals(resultStatus, "6001") ||
                                        TextUtils.equals(resultStatus, "6002")) {
                                    RxBus.getDefault().post(new PayResultEntity(0, getString(R.string.account_pay_fail)));
                                } else if (TextUtils.equals(resultStatus, "8000")) {
                                    RxBus.getDefault().post(new PayResultEntity(0, getString(R.string.account_pay_fail)));
                                }
                            }
                        };


                        // PayTask.pay blocks while the payment runs, so it is called on a new
                        // thread and only its result is observed on the main thread. Errors are
                        // dropped after the observer unregisters.
                        Single.just(argvBean.getArgs())
                                .subscribeOn(Schedulers.newThread())
                                .map(new Function<String, String>() {
                                    @Override
                                    public String apply(@NonNull String orderString) throws Exception {

                                        mIsPaying=true;
                                        PayTask alipay = new PayTask(activity);
                                        return alipay.pay(orderString, true);
                                    }
                                }).observeOn(AndroidSchedulers.mainThread()).subscribe(alipayObserver);
                        addDisposable(alipayObserver);
                    }

                }
            }
        };
        PayOrderRequest payOrderRequest = new PayOrderRequest();
        payOrderRequest.getPayInfoByOrderIdV2(orderId).observeOn(AndroidSchedulers.mainThread()).subscribe(disposable);
        addDisposable(disposable);
    }

    //停止充电
    private void stopCharge2() {
        // The explicit size check returns before any lookup when the index is past the end of the
        // list.
        if (chargingRecords.size() <= oICurrentIndex.get()) {
            return;
        }
        ChargingRecord chargingRecord = null;

        try {
            chargingRecord = chargingRecords.get(oICurrentIndex.get()).getRecord();
        } catch (Exception ignored) {

        }
        if (chargingRecord == null) {
            return;
        }

        String pid = chargingRecord.getPid();
        String startChargeSeq = chargingRecord.getStartChargeSeq();
        showCommonLoading();
        PileChargingModel pileChargingModel = new PileChargingModel();
        DisposableObserver<StartChargeResult> disposable = new DisposableObserver<StartChargeResult>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
                hideCommonLoading();
                ToastUtils.showToast(e.getMessage());

            }

            @Override
            public void onNext(StartChargeResult startChargeResult) {
                //加载框由充电数据轮询在充电结束时关闭
                removeDisposable(this);

            }
        };
        // Stopping is confirmed by the charging-data poll, not by this response. onNext only
        // unregisters; the completion branch in loadChargingData hides the loading and removes the
        // record. Only an error hides the loading here.
        pileChargingModel.stopCharge(pid, startChargeSeq).observeOn(AndroidSchedulers.mainThread()).subscribe(disposable);
        addDisposable(disposable);
    }



    /**
     * Binding helper: an empty URL makes the view INVISIBLE, so it keeps its layout space, unlike
     * bindDisplayImage, which uses GONE.
     */
    public static void bindAdImage(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.INVISIBLE);
        } else {
            ImageHelper.displayImage(imageView, url);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Filters the list to charging-page entries. A non-empty result gets a fresh
     * SimpleBannerAdapter on each bind, starts the banner and records an ad-show event. An empty
     * or null result hides the banner.
     */
    public static void bindChargingBanner(Banner banner, List<AdEntity.CommonBean> adList) {

        List<AdEntity.CommonBean> modifyList = AdUtils.filterBannerData(adList, AdUtils.AdEnum.CHARGING_PAGE.eventName);
        if (modifyList != null && modifyList.size() > 0) {
            final AutoFlingPagerAdapter<AdEntity.CommonBean> pagerAdater = new SimpleBannerAdapter();
            banner.setAdapter(pagerAdater);
            pagerAdater.setData(modifyList);
            banner.start();
            banner.setVisibility(View.VISIBLE);
            ZhugeUtils.trackAdShow(modifyList, "banner");

        } else {
            banner.setVisibility(View.GONE);
        }

    }

    public static void bindDisplayImage(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.GONE);
        } else {
            ImageHelper.displayImage(imageView, url);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * share() lets both observers below join one subscription to the user-info request while it is
     * running. One observer formats the balance; the other, a BalanceTipObserver, sets the tip.
     * Errors are ignored by both.
     */
    private void getBalance() {

        UserInfoRequest userInfoRequest = new UserInfoRequest();
        Observable<UserInfoEntity> getUserInfoByApi3 = userInfoRequest.getUserInfoByApi3().share();
        DisposableObserver<UserInfoEntity> disposableObserver = new DisposableObserver<UserInfoEntity>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(UserInfoEntity userInfoEntity) {

                if (userInfoEntity != null && userInfoEntity.getBalance() != null) {
                    // The balance is updated only when it is non-null. It is floored to two
                    // decimals with the 元 suffix, so 12.349 shows as "12.34元".
                    ofBalance.set(MathUtils.formatDecimalFloorToString(userInfoEntity.getBalance(), 2) + "元");
                }
            }
        };
        getUserInfoByApi3.observeOn(AndroidSchedulers.mainThread()).subscribe(disposableObserver);
        addDisposable(disposableObserver);
        // 余额提示
        BalanceTipObserver balanceTipObserver = new BalanceTipObserver();
        // vm has to be assigned before subscribing, since every BalanceTipObserver callback
        // dereferences it.
        balanceTipObserver.vm = this;
        getUserInfoByApi3.observeOn(AndroidSchedulers.mainThread()).subscribe(balanceTipObserver);
        addDisposable(balanceTipObserver);
    }

    /**
     * Resets the selection to the first record and starts every load; in this class only setRecord
     * calls it, right after rebuilding the list. loadPileDetails and loadChargingData run
     * concurrently, so a completion result can arrive before the pile detail and then has no
     * placeId.
     */
    private void init() {
        //默认选择第一辆车
        oICurrentIndex.set(0);
        //车辆数
        oICarNum.set(chargingRecords.size());
        //详细信息
        loadPileDetails();
        //获取余额
        getBalance();

        //充电数据
        loadChargingData();

        //加载当前时间段价格
        loadCurrentPrice();
    }


    @Override
    public void release() {
        // Stops the foreground poll and both tickers and closes the loading dialog. Other
        // registered requests, the background poll and the service-time countdown are not touched
        // here.
        try {
            removeDisposable(chargingDisposable);
            hideCommonLoading();
            try {
                timeHandler.removeCallbacks(timeTicker);
                elapsedSeconds = null;
            } catch (Exception ignored) {

            }
            countdownHandler.removeCallbacks(countdownTicker);
            bookingCountdown = 0;
        } catch (Exception e) {

        }
    }

    /**
     * 供viewmodel内部使用(手动刷新)
     */
    final void refresh() {
        // Used after every index change. It restarts charging-data polling and price loading for
        // the new record and reapplies place nature and buyout from the cached pile detail.
        // Balance and pile details are not reloaded, so a record whose detail has not arrived
        // shows a null nature and no buyout.
        oICarNum.set(chargingRecords.size());
        //刷新上次轮询进度
        loadChargingData();
        //加载当前时间段价格
        loadCurrentPrice();
        try {
            ofPlaceNature.set(chargingRecords.get(oICurrentIndex.get()).getEntity().getPlaceNature());
        } catch (Exception ex) {
            ofPlaceNature.set(null);
        }
        try {
            PileDetailEntity pileDetailEntity = chargingRecords.get(oICurrentIndex.get()).getEntity();
            if (pileDetailEntity.getPrivatePileType() != null && pileDetailEntity.getPrivatePileType() == 0 && pileDetailEntity.getBuyUp() != null && !pileDetailEntity.getBuyUp()) {
                obBuyoutShow.set(true);


            } else {
                obBuyoutShow.set(false);
            }
        } catch (Exception ex) {
            obBuyoutShow.set(false);
        }


    }

    //创建订单
    private void createOrderForCurrentRecord(int payType) {
        // Without a record or a placeId, the buy action does nothing: no toast and no loading.
        ChargingRecord chargingRecord = null;
        try {
            chargingRecord = chargingRecords.get(oICurrentIndex.get()).getRecord();
        } catch (Exception ignored) {

        }
        if (chargingRecord == null) {
            return;
        }
        if (chargingRecord.getPlaceId() != null) {
            createActivityOrder2(payType, chargingRecord.getPlaceId());
        }

    }

    /**
     * Opens the loading dialog, creates an activity order for placeId and the chosen pay type, and
     * hands the order id to payOrder, which hides the loading once the payment info answers. Error
     * code 71125005 also clears ofChargeActivityInfo, beyond the toast.
     */
    final void createActivityOrder2(int mPayType, final long placeId) {
        toggleShowLoading();
        DisposableObserver<CreateOrderEntity> disposable = new DisposableObserver<CreateOrderEntity>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
                toggleHideLoading();
                if (e instanceof HoochargeException) {
                    showToast(e.getMessage());
                    Integer errorCode = ((HoochargeException) e).getErrorCode();
                    if (errorCode != null && errorCode == 71125005) {
                        ofChargeActivityInfo.set(null);
                    }
                }
            }

            @Override
            public void onNext(CreateOrderEntity orderEntity) {
                removeDisposable(this);
                if (orderEntity != null && orderEntity.getOrderId() != null) {
                    payOrder(orderEntity.getOrderId());
                } else {
                    toggleHideLoading();
                    showToast("创建订单失败");
                }
            }
        };
        new PayOrderRequest().createActivityOrder(placeId, mPayType).observeOn(AndroidSchedulers.mainThread()).subscribe(disposable);
        addDisposable(disposable);
    }


    /**
     * 车位对应数据详情
     */
    public void setRecord(ArrayList<ChargingRecord> chargingRecords) {
        // Replaces the list rather than merging into it. Each ChargingRecord gets a fresh wrapper
        // with no pile detail, and init then restarts everything from index 0. A null list leaves
        // the list empty, and then only the balance request does anything.
        this.chargingRecords.clear();
        if (chargingRecords != null) {
            for (int i = 0; i < chargingRecords.size(); i++) {
                TranslateChargingRecord record = new TranslateChargingRecord();
                record.setRecord(chargingRecords.get(i));
                this.chargingRecords.add(record);
            }
        }

        init();
    }


    /**
     * A new dialog is created on every call, after the previous one is dismissed, so the field
     * always refers to the one currently showing.
     */
    public void showCommonLoading(){
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog  = UIHelper.showLoadingDialog(activity);
        loadingDialog.show();
    }


    public void hideCommonLoading() {
        if (loadingDialog != null) {
            loadingDialog .dismiss();
        }
    }

    //切换至下一个车位
    public void onClickNextCarport(View view) {
        // Wraps around: with three records, index 2 moves to 0. With one record the index stays at
        // 0 and refresh just restarts the loads.
        if (oICurrentIndex.get() >= chargingRecords.size() - 1) {
            oICurrentIndex.set(0);

        } else {
            oICurrentIndex.set(oICurrentIndex.get() + 1);
        }
        refresh();

    }

    //切换至上一个车位
    public void onClickPreCarport(View view) {
        // Wraps backwards: with three records, index 0 moves to 2. An empty list sets -1, and
        // refresh's lookups then find nothing.
        if (oICurrentIndex.get() <= 0) {
            oICurrentIndex.set(chargingRecords.size() - 1);

        } else {
            oICurrentIndex.set(oICurrentIndex.get() - 1);
        }
        refresh();
    }

    //选择订单
    public void onClickSelectOrder(View view) {
        // The dialog receives the live wrapper list and reports the chosen position, which becomes
        // the new index before refresh.
        CommonDialog.showSelectOrderDialog(view.getContext(), chargingRecords, new CarAdapter.SelectOrderCallBack() {
            @Override
            public void onSelect(int index) {

                oICurrentIndex.set(index);
                refresh();
            }
        });
    }

    //活动跳转页面
    public void onClickAdIcon(View view) {
        // Clicks do nothing until an icon with a non-empty link has been set by loadAdData.
        if (ofAdIcon.get() == null || TextUtils.isEmpty(ofAdIcon.get().getLink())) {
            return;
        }
        AdEntity.CommonBean icon = ofAdIcon.get();
        // This tracking event fires when the icon is clicked. If a property
        // fails to be added, the event is still sent without it.
        JSONObject properties = new JSONObject();
        try {
            properties.put("广告位的名称", icon.getEvent());
            properties.put("活动ID", icon.getActivityId());
            properties.put("广告位链接地址",
                    icon.getLink());
            properties.put("广告位顺序", 1);
            properties.put("广告位类型", "活动小图标");

        } catch (Exception ignored) {

        }

        // The tracking event is sent before navigation to the icon's link.
        ZhugeUtils.track(ZhugeEvent.AD_CLICK.eventName, properties);
        WebActHelper.goToWebView(view.getContext(), ofAdIcon.get().getLink());
    }

    //立即购买
    public void onClickBuy(View view) {

        // Shows the activity price. Once a pay type is picked, it tracks a click with the activity
        // id and creates an order for the current record's place.
        CommonDialog.showSelectPayStyleDialog(view.getContext(), ofChargeActivityInfo.get().getPrice(), new CommonDialog.SelectPayStyleCallBack() {
            @Override
            public void pay(int payType) {
                new EventTrackRequest().eventTrack("PAGE_CHARGING","FULL_LINK", ofChargeActivityInfo.get().getId(),null,"CLICK");
                createOrderForCurrentRecord(payType);

            }
        });
    }

    //活动费用明细跳转
    public void onClickActivityFee(View view) {
        Long placeId = null;
        try {
            placeId = chargingRecords.get(oICurrentIndex.get()).getRecord().getPlaceId();
        } catch (Exception ignored) {

        }
        if (placeId == null) {
            return;
        }
        // The place id is appended as an extra query parameter after setHeadHide has processed the
        // base page address.
        WebActHelper.goToWebView(view.getContext(), WebActHelper.setHeadHide("https://web2.service.example/v3/activityFee.html") + "&placeId=" + placeId);

    }

    //立即开始
    public void onClickChangeReservationToStart(final View view) {

        CommonDialog.showConfirmChargeRightNowDialog(view.getContext(), new CommonDialog.ChargeRightNowCallBack() {
            @Override
            public void start() {
                ChargingRecord chargingRecord = null;
                try {
                    chargingRecord = chargingRecords.get(oICurrentIndex.get()).getRecord();
                } catch (Exception ignored) {

                }
                if (chargingRecord == null) {
                    return;
                }
                final String pid = chargingRecord.getPid();
                final Long placeId = chargingRecord.getPlaceId();
                final String startChargeSeq = chargingRecord.getStartChargeSeq();
                // When isSimpleAccount is false, charging starts directly without a package.
                // Otherwise usable packages are looked up first.
                if (!UserMemoryCache.getInstance().isSimpleAccount()) {
                    startCharge2(view.getContext(), pid, 0, null, null, null, startChargeSeq, "0");
                } else {
                    showCommonLoading();
                    //立即开始查找优惠券
                    DisposableObserver<List<CardEntity>> couponListDisposable = new DisposableObserver<List<CardEntity>>() {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            removeDisposable(this);
                            startCharge2(view.getContext(), pid, 0, null, null, null, startChargeSeq, "0");
                        }

                        @Override
                        public void onNext(List<CardEntity> cardEntities) {
                            removeDisposable(this);

                            // A single package whose rule has silent 1 is applied without asking.
                            // Several packages, or one that is not silent, open the coupon picker,
                            // where a null choice starts without a package. An empty list or a
                            // lookup error also starts without one.
                            if (cardEntities != null && cardEntities.size() == 1 && cardEntities.get(0) != null && cardEntities.get(0).getRule() != null && cardEntities.get(0).getRule().getSilent() != null && cardEntities.get(0).getRule().getSilent() == 1) {


                                final CardEntity cardEntity = cardEntities.get(0);
                                startCharge2(view.getContext(), pid, 0, cardEntity.getPackageId(), null, null, startChargeSeq, "0");
                            } else if (cardEntities != null && cardEntities.size() > 0) {
                                hideCommonLoading();
                                //选择卡劵
                                CommonDialog.showSelectCouponDialog(activity, cardEntities, null, null, new CouponAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(CardEntity entity) {


                                        startCharge2(view.getContext(), pid, 0, entity == null ? null : entity.getPackageId(), null, null, startChargeSeq, "0");
                                    }
                                });
                            } else {
                                startCharge2(view.getContext(), pid, 0, null, null, null, startChargeSeq, "0");
                            }

                        }
                    };
                    // Without a pid or placeId, the lookup is skipped and charging starts without
                    // a package. The loading dialog opened above stays until startCharge2 replaces
                    // it.
                    if (!TextUtils.isEmpty(pid) && placeId != null) {
                        PileDetailModel pileDetailModel = new PileDetailModel();
                        pileDetailModel.getAllPackageList(pid, String.valueOf(placeId), null).observeOn(AndroidSchedulers.mainThread()).subscribe(couponListDisposable);
                        addDisposable(couponListDisposable);
                    } else {
                        startCharge2(view.getContext(), pid, 0, null, null, null, startChargeSeq, "0");
                    }

                }

            }
        });
    }

    //查看启动失败原因
    public void onClickCheckChargeFailReason(View view) {
        CommonDialog.showChargeFailReasonDialog(view.getContext());

    }

    //充值
    public void onClickRecharge(View view) {

        // The recharge page address goes through setHeadHide and then setImmersive before it is
        // opened.
        WebActHelper.goToWebView(view.getContext(), WebActHelper.setImmersive(WebActHelper.setHeadHide("https://web2.service.example/v3/recharge.html")));
    }

    //订单详情
    public void onClickChargeDetail(View view) {

        ChargingRecord chargingRecord = null;
        try {
            chargingRecord = chargingRecords.get(oICurrentIndex.get()).getRecord();
        } catch (Exception ignored) {

        }
        if (chargingRecord == null) {
            return;
        }
        String pid = chargingRecord.getPid();
        final Long rid = chargingRecord.getRid();
        String chargeSeq = chargingRecord.getStartChargeSeq();

        // The detail page opens only when the pid, rid and start sequence are all present.
        // Otherwise the click does nothing.
        if (!TextUtils.isEmpty(pid) && rid != null && !TextUtils.isEmpty(chargeSeq)) {
            WebActHelper.goToWebView(view.getContext(), WebActHelper.setHeadHide("https://web2.service.example/v3/chargeDetail/charging.html?pid=" + pid + "&rid=" + rid + "&startChargeSeq=" + chargeSeq));

        }

    }


    //费用明细
    public void onClickRateDetail(View view) {
        ChargingRecord chargingRecord = null;
        try {
            chargingRecord = chargingRecords.get(oICurrentIndex.get()).getRecord();
        } catch (Exception ignored) {

        }
        if (chargingRecord == null) {
            return;
        }
        // A null placeId is passed through unchanged to the account detail page.
        AccountDetailActivity.gotoAccountDetailActivity(view.getContext(), chargingRecord.getPlaceId(), chargingRecord.getPid(), chargingRecord.getStartChargeSeq());

    }


    //订单详情(如果预约中按钮切换至费用明细)
    public void onClickDetail(View view) {
        // The choice follows obIsBooking at click time, which the status switch in
        // loadChargingData sets only for states 7 and 11.
        if (obIsBooking.get()) {
            onClickRateDetail(view);
        } else {
            onClickChargeDetail(view);
        }
    }

    //私桩续约
    public void onClickPrivateRenew(View view) {
        ChargingRecord chargingRecord = null;
        try {
            chargingRecord = chargingRecords.get(oICurrentIndex.get()).getRecord();
        } catch (Exception ignored) {

        }
        if (chargingRecord == null) {
            return;
        }
        String pid = chargingRecord.getPid();
        // The pid is appended after setHeadHide; a null pid is concatenated as the text "null".
        WebActHelper.goToWebView(view.getContext(), WebActHelper.setHeadHide("https://web2.service.example/v3/private/renew.html") + "&pid=" + pid);

    }

    //停止充电
    public void onClickStop(final View view) {

        // Both confirmations lead to the same stopCharge2; only the dialog differs by booking
        // state, and cancel does nothing.
        if (obIsBooking.get()) {
            CommonDialog.showReserveStopDialog(view.getContext(), new CommonDialog.StopConfrimCallBack() {
                @Override
                public void stop() {
                    stopCharge2();
                }

                @Override
                public void cancel() {

                }
            });
        } else {
            CommonDialog.showChargeStopDialog(view.getContext(), new CommonDialog.StopConfrimCallBack() {
                @Override
                public void stop() {
                    stopCharge2();
                }

                @Override
                public void cancel() {

                }
            });
        }

    }

    //服务时间相关vm
    private final ServiceTimeHelper serviceTimeHelper = new ServiceTimeHelper();
    /**
     * ofServiceTime is the helper's own field, so bindings observe the helper's updates directly
     * without copying.
     */
    public final ObservableField<String> ofServiceTime = serviceTimeHelper.ofServiceTime;

    /**
     * Both service-time methods only delegate to the helper: one starts its time loading and the
     * other closes its countdown.
     */
    public void getServerTime(){
        serviceTimeHelper.getServerTime();
    }

    public void closeServiceTimeCountDown(){
        serviceTimeHelper.closeCountDown();
    }


    //当前充电记录rid
    public Long mCurrentRid = null;
    /**
     * mCurrentRid decides in loadChargingData whether activity info is fetched again. mIsPaying is
     * set by payOrder when a payment channel is launched.
     */
    public boolean mIsPaying = false;



    public void onClickActivitySign(View view) {
        // The current activity info is passed as-is, so it may be null when no activity is loaded.
        CommonDialog.showActivitySignDialog(view.getContext(),ofChargeActivityInfo.get());


    }



    //后台轮询充电数据
    private DisposableObserver<ChargingData> backgroundDisposable;
    public void backgroundGetCurrentData() {
        // Polls the selected record like loadChargingData but reacts only to completion. It stops
        // itself, shows the toast or the completion dialog and posts ChargeEndEvent, without
        // updating fields or removing the record. Its own disposable field keeps it separate from
        // the foreground poll.
        if(backgroundDisposable!=null){
            removeDisposable(backgroundDisposable);
        }
        TranslateChargingRecord current = null;
        try {
            current = chargingRecords.get(oICurrentIndex.get());
        } catch (Exception ignored) {

        }
        if (current == null) {
            return;
        }

        TranslateChargingRecord finalRecord = current;
        backgroundDisposable = new
                DisposableObserver<ChargingData>() {
                    @Override
                    public void onNext(ChargingData chargingData) {
                        if (chargingData == null) {
                            return;
                        }
                        //是否充电结束
                        if (chargingData.getCompleted() != null && chargingData.getCompleted() == 1) {
                            removeDisposable(this);
                            hideCommonLoading();
                            Long placeId = null;
                            try {
                                placeId = finalRecord.getEntity().getPlaceId();
                            } catch (Exception e) {
                            }
                            final Long finalPlaceId = placeId;

                            //已结束状态
                            if (TextUtils.equals(chargingData.getReserving(), "1") && TextUtils.equals(chargingData.getStarted(), "0")) {
                                ToastUtils.showToast("预约已结束，您可以再次发起");

                            } else {
                                CommonDialog.showOrderCompletedDialog(activity, ofPlaceNature.get(), obBuyoutShow.get(), chargingData, placeId, new CommonDialog.OrderCompletedCallBack() {

                                    @Override
                                    public void buy() {

                                        CommonDialog.showSelectPayStyleDialog(activity, ofChargeActivityInfo.get().getPrice(), new CommonDialog.SelectPayStyleCallBack() {
                                            @Override
                                            public void pay(int payType) {
                                                new EventTrackRequest().eventTrack("PAGE_CHARGE_COMPLETE","FULL_LINK", ofChargeActivityInfo.get().getId(),null,"CLICK");
                                                createActivityOrder2(payType, finalPlaceId);

                                            }
                                        });


                                    }

                                    @Override
                                    public void checkOrder() {

                                        CompletedOrderActivity.gotoCompletedActivity(activity, finalRecord, chargingData);
                                    }

                                    @Override
                                    public void onSure() {

                                    }
                                });
                            }

                            RxBus.getDefault().post(new ChargeEndEvent());
                            return;
                        }


                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                };
        if (current.getRecord() == null) {
            return;
        }
        Observable.interval(0, 5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Long, ObservableSource<ChargingData>>() {
                    @Override
                    public ObservableSource<ChargingData> apply(@NonNull Long aLong) throws Exception {

                        PileChargingModel pileChargingModel = new PileChargingModel();

                        // Request errors are not replaced with an empty source here, so the first
                        // failure ends the stream and onError ignores it. Polling stays stopped
                        // until this method is called again.
                        return pileChargingModel.getChargingData(finalRecord.getRecord().getPid(), finalRecord.getRecord().getStartChargeSeq());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(backgroundDisposable);

        addDisposable(backgroundDisposable);
    }
    public void removeBackGroundGetCurrentDataDisposable(){
        // Ends the background poll; it does nothing when no background poll was ever started.
        if(backgroundDisposable!=null){
            removeDisposable(backgroundDisposable);
        }
    }



}

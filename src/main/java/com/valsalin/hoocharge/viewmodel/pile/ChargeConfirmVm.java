/*
 * Drives a charge-confirmation screen for one pile. It loads pile, place, rate, activity, coupon
 * and gun-status data into observable fields for data binding, and turns user clicks into charge
 * or reservation requests. Construction calls loadPileDetail, whose success stores placeId and
 * then starts the balance-migration check, the rate lookup and the activity lookup. The migration
 * check falls through to receivable coupons and then to the card list, and the activity lookup
 * falls through to ads when no activity comes back. Every confirm or reserve path ends in
 * startChargeOrReservation, which reads the shared wy, charge-full, money and card state; an
 * immediate start is then polled once a second for up to 30 ticks. Each observer subscribed here
 * is also passed to addDisposable, and the public loopGetPileStatus and stopLoopGetPileStatus
 * start and stop a 5-second gun-status loop.
 */
package com.valsalin.hoocharge.viewmodel.pile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.Observable.OnPropertyChangedCallback;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.common.ImageHelper;
import com.valsalin.hoocharge.common.OnClickThrottleListener;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.common.constvalue.PileStatusConst;
import com.valsalin.hoocharge.common.http.HttpCodes;
import com.valsalin.hoocharge.entity.ActivityInfoEntity;
import com.valsalin.hoocharge.entity.ActivityOrderEntity;
import com.valsalin.hoocharge.entity.AdEntity;
import com.valsalin.hoocharge.entity.BalanceMigrationEntity;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.CardEntity;
import com.valsalin.hoocharge.entity.ChargingPileCurrent;
import com.valsalin.hoocharge.entity.CreateOrderEntity;
import com.valsalin.hoocharge.entity.PileDetailEntity;
import com.valsalin.hoocharge.entity.PlaceRateEntity;
import com.valsalin.hoocharge.entity.ReceiverCoupon;
import com.valsalin.hoocharge.entity.SelectTimeEntity;
import com.valsalin.hoocharge.entity.StartChargeEntity;
import com.valsalin.hoocharge.entity.StartChargeResultEntity;
import com.valsalin.hoocharge.entity.UnpayOrderInfo;
import com.valsalin.hoocharge.entity.UserInfoEntity;
import com.valsalin.hoocharge.entity.WorryFreeChargeEntity;
import com.valsalin.hoocharge.model.pile.PileDetailModel;
import com.valsalin.hoocharge.model.place.PlaceDetailModel;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.support.data.remote.request.EventTrackRequest;
import com.valsalin.hoocharge.support.data.remote.request.HqcBalanceRequest;
import com.valsalin.hoocharge.support.data.remote.request.pay.PayOrderRequest;
import com.valsalin.hoocharge.support.data.remote.request.pile.PileDetailRequest;
import com.valsalin.hoocharge.support.data.remote.request.user.UserInfoRequest;
import com.valsalin.hoocharge.support.qiyu.QiyuManager;
import com.valsalin.hoocharge.support.webview.WebActHelper;
import com.valsalin.hoocharge.support.zhuge.ZhugeUtils;
import com.valsalin.hoocharge.ui.MainTabActivity;
import com.valsalin.hoocharge.ui.common.CommonDialog;
import com.valsalin.hoocharge.ui.pile.ChargeStartOverTimeActivity;
import com.valsalin.hoocharge.ui.pile.CouponAdapter;
import com.valsalin.hoocharge.ui.pile.NewGetStartResultDialog;
import com.valsalin.hoocharge.ui.place.AccountDetailActivity;
import com.valsalin.hoocharge.util.AdUtils;
import com.valsalin.hoocharge.util.DateUtils;
import com.valsalin.hoocharge.util.SystemConfigUtils;
import com.valsalin.hoocharge.viewmodel.BaseVm;
import com.valsalin.hoocharge.widget.MessageScrollView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * addDisposable, removeDisposable, the loading toggles and the toast helpers are not declared in
 * this class, so they come from BaseVm; the two callbacks are handed straight to its constructor.
 */
public class ChargeConfirmVm extends BaseVm {

    /**
     * Fixed at construction and sent with every pile-scoped request: detail, rates, wy info,
     * coupons, packages, start, reservation, status and start-result polling.
     */
    private String pileId;
    /**
     * Used as the context for dialogs and for starting MainTabActivity once charging has begun.
     */
    private Activity activity;
    public final ObservableField<String> ofPlaceName = new ObservableField<>();
    public final ObservableField<String> ofCarportNo = new ObservableField<>();
    public final ObservableField<String> ofPlaceNature = new ObservableField<>();
    public final ObservableField<String> ofTimeFrame = new ObservableField<>();
    public final ObservableField<String> ofTimeFramePrice = new ObservableField<>(); // 时段金额
    public final ObservableField<String> ofOriginalPrice = new ObservableField<>();// 原金额
    /**
     * Written only by loadPileStatus; onClickConfirmCharge and onClickReserveCharge return without
     * doing anything while it is false.
     */
    public final ObservableBoolean obGunConnected = new ObservableBoolean();
    public final ObservableField<String> ofGunStatus = new ObservableField<>();
    /**
     * Taken from the detail's reserve mark, with a null mark treated as false.
     */
    public final ObservableBoolean obCanBook = new ObservableBoolean(false);

    public final ObservableField<AdEntity.CommonBean> ofActivityLink = new ObservableField<>();
    public final ObservableField<List<AdEntity.CommonBean>> ofBannerList = new ObservableField<>();
    /**
     * True only for a private pile of type 0 whose buy-up flag is present and false; any null
     * among these fields hides it.
     */
    public final ObservableBoolean obBuyoutShow = new ObservableBoolean(false);
    /**
     * Mirrors the open flag from the wy info response; the wy flag sent with a start or
     * reservation is 1 only when this and obUseWyCharge are both true.
     */
    public final ObservableBoolean obShowWyCharge = new ObservableBoolean(false);
    public final ObservableField<String> ofWyChargeSelectImage = new ObservableField<>();
    public final ObservableField<String> ofWyChargeRule = new ObservableField<>();
    /**
     * Restored from SPData in loadWorryFreeCharge and written back to SPData every time the user
     * changes it, so the choice persists between screens.
     */
    public final ObservableBoolean obUseWyCharge = new ObservableBoolean(false);
    /**
     * Guards the migration button against repeat taps while migrateBalance is in flight; both
     * outcomes of that request reset it.
     */
    private boolean balanceMigrating = false;

    /**
     * Chooses the limit-type argument in startChargeOrReservation (0 when true, 1 when false) and
     * decides whether purchaseActivityCard runs its balance pre-check.
     */
    public final ObservableBoolean obSelectChargeFull = new ObservableBoolean(true); // 是否选择当前余额充满
    public final ObservableFloat ofSelectChargeMoney = new ObservableFloat(); // 充电金额

    /**
     * Filled only by getBalance; read by the charge-amount dialogs and by the pre-check in
     * purchaseActivityCard.
     */
    public final ObservableFloat ofBalance = new ObservableFloat();
    public final ObservableField<AdEntity.CommonBean> ofAdImage = new ObservableField<>();
    /**
     * Set by getCardList; null or empty makes onClickSelectCard a no-op and makes bindCard show
     * its placeholder.
     */
    public final ObservableField<List<CardEntity>> ofCardList = new ObservableField<>();
    /**
     * The coupon whose package id goes with a normal start; kept null while obIsUseActivityCard is
     * true.
     */
    public final ObservableField<CardEntity> ofUseCard = new ObservableField<>();

    public final ObservableField<ActivityInfoEntity> ofChargeActivityInfo = new ObservableField<>();// 活动信息
    public final ObservableBoolean obIsUseActivityCard = new ObservableBoolean(false); // 是否选择使用充电活动的卡券购买充电卡
    /**
     * Null until loadPileDetail succeeds; most follow-up loaders return early, skip the request or
     * fall through to the next step while it is null.
     */
    private Long placeId;
    /**
     * Kept from the rate response so showReserveConfirmDialog can pass it to the reservation time
     * picker.
     */
    private List<PlaceRateEntity> placeRates;
    /**
     * Created lazily on the first immediate start and reused for later starts.
     */
    private NewGetStartResultDialog startChargeDialog;
    /**
     * Both status observers live in fields so a new loop or a new tick can dispose the previous
     * subscription before starting another.
     */
    private DisposableObserver<ChargingPileCurrent> pileStatusObserver;
    private DisposableObserver<Long> pileStatusLoopObserver;
    /**
     * Timestamp from the latest status response, passed to the reservation time picker.
     */
    private Long pileTimeStamp;
    /**
     * Non-null only after a wy response that carries an open flag; the wy handlers dereference it
     * to swap images.
     */
    private WorryFreeChargeEntity worryFreeChargeInfo;
    /**
     * Holds the most recently opened charge-amount dialog so getBalance can refresh the balance
     * text inside it while it is showing.
     */
    private Dialog priceDetailDialog;

    /**
     * Loading starts inside the constructor through init, so the activity and callbacks must be
     * usable before the object is returned.
     */
    public ChargeConfirmVm(Activity activity, String pileId, OnPropertyChangedCallback showLoadingCallback, OnPropertyChangedCallback hideLoadingCallback) {
        super(showLoadingCallback, hideLoadingCallback);
        this.pileId = pileId;
        this.activity = activity;
        init();
    }

    /**
     * Pile detail is always loaded; wy info is requested only for simple accounts, and for others
     * the wy state is cleared so start requests send a wy flag of 0.
     */
    private void init() {
        loadPileDetail();
        if (UserMemoryCache.getInstance().isSimpleAccount()) {
            loadWorryFreeCharge();
        } else {
            worryFreeChargeInfo = null;
            obShowWyCharge.set(false);
            ofWyChargeSelectImage.set(null);
            obUseWyCharge.set(false);
        }
    }

    /**
     * 加载桩详情
     */
    private void loadPileDetail() {
        // Each observer removes itself from the disposables on its first event, since these
        // requests deliver a single value.
        Observable<PileDetailEntity> observable = new PileDetailModel().getPileDetail(pileId);
        DisposableObserver<PileDetailEntity> observer = new DisposableObserver<PileDetailEntity>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
            }

            @Override
            public void onNext(PileDetailEntity data) {
                removeDisposable(this);
                if (data != null) {
                    // placeId must be stored before the three loaders below run, because each of
                    // them reads it and skips or falls back when it is null.
                    placeId = data.getPlaceId();
                    ofPlaceName.set(data.getPlaceName());
                    ofCarportNo.set(data.getCarportNo());
                    obCanBook.set(data.getReserveMark() != null ? data.getReserveMark() : false);
                    ofPlaceNature.set(data.getPlaceNature());
                    // Example: type 0 with buy-up false shows the buyout entry; type 0 with buy-up
                    // true, any other type, or a null in either field hides it.
                    if (data.getPrivatePileType() != null && data.getPrivatePileType() == 0 && data.getBuyUp() != null && !data.getBuyUp()) {
                        obBuyoutShow.set(true);
                    } else {
                        obBuyoutShow.set(false);
                    }
                    // These three chains start together and finish in any order; each writes its
                    // own set of fields.
                    checkBalanceMigration();
                    loadPlaceRate();
                    loadActivityInfo();
                }
            }
        };
        // Results are moved to the main thread because the observers write bound fields and open
        // dialogs.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        addDisposable(observer);
    }

    private void loadWorryFreeCharge() {
        Observable<WorryFreeChargeEntity> observable = new PileDetailRequest().getWorryFreeChargeInfo(pileId);
        DisposableObserver<WorryFreeChargeEntity> observer = new DisposableObserver<WorryFreeChargeEntity>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
                worryFreeChargeInfo = null;
                obShowWyCharge.set(false);
                ofWyChargeSelectImage.set(null);
                obUseWyCharge.set(false);
            }

            @Override
            public void onNext(WorryFreeChargeEntity data) {
                removeDisposable(this);
                // A response without an open flag is handled exactly like an error: wy state is
                // cleared and the switch is hidden.
                if (data != null && data.getOpen() != null) {
                    worryFreeChargeInfo = data;
                    obShowWyCharge.set(data.getOpen());
                    ofWyChargeRule.set(data.getWyRulesDes());
                    String useWyCharge = new SPData().isSelectWyCharge();
                    // Any stored value other than "0", including none at all, counts as selected,
                    // so wy is on until the user turns it off; for example a first visit with
                    // nothing saved sets obUseWyCharge to true.
                    obUseWyCharge.set(!TextUtils.equals(useWyCharge, "0"));
                    ofWyChargeSelectImage.set(obUseWyCharge.get() ? data.getWySelectedImg() : data.getWyNotSelectedImg());
                    // Prefetches the wy dialog image; the confirm and reserve flows show the wy
                    // prompt only once ImageHelper.hasCache reports this image.
                    ImageHelper.loadImage(data.getWyDialogImg());
                } else {
                    worryFreeChargeInfo = null;
                    obShowWyCharge.set(false);
                    ofWyChargeSelectImage.set(null);
                    obUseWyCharge.set(false);
                }
            }
        };
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        addDisposable(observer);
    }

    /**
     * 加载充电费率
     */
    private void loadPlaceRate() {
        // Without a place id no rate request is made and the time-frame fields keep whatever they
        // held.
        Long pid = placeId;
        if (pid == null) {
            return;
        }
        Observable<List<PlaceRateEntity>> observable = new PileDetailModel().getPlaceRate(String.valueOf(pid), pileId, null);
        DisposableObserver<List<PlaceRateEntity>> observer = new DisposableObserver<List<PlaceRateEntity>>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
                ofTimeFramePrice.set(null);
                ofOriginalPrice.set(null);
            }

            @Override
            public void onNext(List<PlaceRateEntity> data) {
                // Stored before the loop so the reservation picker gets the full list even if no
                // entry matches the current time.
                placeRates = data;
                removeDisposable(this);
                long current = Calendar.getInstance().getTimeInMillis();
                // Minutes elapsed since the start of today, measured against
                // DateUtils.getStartTimeOfDay; for example 14:30 gives 870.
                int diff = (int) ((current - DateUtils.getStartTimeOfDay()) / (60 * 1000L));
                // Entries are not sorted or stopped at a match, so if ranges overlap the last
                // matching entry wins, and if none matches the previous values stay on screen.
                for (int i = 0; i < data.size(); i++) {
                    PlaceRateEntity rateEntity = data.get(i);
                    if (rateEntity == null) {
                        continue;
                    }

                    try {
                        // Start and end are minute-of-day strings; a value that fails to parse
                        // throws and the catch skips that entry.
                        int start = Integer.valueOf(rateEntity.getStartTime());
                        int end = Integer.valueOf(rateEntity.getEndTime());
                        // Both ends are inclusive: with diff 870 an entry of 840 to 899 matches
                        // and shows 14:00 - 14:59 with its cost.
                        if (diff >= start && diff <= end) {
                            ofTimeFrame.set("当前时段：" + formatMinutesToTime(rateEntity.getStartTime()) + " - " + formatMinutesToTime(rateEntity.getEndTime()));
                            ofTimeFramePrice.set(rateEntity.getCost());
                            // The original price line appears only when the entry carries a
                            // non-empty original cost; otherwise it is cleared.
                            if (rateEntity.getOriginal() != null && !TextUtils.isEmpty(rateEntity.getOriginal().getCost())) {
                                ofOriginalPrice.set(rateEntity.getOriginal().getCost() + "元/度");
                            } else {
                                ofOriginalPrice.set(null);
                            }
                        }
                    } catch (Exception e) {
                        continue;
                    }
                }
            }
        };
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Splits a minute-of-day string into hours and minutes: "870" gives 870/60 = 14 and 870%60 =
     * 30, so "14:30"; "1440" gives "24:00". Any unparsable input, including null, is returned
     * unchanged.
     */
    public static String formatMinutesToTime(String minutesPerDayStr) {
        try {
            int minutesPerDay = Integer.valueOf(minutesPerDayStr);
            int start = minutesPerDay / 60;
            int end = minutesPerDay % 60;
            return String.format(Locale.getDefault(), "%02d:%02d", start, end);
        } catch (Exception e) {
            return minutesPerDayStr;
        }
    }

    /**
     * 联系客服.
     *
     * @param view 视图.
     */
    public void OnClickCustomer(View view) {
        QiyuManager.gotoCustomerCenter(view.getContext(), 4);
    }

    /**
     * 费率详情.
     *
     * @param view 视图.
     */
    public void OnClickRateDetail(View view) {
        // Does nothing until loadPileDetail has supplied a place id.
        if (placeId != null) {
            AccountDetailActivity.gotoAccountDetailActivity(view.getContext(), placeId, pileId, null);
        }
    }

    /**
     * 活动费率.
     *
     * @param view 视图.
     */
    public void onClickActivityFee(View view) {
        // Appends the current place id as a query parameter to the address returned by
        // setHeadHide.
        WebActHelper.goToWebView(view.getContext(), WebActHelper.setHeadHide("https://h5.charging.example/v3/activityFee.html") + "&placeId=" + placeId.longValue());
    }

    /**
     * 活动链接.
     *
     * @param view 视图.
     */
    public void onClickActivityLink(View view) {
        // The route is reported only when a link bean exists and AdUtils.clickAd returns true for
        // it.
        AdEntity.CommonBean bean = ofActivityLink.get();
        if (bean != null
                && AdUtils.clickAd(view.getContext(), bean.getJumpMode(), bean.getLink(), bean.getExtra())
        ) {
            JSONObject properties = new JSONObject();
            try {
                properties.put("广告位的名称", bean.getEvent());
                properties.put("活动ID", bean.getActivityId());
                properties.put("广告位链接地址", bean.getLink());
                properties.put("广告位顺序", 1);
                properties.put("广告位类型", "活动链");
            } catch (Exception e) {
            }
            ZhugeUtils.reportChargeRoute("广告页");
        }
    }

    /**
     * 活动说明.
     *
     * @param view 视图.
     */
    public void onClickActivitySign(View view) {
        // Passes the current activity info as is, which is null when no activity was loaded or
        // after it has been cleared.
        CommonDialog.showActivitySignDialog(view.getContext(), ofChargeActivityInfo.get());
    }

    /**
     * 广告图片
     */
    public void onClickAdImage(View view) {
        // Same flow as onClickActivityLink, but for the single image ad set by loadChargeAd.
        AdEntity.CommonBean bean = ofAdImage.get();
        if (bean != null
                && AdUtils.clickAd(view.getContext(), bean.getJumpMode(), bean.getLink(), bean.getExtra())
        ) {
            JSONObject properties = new JSONObject();
            try {
                properties.put("广告位的名称", bean.getEvent());
                properties.put("活动ID", bean.getActivityId());
                properties.put("广告位链接地址", bean.getLink());
                properties.put("广告位顺序", 1);
                properties.put("广告位类型", "活动链");
            } catch (Exception e) {
            }
            ZhugeUtils.reportChargeRoute("广告页");
        }
    }

    /**
     * 充电指南
     *
     * @param view
     */
    public void onClickChargeGuide(View view) {
        WebActHelper.goToWebView(view.getContext(), WebActHelper.setHeadHide("https://h5.charging.example/v3/static/chargeGuide.html"));
    }

    /**
     * 设置按钮
     * @param view
     */
    public void onClickChargeSet(View view) {
        CommonDialog.showChargeSetDescriptionDialog(view.getContext());
    }

    /**
     * 点击"确认充电"
     *
     * @param view 视图.
     */
    public void onClickConfirmCharge(View view) {
        // The gun must be connected before any start request; the check reads the value most
        // recently written by the status loop.
        if (!obGunConnected.get()) {
            //当前枪未连接，不可以充电
            return;
        }

        // The wy prompt appears only when wy is offered, not yet chosen and its image is already
        // cached; either answer saves the choice and continues to chargeWithSelectedCard, while
        // close leaves everything unchanged and starts nothing.
        if (obShowWyCharge.get() && !obUseWyCharge.get() && ImageHelper.hasCache(worryFreeChargeInfo.getWyDialogImg())) {
            CommonDialog.showWyChargeDialog(view.getContext(), true, worryFreeChargeInfo.getWyDialogImg(), new CommonDialog.WyChargeCallBack() {
                @Override
                public void normalCharge() {
                    new SPData().saveSelectWyCharge("0");
                    obUseWyCharge.set(false);
                    ofWyChargeSelectImage.set(worryFreeChargeInfo.getWyNotSelectedImg());
                    chargeWithSelectedCard(view);
                }

                @Override
                public void wyCharge() {
                    new SPData().saveSelectWyCharge("1");
                    obUseWyCharge.set(true);
                    ofWyChargeSelectImage.set(worryFreeChargeInfo.getWySelectedImg());
                    chargeWithSelectedCard(view);
                }

                @Override
                public void close() {

                }
            });
        } else {
            chargeWithSelectedCard(view);
        }
    }

    /**
     * 私桩续租
     *
     * @param view 视图.
     */
    public void onClickPrivateRenew(View view) {
        // Appends the pile id as a query parameter to the address returned by setHeadHide.
        WebActHelper.goToWebView(view.getContext(), WebActHelper.setHeadHide("https://h5.charging.example/v3/private/renew.html") + "&pid=" + pileId);
    }

    /**
     * 点击"点击预约"
     *
     * @param view 视图.
     */
    public void onClickReserveCharge(View view) {
        // Reservation needs a connected gun too; the chain then goes warning dialog, optional wy
        // prompt, time picker, and finally a reservation request.
        if (!obGunConnected.get()) {
            //当前枪未连接，不可以预约
            return;
        }
        CommonDialog.showReserveWarnDialog(view.getContext(), new CommonDialog.ReserveWarnCallBack() {
            @Override
            public void next() {
                showWyChargeDialogForReserve(view);
            }
        });
    }

    /**
     * 选择卡券
     *
     * @param view 视图.
     */
    public void onClickSelectCard(View view) {
        // No-op when there are no cards to choose from.
        if (ofCardList.get() == null || ofCardList.get().size() <= 0) {
            return;
        }

        // Coupon choice is blocked while the activity card purchase is selected, because that path
        // starts with the purchased package instead.
        if (obIsUseActivityCard.get()) {
            showToast("您已选择购买卡券，无法重新再选择优惠券");
            return;
        }

        CommonDialog.showSelectCouponDialog(view.getContext(), ofCardList.get(), ofUseCard.get(), null, new CouponAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(CardEntity selected) {
                // Choosing only updates ofUseCard; nothing is sent until the user confirms.
                ofUseCard.set(selected);
            }

        });
    }

    /**
     * Both amount dialogs share the same callback: choosing full sets the flag, choosing a limit
     * clears it and stores the amount; the returned dialog is kept for getBalance.
     */
    public void onClickSelectChargeFull(View view) {
        priceDetailDialog = CommonDialog.showSelectChargeFullDialog(view.getContext(), ofBalance.get(), new CommonDialog.ChargeSelectCallBack() {
            @Override
            public void onSelectFull() {
                obSelectChargeFull.set(true);
            }

            @Override
            public void onSelectLimit(float money) {
                obSelectChargeFull.set(false);
                ofSelectChargeMoney.set(money);
            }
        });
    }

    public void onClickSelectChargeLimit(View view) {
        priceDetailDialog = CommonDialog.showSelectChargeLimitDialog(view.getContext(), ofBalance.get(), new CommonDialog.ChargeSelectCallBack() {
            @Override
            public void onSelectFull() {
                obSelectChargeFull.set(true);
            }

            @Override
            public void onSelectLimit(float money) {
                obSelectChargeFull.set(false);
                ofSelectChargeMoney.set(money);
            }
        });
    }

    /**
     * 选择使用无忧充
     *
     * @param view 视图.
     */
    public void onClickSelectWy(View view) {
        // Persists "1" so loadWorryFreeCharge restores this choice next time; it dereferences
        // worryFreeChargeInfo to swap the image.
        obUseWyCharge.set(true);
        ofWyChargeSelectImage.set(worryFreeChargeInfo.getWySelectedImg());
        new SPData().saveSelectWyCharge("1");
    }

    /**
     * 点击使用活动购买卡券的“右边切换”
     *
     * @param view 视图.
     */
    public void onClickSwitchActivityCard(View view) {
        // Turning the activity card on clears the chosen coupon; turning it off picks the first
        // available card again using the same rule as getCardList.
        obIsUseActivityCard.set(!obIsUseActivityCard.get());
        if (obIsUseActivityCard.get()) {//如果选中，则取消卡券选择
            ofUseCard.set(null);
        } else {//如果未选中，则选择可用卡券中的第一个
            if (ofCardList.get() == null || ofCardList.get().size() <= 0) {
                ofUseCard.set(null);
                return;
            }

            int selectedPosition = -1;//选择的卡券

            for (int i = 0; i < ofCardList.get().size(); i++) {
                // A card counts as available only when it is non-null and its available flag is
                // present and true; the first such card in list order wins.
                if (ofCardList.get().get(i) != null && ofCardList.get().get(i).getAvailable() != null && ofCardList.get().get(i).getAvailable()) {

                    selectedPosition = i;
                    break;
                }
            }

            if (selectedPosition >= 0 && !obIsUseActivityCard.get()) {
                ofUseCard.set(ofCardList.get().get(selectedPosition));
            } else {
                ofUseCard.set(null);
            }
        }
    }

    /**
     * 取消使用无忧充
     *
     * @param view 视图.
     */
    public void onClickUnselectWy(View view) {
        obUseWyCharge.set(false);
        ofWyChargeSelectImage.set(worryFreeChargeInfo.getWyNotSelectedImg());
        new SPData().saveSelectWyCharge("0");
    }

    /**
     * Opens the wy rules page in the web view with the header hidden.
     */
    public void onClickWyChargeInfo(View view) {
        WebActHelper.goToWebView(view.getContext(), WebActHelper.setHeadHide("https://h5.charging.example/v3/static/wyCharge.html"));
    }

    /**
     * Flips between the select and unselect handlers, each of which also persists the new choice.
     */
    public void onClickSwitchWy(View view) {
        if (obUseWyCharge.get()) {
            onClickUnselectWy(view);
        } else {
            onClickSelectWy(view);
        }
    }

    /**
     * Non-simple accounts always start with no package and no activity purchase; simple accounts
     * either buy the activity card first or send the chosen coupon's package id, null when none is
     * chosen.
     */
    private void chargeWithSelectedCard(View view) {
        if (!UserMemoryCache.getInstance().isSimpleAccount()) {
            startChargeOrReservation(null, null, 0);
        } else {
            if (obIsUseActivityCard.get()) {//如果使用活动优惠购买卡券
                purchaseActivityCard(null);
            } else {// 使用已选优惠券
                startChargeOrReservation(ofUseCard.get() != null ? ofUseCard.get().getPackageId() : null, null, 0);
            }
        }
    }

    /**
     * Chooses a recovery by error code: unpaid order fetches and shows the order, the one-hour
     * code asks whether to continue, no balance shows the not-enough dialog, and any other code
     * shows the server message; an exception without a code shows the generic failure string.
     */
    private void handleStartChargeError(HoochargeException exception, Long packageId, String appointmentTime) {
        if (exception.getErrorCode() != null) {
            switch (exception.getErrorCode()) {
                case HttpCodes.CODE_CHARGE_UNPAY_ORDER:
                    DisposableObserver<UnpayOrderInfo> observer = new DisposableObserver<UnpayOrderInfo>() {
                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // If the unpaid-order lookup itself fails, the message from the
                            // original start error is shown instead.
                            removeDisposable(this);
                            showToast(exception.getMessage());
                        }

                        @Override
                        public void onNext(UnpayOrderInfo data) {
                            removeDisposable(this);
                            if (data != null) {
                                CommonDialog.showUnpayOrderDialog(activity, data);
                            }
                        }
                    };
                    new PileDetailModel().getUnpayOrderInfo().observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
                    addDisposable(observer);
                    break;
                // In full mode the user can only continue; in limited mode they can also reopen
                // the amount dialog.
                case HttpCodes.CODE_LESS_ONE_HOUR:
                    if (obSelectChargeFull.get()) {
                        CommonDialog.showMoneyNotEnoughDialog(activity, true, new CommonDialog.MoneyOntEnoughCallBack() {
                            @Override
                            public void startCharge() {
                                // Continuing retries with the same package and appointment time
                                // and passes 1 as the third argument.
                                startChargeOrReservation(packageId, appointmentTime, 1);
                            }
                        });
                    } else {
                        CommonDialog.showLimitMoneyCantChargeOneHourDialog(activity, new CommonDialog.LimitMoneyCantChargeOneHourCallBack() {
                            @Override
                            public void ReSelect() {
                                // Reselecting only updates the amount state; no request is sent
                                // until the user confirms again.
                                priceDetailDialog = CommonDialog.showSelectChargeLimitDialog(activity, ofBalance.get(), new CommonDialog.ChargeSelectCallBack() {
                                    @Override
                                    public void onSelectFull() {
                                        obSelectChargeFull.set(true);
                                    }

                                    @Override
                                    public void onSelectLimit(float money) {
                                        obSelectChargeFull.set(false);
                                        ofSelectChargeMoney.set(money);
                                    }
                                });
                            }

                            @Override
                            public void startCharge() {
                                startChargeOrReservation(packageId, appointmentTime, 1);
                            }
                        });
                    }
                    break;
                case HttpCodes.CODE_NO_BALANCE:
                    CommonDialog.showMoneyNotEnoughDialog(activity, false, null);
                    break;
                default:
                    showToast(exception.getMessage());
                    break;
            }
        } else {
            showToastRes(R.string.charging_fail);
        }
    }

    /**
     * With no place id the migration check is skipped and the chain goes straight to coupons.
     */
    private void checkBalanceMigration() {
        if (placeId == null) {
            loadReceiverCoupon();
            return;
        }
        DisposableObserver<BalanceMigrationEntity> observer = new DisposableObserver<BalanceMigrationEntity>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                loadReceiverCoupon();
            }

            @Override
            public void onNext(BalanceMigrationEntity data) {
                // A positive balance shows the migration dialog and ends the chain here, so
                // receivable coupons and the card list are not loaded on this path; a null or zero
                // balance continues to loadReceiverCoupon.
                if (data != null && data.getBalance() != null && data.getBalance() > 0) {
                    // Reset each time the dialog is shown so a fresh dialog accepts one migration
                    // tap.
                    balanceMigrating = false;
                    CommonDialog.showBalanceMigrationDialog(activity, data, new CommonDialog.BalanceMigrationCallBack() {
                        @Override
                        public void close() {

                        }

                        @Override
                        public void migration() {
                            // Ignores further taps while a migration request is still running.
                            if (balanceMigrating) {
                                return;
                            }
                            balanceMigrating = true;
                            migrateBalance();
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                } else {
                    loadReceiverCoupon();
                }
            }
        };
        new HqcBalanceRequest().getHqcBalanceInfo(String.valueOf(placeId)).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        addDisposable(observer);
    }

    /**
     * 查询可领取的优惠券，没有则加载卡券列表
     */
    private void loadReceiverCoupon() {
        // A non-empty list shows the receive-coupon dialog and stops there; an empty list, null or
        // an error loads the card list instead.
        PileDetailModel model = new PileDetailModel();
        Long pid = placeId;
        // The place id may be null here when checkBalanceMigration skipped its check; it is passed
        // through as null.
        Observable<List<ReceiverCoupon>> observable = model.getReceiverCoupon(pid != null ? String.valueOf(pid.longValue()) : null, pileId);
        DisposableObserver<List<ReceiverCoupon>> observer = new DisposableObserver<List<ReceiverCoupon>>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                getCardList();
            }

            @Override
            public void onNext(List<ReceiverCoupon> data) {
                if (data != null && data.size() > 0) {
                    CommonDialog.showReceiverCouponDialog(activity, data);
                } else {
                    getCardList();
                }
            }
        };
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Loading is shown before subscribing, and both outcomes hide it and reset balanceMigrating;
     * neither outcome reloads the coupons or card list.
     */
    private void migrateBalance() {
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                balanceMigrating = false;
                toggleHideLoading();
                removeDisposable(this);
                showToast("余额迁移失败，请重试或联系客服！");
            }

            @Override
            public void onNext(BaseResponse data) {
                balanceMigrating = false;
                toggleHideLoading();
                removeDisposable(this);
                showToast("余额迁移成功，快去发起充电吧！");
            }
        };
        toggleShowLoading();
        new HqcBalanceRequest().migration(String.valueOf(placeId.longValue())).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        addDisposable(observer);
    }

    /**
     * 展示无忧充弹窗.
     */
    private void showWyChargeDialogForReserve(View view) {
        // Same wy prompt rule as onClickConfirmCharge, but every answer except close continues to
        // the reservation time picker.
        if (obShowWyCharge.get() && !obUseWyCharge.get() && ImageHelper.hasCache(worryFreeChargeInfo.getWyDialogImg())) {
            CommonDialog.showWyChargeDialog(view.getContext(), true, worryFreeChargeInfo.getWyDialogImg(), new CommonDialog.WyChargeCallBack() {
                @Override
                public void normalCharge() {
                    new SPData().saveSelectWyCharge("0");
                    obUseWyCharge.set(false);
                    ofWyChargeSelectImage.set(worryFreeChargeInfo.getWyNotSelectedImg());
                    showReserveConfirmDialog(view);
                }

                @Override
                public void wyCharge() {
                    new SPData().saveSelectWyCharge("1");
                    obUseWyCharge.set(true);
                    ofWyChargeSelectImage.set(worryFreeChargeInfo.getWySelectedImg());
                    showReserveConfirmDialog(view);
                }

                @Override
                public void close() {
                }
            });
        } else {
            showReserveConfirmDialog(view);
        }
    }

    private void showReserveConfirmDialog(final View view) {
        // The picker gets the stored rates and the last status timestamp; either may still be null
        // if their requests have not returned.
        CommonDialog.showReserveConfirmChargeDialog(view.getContext(), placeRates, pileTimeStamp, new CommonDialog.ReserveConfirmCallBack() {

            @Override
            public void next(String[] reserveTime, SelectTimeEntity selectTimeEntity) {
                SPData spData = new SPData();
                // The chosen time is saved as JSON through SPData before any request is sent.
                spData.saveReserveTime(new Gson().toJson(selectTimeEntity));

                // 非简单账号则直接预约，不查询优惠券.
                if (!UserMemoryCache.getInstance().isSimpleAccount()) {
                    // Element 1 of the picked time array is used as the appointment time; a null
                    // array becomes a null time, which startChargeOrReservation treats as an
                    // immediate start.
                    startChargeOrReservation(null, reserveTime != null ? reserveTime[1] : null, 0);
                } else {
                    //如果使用购买卡券，则先购买卡券
                    if (obIsUseActivityCard.get()) {
                        purchaseActivityCard(reserveTime);
                    } else {
                        loadCouponsForReserve(reserveTime);
                    }
                }

            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * Three states: no cards shows the "none available" text in grey, a chosen card shows its rule
     * title in red (empty when it has none), and no choice shows the tap-to-choose prompt in grey.
     */
    public static void bindCard(TextView tvCard, CardEntity entity, List<CardEntity> cardList) {
        if (cardList == null || cardList.size() <= 0) {
            tvCard.setText("无可用优惠券");
            tvCard.setTextColor(Color.parseColor("#9A9A9A"));
            return;
        }

        if (entity != null) {
            tvCard.setText(entity != null && entity.getRule() != null && !TextUtils.isEmpty(entity.getRule().getTitle()) ? entity.getRule().getTitle() : "");
            tvCard.setTextColor(Color.parseColor("#FF3333"));
        } else {
            tvCard.setText("未选择优惠券，点击选择");
            tvCard.setTextColor(Color.parseColor("#9A9A9A"));
        }
    }

    /**
     * 绑定显示图片，地址为空时隐藏
     *
     * @param view
     * @param url
     */
    public static void bindDisplayImage(ImageView view, String url) {
        // An empty or null address hides the view; otherwise the image is requested and the view
        // shown.
        if (TextUtils.isEmpty(url)) {
            view.setVisibility(View.GONE);
        } else {
            ImageHelper.displayImage(view, url);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定是否可点击状态.
     *
     * @param btnNext
     * @param enable
     */
    public static void bindEnable(View btnNext, Boolean enable) {
        // Null counts as disabled; only the alpha changes, so clicks still arrive and the handlers
        // check obGunConnected themselves.
        if (enable != null && enable) {
            btnNext.setAlpha(1);
        } else {
            btnNext.setAlpha((float) 0.4);
        }
    }

    /**
     * Codes are first mapped to an index, then the index picks the label; for example "5" maps to
     * 2 and shows "非自营", "3" maps to 4 and shows "自营", and any other code stays at -1 and hides
     * the view.
     */
    public static void bindPlaceNature(TextView tvNature, String placeNature) {
        try {
            if (!TextUtils.isEmpty(placeNature)) {
                int nature = -1;
                switch (placeNature) {
                    case "1":
                        nature = 0;
                        break;
                    case "2":
                        nature = 1;
                        break;
                    case "3":
                        nature = 4;
                        break;
                    case "5":
                        nature = 2;
                        break;
                    case "6":
                        nature = 3;
                        break;
                }

                switch (nature) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        tvNature.setVisibility(View.VISIBLE);
                        tvNature.setText("非自营");
                        break;
                    case 4:
                        tvNature.setVisibility(View.VISIBLE);
                        tvNature.setText("自营");
                        break;
                    default:
                        tvNature.setVisibility(View.GONE);
                        break;
                }
            } else {
                tvNature.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            tvNature.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定无忧充图片，加载失败时隐藏
     *
     * @param imageView
     * @param url
     */
    public static void bindWyImage(final ImageView imageView, String url) {
        // A load failure hides the view; on success returning true marks the result as handled, so
        // this listener sets the bitmap itself and hides the view when it is null.
        if (!TextUtils.isEmpty(url)) {
            ImageHelper.loadImage(url, new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    imageView.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String url, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    if (resource != null) {
                        imageView.setImageBitmap(resource);
                        imageView.setVisibility(View.VISIBLE);
                    } else {
                        imageView.setVisibility(View.GONE);
                    }
                    return true;
                }
            });
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * 预约充电时查询可用卡券
     *
     * @param reserveTime
     */
    private void loadCouponsForReserve(final String[] reserveTime) {
        // A non-empty package list opens the coupon picker and the chosen card's package goes with
        // the reservation; an empty list reserves with no package, and an error ends the flow
        // without a reservation.
        DisposableObserver<List<CardEntity>> observer = new DisposableObserver<List<CardEntity>>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
            }

            @Override
            public void onNext(List<CardEntity> data) {
                removeDisposable(this);
                if (data != null && data.size() > 0) {
                    CommonDialog.showSelectCouponDialog(activity, data, ofUseCard.get(), reserveTime, new CouponAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(CardEntity selected) {
                            startChargeOrReservation(selected != null ? selected.getPackageId() : null, reserveTime != null ? reserveTime[1] : null, 0);
                        }
                    });
                } else {//如果没有卡券列表则直接发起预约
                    startChargeOrReservation(null, reserveTime != null ? reserveTime[1] : null, 0);
                }
            }
        };

        // Without both ids the package lookup is skipped and the reservation goes out with no
        // package.
        if (placeId != null && !TextUtils.isEmpty(pileId)) {
            new PileDetailModel().getAllPackageList(pileId, String.valueOf(placeId), reserveTime != null ? reserveTime[1] : null).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
            addDisposable(observer);
        } else {//如果placeId和pileId的有一个为空，则直接开启充电或预约
            startChargeOrReservation(null, reserveTime != null ? reserveTime[1] : null, 0);
        }
    }

    /**
     * An empty appointment time means an immediate start, otherwise a reservation; the wy flag is
     * 1 only when wy is both offered and chosen, and the limit type is 0 for full or 1 for a fixed
     * amount, with ofSelectChargeMoney always passed along.
     */
    private void startChargeOrReservation(final Long packageId, final String appointmentTime, final int isActivityPurchase) {
        Observable<StartChargeEntity> observable;
        if (TextUtils.isEmpty(appointmentTime)) {
            observable = new PileDetailModel().startCharge(pileId, isActivityPurchase, packageId, obShowWyCharge.get() && obUseWyCharge.get() ? 1 : 0, obSelectChargeFull.get() ? 0 : 1, ofSelectChargeMoney.get());
        } else {
            observable = new PileDetailModel().reservation(pileId, isActivityPurchase, packageId, appointmentTime, null, obShowWyCharge.get() && obUseWyCharge.get() ? 1 : 0, obSelectChargeFull.get() ? 0 : 1, ofSelectChargeMoney.get());
        }

        // Loading is shown here and hidden as the first step of either outcome.
        toggleShowLoading();
        DisposableObserver<StartChargeEntity> observer = new DisposableObserver<StartChargeEntity>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                toggleHideLoading();
                removeDisposable(this);
                // Only HoochargeException carries the error code that handleStartChargeError
                // switches on; any other failure shows the generic string.
                if (e instanceof HoochargeException) {
                    handleStartChargeError((HoochargeException) e, packageId, appointmentTime);
                } else {
                    showToastRes(R.string.charging_fail);
                }
            }

            @Override
            public void onNext(StartChargeEntity data) {
                toggleHideLoading();
                removeDisposable(this);
                // A response without a start sequence is treated as a failure.
                if (data != null && !TextUtils.isEmpty(data.getStartChargeSeq())) {
                    //立即充电判断当前枪口状态,如果已经在充电中，直接跳到充电中页面,预约直接跳到充电中页面
                    if (TextUtils.equals(data.getCharging(), "1") || !TextUtils.isEmpty(appointmentTime)) {
                        Intent intent = new Intent(activity, MainTabActivity.class);
                        intent.putExtra("extra_tab", 0);
                        activity.startActivity(intent);
                        ZhugeUtils.reportChargeRoute("充电中页");
                    } else {
                        //启动充电
                        if (startChargeDialog == null) {
                            // The dialog and its fail-reason listener are set up once and reused
                            // for later starts.
                            startChargeDialog = new NewGetStartResultDialog(activity);
                            startChargeDialog.setClickChargeErrorReasonListener(new OnClickThrottleListener() {
                                @Override
                                protected void onThrottleClick(View view) {
                                    CommonDialog.showChargeFailReasonDialog(view.getContext());
                                }
                            });
                        }
                        // Resets the shown counter before a new poll begins.
                        startChargeDialog.setSec(0L);
                        startChargeDialog.showDialog();
                        pollStartChargeResult(activity, data.getStartChargeSeq());
                    }
                } else {
                    showToastRes(R.string.charging_fail);
                }
            }
        };

        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Polls the start result until "0" (success, navigate to tab 0), "2" (failure toast) or the
     * 30th tick; "1" keeps polling, and any other value or a null entity is ignored and the poll
     * continues.
     */
    private void pollStartChargeResult(final Context context, final String startChargeSeq) {
        final DisposableObserver<StartChargeResultEntity> observer = new DisposableObserver<StartChargeResultEntity>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                if (startChargeDialog != null) {
                    startChargeDialog.dismissDialog();
                }
                removeDisposable(this);
                showToastRes(R.string.charging_fail);
            }

            @Override
            public void onNext(StartChargeResultEntity entity) {
                if (entity != null && TextUtils.equals(entity.getResult(), "0")) {
                    removeDisposable(this);
                    if (startChargeDialog != null && startChargeDialog.isShowing()) {
                        // When the progress dialog is visible, navigation waits until it has
                        // scrolled to its last message and been dismissed.
                        startChargeDialog.skipAllToEnd(new MessageScrollView.OnScrollFinishedCallback() {
                            @Override
                            public void onFinished() {
                                startChargeDialog.dismissDialog();
                                Intent intent = new Intent(context, MainTabActivity.class);
                                intent.putExtra("extra_tab", 0);
                                context.startActivity(intent);
                                ZhugeUtils.reportChargeRoute("充电中页");
                            }
                        });
                    } else {
                        Intent intent = new Intent(context, MainTabActivity.class);
                        intent.putExtra("extra_tab", 0);
                        context.startActivity(intent);
                        ZhugeUtils.reportChargeRoute("充电中页");
                    }
                } else if (entity != null && TextUtils.equals(entity.getResult(), "1")) {
                    //继续轮询
                } else if (entity != null && TextUtils.equals(entity.getResult(), "2")) {
                    if (startChargeDialog != null) {
                        startChargeDialog.dismissDialog();
                    }
                    removeDisposable(this);
                    showToastRes(R.string.charging_fail);
                }
            }
        };

        //轮询获得充电结果
        Observable.interval(0, 1, TimeUnit.SECONDS).flatMap(new Function<Long, ObservableSource<StartChargeResultEntity>>() {
            @Override
            public ObservableSource<StartChargeResultEntity> apply(final Long sec) throws Exception {
                // Interval ticks run on the RxJava computation scheduler by default, so the
                // counter update is posted to the UI thread.
                if (context instanceof Activity && startChargeDialog != null && startChargeDialog.isShowing()) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startChargeDialog.setSec(sec);
                        }
                    });
                }
                // Tick 30 arrives about 30 seconds after the start: the poll observer is removed,
                // the dialog closed and the timeout screen opened.
                if (sec >= 30) {
                    removeDisposable(observer);
                    if (startChargeDialog != null && startChargeDialog.isShowing()) {
                        startChargeDialog.dismiss();
                    }
                    if (context != null) {
                        context.startActivity(new Intent(context, ChargeStartOverTimeActivity.class));
                    } else {
                        showToast("开启充电失败");
                    }
                }
                return new PileDetailModel().getStartChargeResult(pileId, startChargeSeq);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);


        addDisposable(observer);
    }


    /**
     * Selects the first available card unless the activity card is in use; an empty or null list
     * clears the selection, and nothing is requested until both place id and pile id are known.
     */
    public void getCardList() {
        DisposableObserver<List<CardEntity>> observer = new DisposableObserver<List<CardEntity>>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
                ofCardList.set(null);
            }

            @Override
            public void onNext(List<CardEntity> data) {
                removeDisposable(this);

                //设置展示优惠券列表
                ofCardList.set(data);

                if (ofCardList.get() == null || ofCardList.get().size() <= 0) {
                    ofUseCard.set(null);
                    return;
                }

                int selectedPosition = -1;//选择的卡券

                for (int i = 0; i < ofCardList.get().size(); i++) {
                    if (ofCardList.get().get(i) != null && ofCardList.get().get(i).getAvailable() != null && ofCardList.get().get(i).getAvailable()) {

                        selectedPosition = i;
                        break;
                    }
                }

                if (selectedPosition >= 0 && !obIsUseActivityCard.get()) {
                    ofUseCard.set(ofCardList.get().get(selectedPosition));
                } else {
                    ofUseCard.set(null);
                }
            }
        };

        if (placeId != null && !TextUtils.isEmpty(pileId)) {
            new PileDetailModel().getAllPackageList(pileId, String.valueOf(placeId), null).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
            addDisposable(observer);
        }
    }


    /**
     * 轮询获得订单状态
     */
    public void handlePayResult(final String orderId, final String[] reserveTime) {

        // Polls the activity order every two seconds; status 1 with a non-null first package id
        // starts the charge or reservation with that package and 1 as the third argument, then
        // reloads the card list. Any other response keeps polling.
        final DisposableObserver<ActivityOrderEntity> observer = new DisposableObserver<ActivityOrderEntity>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
                toggleHideLoading();
                showToast("卡券购买失败，请联系客服");
            }

            @Override
            public void onNext(ActivityOrderEntity entity) {
                if (entity != null && entity.getStatus() != null && entity.getStatus() == 1 && entity.getPackageIds() != null && entity.getPackageIds().size() > 0 && entity.getPackageIds().get(0) != null) {
                    removeDisposable(this);
                    startChargeOrReservation(entity.getPackageIds().get(0), reserveTime != null ? reserveTime[1] : null, 1);
                    getCardList();
                }
            }
        };

        //轮询获得订单状态
        Observable.interval(0, 2, TimeUnit.SECONDS).flatMap(new Function<Long, ObservableSource<ActivityOrderEntity>>() {
            @Override
            public ObservableSource<ActivityOrderEntity> apply(final Long sec) throws Exception {
                // The tick counter counts polls, so tick 30 at two seconds each gives up after
                // about 60 seconds.
                if (sec >= 30) {
                    removeDisposable(observer);
                    toggleHideLoading();
                    showToast("卡券购买失败，请联系客服");
                }
                return new PayOrderRequest().getActivityOrderInfo(orderId);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);


        addDisposable(observer);
    }

    /**
     * 购买活动卡券
     */
    private void purchaseActivityCard(final String[] reserveTime) {
        // Reports the click for the current activity before anything else, so the activity info
        // must already be loaded here.
        new EventTrackRequest().eventTrack("PAGE_CHARGE_CONFIRM", "FULL_LINK", ofChargeActivityInfo.get().getId(), null, "CLICK");

        // The pre-check runs only in fixed-amount mode: amount plus activity price plus 0.5 when
        // wy is on must not exceed the balance; for example 20 + 9.9 + 0.5 = 30.4 against a
        // balance of 30 shows the not-enough dialog. A price that fails to parse skips the check.
        if (!obSelectChargeFull.get()) {
            try {
                float discount = obShowWyCharge.get() && obUseWyCharge.get() ? 0.5f : 0;
                if (ofSelectChargeMoney.get() + Double.valueOf(ofChargeActivityInfo.get().getPrice()) + discount > ofBalance.get()) {
                    CommonDialog.showMoneyNotEnoughDialog(activity, false, null);
                    return;
                }
            } catch (Exception e) {
            }
        }

        toggleShowLoading();
        DisposableObserver<CreateOrderEntity> observer = new DisposableObserver<CreateOrderEntity>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
                toggleHideLoading();
                if (e instanceof HoochargeException) {
                    HoochargeException exception = (HoochargeException) e;
                    // Code 7003 shows the not-enough dialog; code 71125005 also clears the
                    // activity info and unselects the activity card; other codes only show the
                    // message.
                    if (Integer.valueOf(7003).equals(exception.getErrorCode())) {
                        CommonDialog.showMoneyNotEnoughDialog(activity, false, null);
                    } else {
                        if (Integer.valueOf(71125005).equals(exception.getErrorCode())) {//如果当前活动已过期
                            showToast(e.getMessage());
                            ofChargeActivityInfo.set(null);
                            obIsUseActivityCard.set(false);
                        } else {
                            showToast(e.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onNext(CreateOrderEntity entity) {
                removeDisposable(this);
                // The activity state is cleared once an order is created, so a later confirm takes
                // the normal card path; loading stays up while handlePayResult polls.
                ofChargeActivityInfo.set(null);
                obIsUseActivityCard.set(false);
                if (entity != null && entity.getOrderId() != null) {
                    handlePayResult(entity.getOrderId(), reserveTime);
                } else {
                    toggleHideLoading();
                    showToast("创建订单失败");
                }
            }
        };

        new PayOrderRequest().createActivityOrder(placeId, 0).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        addDisposable(observer);
    }

    /**
     * 充电优惠广告
     */
    private void loadChargeAd() {
        // Loads only when SystemConfigUtils.isExamine() is false, the account is simple, place
        // nature is not "4" and the place id is known.
        if (!SystemConfigUtils.isExamine()
                && UserMemoryCache.getInstance().isSimpleAccount()
                && !TextUtils.equals(ofPlaceNature.get(), "4") && placeId != null) {
            DisposableObserver<AdEntity> observer = new DisposableObserver<AdEntity>() {
                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable e) {
                    removeDisposable(this);
                }

                @Override
                public void onNext(AdEntity entity) {
                    removeDisposable(this);
                    if (entity != null && entity.getActivityLink() != null && UserMemoryCache.getInstance().isSimpleAccount()) {
                        // The activity-link list is filtered by the charge-page event name; only a
                        // bean that passes is shown and reported as shown.
                        AdEntity.CommonBean commonBean = AdUtils.filterIconData(entity.getActivityLink(), AdUtils.AdEnum.CHARGE_PAGE.eventName);
                        if (commonBean != null) {//检验广告数据
                            ofActivityLink.set(commonBean);
                            List<AdEntity.CommonBean> paramsList = new ArrayList<>();
                            paramsList.add(commonBean);
                            ZhugeUtils.trackAdShow(paramsList, "活动链");
                        } else {
                            ofActivityLink.set(null);
                        }
                    } else {
                        ofActivityLink.set(null);
                    }

                    if (entity != null && entity.getBanner() != null && entity.getBanner() != null) {
                        ofBannerList.set(entity.getBanner());
                    } else {
                        ofBannerList.set(null);
                    }

                    // Only the first image entry is used for the single image ad.
                    if (entity != null && entity.getImage() != null && entity.getImage().size() > 0 && entity.getImage() != null) {
                        ofAdImage.set(entity.getImage().get(0));
                    } else {
                        ofAdImage.set(null);
                    }
                }
            };
            AdUtils.getAdData(AdUtils.AdEnum.CHARGE_PAGE.eventName, String.valueOf(placeId))
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
            addDisposable(observer);
        }
    }


    /**
     * 充电弹窗广告
     */
    private void loadChargePopupAd() {
        // Same gate as loadChargeAd but a separate request, and only the popup part of the
        // response is used.
        if (!SystemConfigUtils.isExamine()
                && UserMemoryCache.getInstance().isSimpleAccount()
                && !TextUtils.equals(ofPlaceNature.get(), "4") && placeId != null) {
            DisposableObserver<AdEntity> observer = new DisposableObserver<AdEntity>() {
                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable e) {
                    removeDisposable(this);
                }

                @Override
                public void onNext(AdEntity entity) {
                    removeDisposable(this);
                    if (entity != null && entity.getPopup() != null) {
                        AdUtils.showAdDialog(activity, AdUtils.AdEnum.CHARGE_PAGE.eventName, entity.getPopup(), null);
                    }
                }
            };
            AdUtils.getAdData(AdUtils.AdEnum.CHARGE_PAGE.eventName, String.valueOf(placeId))
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
            addDisposable(observer);
        }
    }


    /**
     * 加载活动详情请求
     */
    private void loadActivityInfo() {
        // An activity in the response sets the activity card choice from its auto-purchase flag (1
        // selects it and clears the coupon); ads load only when the response is null or the
        // request fails, and nothing happens without a place id.
        DisposableObserver<ActivityInfoEntity> observer = new DisposableObserver<ActivityInfoEntity>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                loadChargePopupAd();
                loadChargeAd();
            }

            @Override
            public void onNext(ActivityInfoEntity data) {
                ofChargeActivityInfo.set(data);
                // 埋点
                if (ofChargeActivityInfo.get() != null) {
                    new EventTrackRequest().eventTrack("PAGE_CHARGE_CONFIRM", "FULL_LINK", ofChargeActivityInfo.get().getId(), null, "IMPRESSION");
                }
                if (ofChargeActivityInfo.get() != null && ofChargeActivityInfo.get().getIsAutoPurchase() != null) {
                    obIsUseActivityCard.set(ofChargeActivityInfo.get().getIsAutoPurchase() == 1);
                    if (obIsUseActivityCard.get()) {
                        ofUseCard.set(null);
                    }
                } else {
                    obIsUseActivityCard.set(false);
                }

                if (ofChargeActivityInfo.get() == null) {
                    loadChargePopupAd();
                    loadChargeAd();
                }
            }
        };
        if (placeId != null) {//电站ID
            new PlaceDetailModel().getActivityInfo(placeId).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
            addDisposable(observer);
        }
    }


    /**
     * Updates the balance and, when an amount dialog is open, rewrites its tv_balance text so the
     * shown value matches; errors are ignored and the old balance stays.
     */
    public void getBalance() {
        Observable<UserInfoEntity> observable = new UserInfoRequest().getUserInfoByApi3();
        DisposableObserver<UserInfoEntity> observer = new DisposableObserver<UserInfoEntity>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(UserInfoEntity data) {
                if (data != null && data.getBalance() != null) {
                    ofBalance.set(data.getBalance());
                    try {
                        if (priceDetailDialog != null && priceDetailDialog.isShowing()) {
                            TextView tv_balance = (TextView) priceDetailDialog.findViewById(R.id.tv_balance);
                            tv_balance.setText(String.valueOf((float) (data.getBalance())));
                        }
                    } catch (Exception e) {

                    }
                }
            }
        };
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        addDisposable(observer);
    }

    /**
     * 轮询获取枪口状态
     */
    public void loopGetPileStatus() {
        // Disposes any earlier loop and status request first, so calling this twice does not run
        // two loops; the first tick fires at once and then every 5 seconds.
        removeDisposable(pileStatusLoopObserver);
        removeDisposable(pileStatusObserver);
        pileStatusLoopObserver = new DisposableObserver<Long>() {
            @Override
            public void onComplete() {
                removeDisposable(this);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
            }

            @Override
            public void onNext(@NonNull Long aLong) {
                loadPileStatus();
            }
        };

        Observable.interval(0, 5, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(pileStatusLoopObserver);

        addDisposable(pileStatusLoopObserver);
    }

    /**
     * 桩状态
     */
    private void loadPileStatus() {
        // Each tick disposes the previous status request before starting a new one, so at most one
        // is in flight.
        removeDisposable(pileStatusObserver);
        pileStatusObserver = new DisposableObserver<ChargingPileCurrent>() {
            @Override
            public void onComplete() {
                removeDisposable(this);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
            }

            @Override
            public void onNext(@NonNull ChargingPileCurrent chargingPileCurrent) {
                // Connected only when the status is present and equals GUN_CONNECTED; a null
                // status reads as not connected.
                boolean gunConnected = chargingPileCurrent.getPileStatus() != null && chargingPileCurrent.getPileStatus() == PileStatusConst.GUN_CONNECTED;
                obGunConnected.set(gunConnected);
                ofGunStatus.set(chargingPileCurrent.getStatusName());
                pileTimeStamp = chargingPileCurrent.getTimeStamp();
            }
        };
        new PileDetailModel().getPileStatus(pileId).observeOn(AndroidSchedulers.mainThread()).subscribe(pileStatusObserver);
        addDisposable(pileStatusObserver);
    }

    /**
     * Stops both the tick loop and any status request still in flight; gun and status fields keep
     * their last values.
     */
    public void stopLoopGetPileStatus() {
        removeDisposable(pileStatusLoopObserver);
        removeDisposable(pileStatusObserver);
    }
}

/*
 * Drives the start-charge screen for one charging pile. Built with a pile, it sends several
 * one-shot requests: multi-period pricing, activity tags, the current activity rate, the activity
 * sign, any pending start result and coupons to receive. Their results go into observable fields
 * bound in layouts. The screen can start and stop two interval polls, pile and gun status every 5
 * seconds and ground-lock status every 7 seconds; each tick disposes the previous request observer
 * before sending a new one. Starting a charge builds optional booking times from mBookEntity and
 * calls the pile model. A positive record id broadcasts a local charge-success intent and sets
 * obFinishUI, while coded errors go out on RxBus as a ChargeParamDTO.
 */
package com.valsalin.hoocharge.viewmodel.pile;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.BindingAdapter;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.common.Networks;
import com.valsalin.hoocharge.common.cache.GroundLockRecordCache;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.common.constvalue.PileStatusConst;
import com.valsalin.hoocharge.common.http.HttpCodes;
import com.valsalin.hoocharge.common.rxbus.RxBus;
import com.valsalin.hoocharge.entity.BookingRecord;
import com.valsalin.hoocharge.entity.ChargingPileCurrent;
import com.valsalin.hoocharge.entity.PileActivitySignEntity;
import com.valsalin.hoocharge.entity.PlaceRateItemEntity;
import com.valsalin.hoocharge.entity.ReceiverCoupon;
import com.valsalin.hoocharge.entity.chargingpile.ChargingPile;
import com.valsalin.hoocharge.entity.chargingplace.ActivityTag;
import com.valsalin.hoocharge.entity.chargingrecord.ChargingRecord;
import com.valsalin.hoocharge.entity.dto.ChargeParamDTO;
import com.valsalin.hoocharge.entity.groundlock.GroundLockRecord;
import com.valsalin.hoocharge.entity.groundlock.GroundLockStatus;
import com.valsalin.hoocharge.entity.groundlock.GroundLockStatusResponse;
import com.valsalin.hoocharge.entity.trade.TradeData;
import com.valsalin.hoocharge.model.GroundLockModel;
import com.valsalin.hoocharge.model.pile.PileActivityModel;
import com.valsalin.hoocharge.model.pile.PileChargeModel;
import com.valsalin.hoocharge.model.pile.PileDetailModel;
import com.valsalin.hoocharge.model.place.PlaceDetailModel;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.support.webview.WebActHelper;
import com.valsalin.hoocharge.ui.common.CommonDialog;
import com.valsalin.hoocharge.ui.pile.PileDetailActivity;
import com.valsalin.hoocharge.util.DateUtils;
import com.valsalin.hoocharge.util.ScreenUtils;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.viewmodel.BaseVm;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class StartChargeVm extends BaseVm {

    /**
     * Set only when the tag request returns a non-empty list; loadActivitySign also reads it to
     * build the total count.
     */
    public final ObservableField<List<ActivityTag>> ofActivityTags = new ObservableField<>();
    /**
     * One for a shown activity sign plus the number of tags. The sign and tag requests finish in
     * either order, and each reads the other's shared state, so the later one writes the full
     * total: a shown sign with 3 tags gives 4 either way.
     */
    public final ObservableInt ofActivityCount = new ObservableInt();
    /**
     * Interval ticker that calls refreshPileStatus; null until loopGetPileStatus runs.
     */
    private DisposableObserver<Long> pileStatusLoopObserver;
    /**
     * True when the activity sign returns and the user is either absent or has consume operator id
     * "HOO"; false on error or for any other operator.
     */
    public final ObservableBoolean obShowActivitySign = new ObservableBoolean(false);
    public final ObservableField<String> ofActivitySignTitle = new ObservableField<>();
    public final ObservableField<ChargingPile> ofPile = new ObservableField<>();// 桩信息
    public final ObservableField<String> ofSign = new ObservableField<>();
    public final ObservableField<String> ofBookTime = new ObservableField<>();// 预约优惠多时间
    public final ObservableBoolean obFinishUI = new ObservableBoolean(false);// 是否结束该界面


    public ObservableBoolean obGunConnected = new ObservableBoolean(false); // 是否连接枪
    public ObservableField<String> ofGunStatus = new ObservableField<>(); // 枪状态
    public ObservableBoolean obIsCcDisconnect = new ObservableBoolean(false); // cc是否断开
    public ObservableBoolean obMutipleCost = new ObservableBoolean(false);// 是否有分时段
    public ObservableField<GroundLockStatus> ofGroundLockStatus = new ObservableField<>(); // 地锁状态

    /**
     * The single pile-status request in flight; each tick of the pile loop disposes and replaces
     * it.
     */
    private DisposableObserver<ChargingPileCurrent> pileStatusObserver;
    private PileDetailModel pileDetailModel = new PileDetailModel();
    private GroundLockModel groundLockModel = new GroundLockModel();

    /**
     * Ticker and in-flight request for the ground-lock poll, paired in the same way as the
     * pile-status poll.
     */
    private DisposableObserver<Long> groundLockLoopObserver;
    private DisposableObserver<GroundLockStatusResponse> groundLockStatusObserver;
    /**
     * Set from outside before startCharge, which reads it once; when it is null or isNeedBookTime
     * is false the charge starts at once with no booking times.
     */
    public CommonDialog.BookTimeEntity mBookEntity;

    /**
     * Price texts: the discounted and original cost of the rate window that covers the current
     * minute, or only the pile's own cost when no window matches.
     */
    public final ObservableField<String> ofOrginalCost = new ObservableField<>();
    public final ObservableField<String> ofActvityCost = new ObservableField<>();
    public final ObservableBoolean obShowActivityPrice = new ObservableBoolean(false);
    public ObservableBoolean obCanBook = new ObservableBoolean(false); // 能否预约
    public ObservableBoolean obShowBookFailDialog = new ObservableBoolean(false); // 显示预约失败弹框
    /**
     * Screen callbacks; any of them may be null, and each use is guarded.
     */
    private PileDetailActivity.ShowCcDisconnect ccDisconnectCallback;
    private PileDetailActivity.ShowReceiverCoupon receiverCouponCallback;
    private PileDetailActivity.ShowAdDialogCallBack adDialogCallback;


    /**
     * Full constructor for a screen with a known pile; it ends in init, which sends all the
     * one-shot requests.
     */
    public StartChargeVm(@NonNull ChargingPile pile, @NonNull Observable.OnPropertyChangedCallback obBooleanCallback, @NonNull Observable.OnPropertyChangedCallback obIntCallback, PileDetailActivity.ShowCcDisconnect ccDisconnectCallback, PileDetailActivity.ShowReceiverCoupon receiverCouponCallback, PileDetailActivity.ShowAdDialogCallBack adDialogCallback) {
        super(obBooleanCallback, obIntCallback);
        ofPile.set(pile);
        // Booking is allowed only when the pile's reserve mark is exactly 1; a null pile or null
        // mark both give false.
        obCanBook.set(ofPile.get() != null && ofPile.get().getReserveMark() != null && ofPile.get().getReserveMark() == 1);
        SPData spData = new SPData();
        // Clears the stored "cc dialog shown" flag so that refreshPileStatus can show the
        // cc-disconnect prompt once for this screen.
        spData.saveCcShowing(false);
        this.ccDisconnectCallback = ccDisconnectCallback;
        this.receiverCouponCallback = receiverCouponCallback;
        this.adDialogCallback = adDialogCallback;
        init();
    }

    /**
     * Leaves ofPile empty and sends no requests; of the public actions, only those that take all
     * their data as arguments, such as reStartCharge and startCharge, do not read the pile.
     */
    public StartChargeVm(@NonNull Observable.OnPropertyChangedCallback obBooleanCallback, @NonNull Observable.OnPropertyChangedCallback obIntCallback) {
        super(obBooleanCallback, obIntCallback);
    }

    // 显示cc断开提示图标
    @BindingAdapter({"is_cc_disconnect"})
    public static void setCcStatus(TextView tvCcStatus, boolean disConnect) {
        if (disConnect) {
            Drawable icon = tvCcStatus.getContext().getResources().getDrawable(R.drawable.charging_detail_question);
            // setCompoundDrawables draws nothing without bounds, so the icon's own minimum size is
            // set first; false removes every compound drawable.
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            tvCcStatus.setCompoundDrawables(null, null, icon, null);
        } else {
            tvCcStatus.setCompoundDrawables(null, null, null, null);
        }
    }

    // 显示枪状态
    @BindingAdapter({"gun_pic"})
    public static void setGunStatusPic(ImageView iv, boolean connected) {
        iv.setImageResource(connected ? R.drawable.charging_gun_connected : R.drawable.charging_gun_disconnected);
    }

    // 显示桩状态
    @BindingAdapter({"pile_stauts_bg"})
    public static void setPileStatusBg(View vStatusView, Integer pileStatus) {
        // Status 1 and status 2 each pick their own background; any other value clears the
        // background with resource 0.
        if (pileStatus == 1) {
            vStatusView.setBackgroundResource(R.drawable.charging_pile_status_bg);
        } else if (pileStatus == 2) {
            vStatusView.setBackgroundResource(R.drawable.charging_pile_status_red_bg);
        } else {
            vStatusView.setBackgroundResource(0);
        }
    }

    // 显示活动详细信息
    @BindingAdapter({"showTagsDetail"})
    public static void showTagsDetail(LinearLayout ll, List<ActivityTag> datas) {
        // Clearing first keeps repeated bindings from stacking labels; a null list leaves the
        // container empty.
        ll.removeAllViews();
        if (datas == null) {
            return;
        }
        // Each tag becomes an 11sp clickable label with 5dp horizontal and 1dp vertical padding.
        for (int i = 0; i < datas.size(); i++) {
            ActivityTag entity = datas.get(i);
            TextView tvLabel = new TextView(ll.getContext());
            tvLabel.setTextSize(11);
            tvLabel.setTextColor(Color.parseColor("#F42A1B"));
            tvLabel.setBackgroundResource(R.drawable.place_detail_activity_label);
            tvLabel.setPadding(ScreenUtils.dip2px(ll.getContext(), 5), ScreenUtils.dip2px(ll.getContext(), 1), ScreenUtils.dip2px(ll.getContext(), 5), ScreenUtils.dip2px(ll.getContext(), 1));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only labels after the first get a 6dp left margin, so the row starts flush and the
            // gaps fall between labels.
            if (i != 0) {
                params.setMargins(ScreenUtils.dip2px(ll.getContext(), 6), 0, 0, 0);
            }
            ll.addView(tvLabel, params);
            tvLabel.setText(entity.getTitle());
            tvLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the tag's own link; entity is captured for each label, so each label
                    // opens its own tag's link.
                    WebActHelper.goToWebView(ll.getContext(), entity.getLink());
                }
            });

        }
    }

    // 显示可用优惠总数
    @BindingAdapter({"showTagsTotal"})
    public static void showTagsTotal(TextView tvCount, int total) {
        // Appends the count to a fixed suffix, e.g. 3 renders "3个优惠".
        tvCount.setText(total + "个优惠");
    }

    /** 点击标签总数 */
    public void OnClickTagsDetail(View view) {
        // Opens the activity-tag web page with its header hidden, passing the pile's place id as a
        // plain long.
        WebActHelper.goToWebView(view.getContext(), WebActHelper.setHeadHide("https://web.charging-app.example/v3/activityTag.html?placeId=" + ofPile.get().getPlaceId().longValue()));
    }

    /**
     * Used after pollStartChargeResult sees success. It skips everything when there is no network,
     * no uid or a blank token. Otherwise it fetches the charging list and broadcasts success with
     * the record whose rid matches. An empty or null list sends nothing and keeps the screen open.
     */
    private void broadcastChargeSuccess(final String rid) {
        if (!Networks.getInstance().isNetConnected()
                || UserMemoryCache.getInstance().getUid() == null
                || StringUtils.isBlank(UserMemoryCache.getInstance().getToken())) {
            return;
        }
        DisposableObserver<ArrayList<ChargingRecord>> chargeObserver = new DisposableObserver<ArrayList<ChargingRecord>>() {
            @Override
            public void onComplete() {
                disposeObserver(this);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                disposeObserver(this);
            }

            @Override
            public void onNext(@NonNull ArrayList<ChargingRecord> chargingRecords) {
                if (chargingRecords != null && !chargingRecords.isEmpty()) {
                    Intent successIntent = new Intent("com.valsalin.hoocharge.intent.action.CHARGE_SUCCESS");
                    // 从中找出充电车位充电记录
                    for (int j = 0; j < chargingRecords.size(); j++) {
                        ChargingRecord chargingRecord = chargingRecords.get(j);
                        // The rid argument is a String, so each record's rid is turned into a
                        // string before comparing. When no record matches, the intent still goes
                        // out without a "data" extra.
                        if (chargingRecord != null && chargingRecord.getRid() != null && TextUtils.equals(rid, String.valueOf(chargingRecord.getRid()))) {
                            successIntent.putExtra("data", chargingRecord);
                            break;
                        }
                    }
                    LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(successIntent);
                    obFinishUI.set(true);
                }
            }
        };
        new PileChargeModel().getChargingList().observeOn(AndroidSchedulers.mainThread()).subscribe(chargeObserver);
        addDisposable(chargeObserver);
    }

    /**
     * Only ever raises obMutipleCost to true; a false or null answer and any error leave it at its
     * default false.
     */
    private void checkMultipleCost() {
        DisposableObserver<Boolean> multipleCostObserver = new DisposableObserver<Boolean>() {
            @Override
            public void onNext(@NonNull Boolean hasMulticost) {
                if (hasMulticost != null) {
                    if (hasMulticost) {
                        obMutipleCost.set(true);
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        pileDetailModel.getCostType(ofPile.get().getPlaceId()).observeOn(AndroidSchedulers.mainThread()).onTerminateDetach().subscribe(multipleCostObserver);
        addDisposable(multipleCostObserver);
    }

    private void refreshGroundLockStatus() {
        // Disposes the previous request first, so overlapping ticks never leave two status
        // observers tracked.
        disposeObserver(groundLockStatusObserver);
        groundLockStatusObserver = new DisposableObserver<GroundLockStatusResponse>() {
            @Override
            public void onNext(@NonNull GroundLockStatusResponse groundLockStatusResponse) {
                // Stores the response's data as it is, so the field can become null if the
                // response carries none.
                ofGroundLockStatus.set(groundLockStatusResponse.getData());
            }

            @Override
            public void onError(@NonNull Throwable e) {
                disposeObserver(this);

            }

            @Override
            public void onComplete() {
                disposeObserver(this);
            }
        };
        groundLockModel.getGroundLockStatus(ofPile.get().getPlaceId(), ofPile.get().getCarportNo())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(groundLockStatusObserver);
        addDisposable(groundLockStatusObserver);
    }

    private void refreshPileStatus() {
        // Same replace-then-request pattern as the ground-lock refresh, keyed by the pile id.
        disposeObserver(pileStatusObserver);
        pileStatusObserver = new DisposableObserver<ChargingPileCurrent>() {
            @Override
            public void onNext(@NonNull ChargingPileCurrent chargingPileCurrent) {
                // The gun counts as connected only when the status equals
                // PileStatusConst.GUN_CONNECTED; a null status counts as disconnected.
                boolean connected = chargingPileCurrent.getStatus() != null && chargingPileCurrent.getStatus() == PileStatusConst.GUN_CONNECTED;
                obGunConnected.set(connected);
                ofGunStatus.set(chargingPileCurrent.getStatusName());
                // The cc-disconnect state needs a connected gun and spear status 5. The saved flag
                // makes the callback prompt appear once; it is set only when a callback exists, so
                // with no callback a later tick tries again.
                if (connected && chargingPileCurrent != null && chargingPileCurrent.getSpearStatus() != null  && chargingPileCurrent.getSpearStatus() == 5) {
                    obIsCcDisconnect.set(true);
                    if (new SPData().isCcShowing() == false) {
                        if (ccDisconnectCallback != null) {
                            ccDisconnectCallback.show();
                            new SPData().saveCcShowing(true);
                        }
                    }
                } else {
                    // When leaving the disconnect state, it closes any shared cc dialog and clears
                    // the flag so that a later disconnect prompts again.
                    if (obIsCcDisconnect.get()) {
                        if (CommonDialog.sCcDialog != null && CommonDialog.sCcDialog.isShowing()) {
                            CommonDialog.sCcDialog.dismiss();
                        }
                        new SPData().saveCcShowing(false);
                    }
                    obIsCcDisconnect.set(false);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                disposeObserver(this);

            }

            @Override
            public void onComplete() {
                disposeObserver(this);
            }
        };

        pileDetailModel.getPileStatus(ofPile.get().getPid()).observeOn(AndroidSchedulers.mainThread()).subscribe(pileStatusObserver);
        addDisposable(pileStatusObserver);
    }

    /**
     * Shows the coupon callback when coupons arrive and that callback exists; otherwise, and also
     * on error, it falls back to the ad dialog callback.
     */
    private void loadReceiverCoupons() {
        io.reactivex.Observable<List<ReceiverCoupon>> observable = pileDetailModel.getReceiverCoupon(String.valueOf(ofPile.get().getPlaceId().longValue()), ofPile.get().getPid());
        DisposableObserver<List<ReceiverCoupon>> portObserver = new DisposableObserver<List<ReceiverCoupon>>() {
            @Override
            public void onNext(List<ReceiverCoupon> coupons) {
                if (receiverCouponCallback != null && coupons != null && coupons.size() > 0) {
                    receiverCouponCallback.show(coupons);
                } else {
                    if (adDialogCallback != null) {
                        adDialogCallback.show();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (adDialogCallback != null) {
                    adDialogCallback.show();
                }
            }

            @Override
            public void onComplete() {

            }

        };
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(portObserver);
        addDisposable(portObserver);
    }

    /**
     * Acts only when the pile already carries both a record id and a pile id. The rid string is
     * parsed to a Long for the request, and the pile's booked flag goes with it.
     */
    private void pollStartChargeResult() {
        if (ofPile != null && ofPile.get() != null && ofPile.get().getRid() != null && ofPile.get().getPid() != null) {
            io.reactivex.Observable<Long> longObservable = pileDetailModel.getStartChargeResullt(ofPile.get().getPid(), Long.valueOf(ofPile.get().getRid()), ofPile.get().isBooked()).onTerminateDetach();
            DisposableObserver<Long> chargeObserver = new DisposableObserver<Long>() {
                @Override
                public void onComplete() {
                    disposeObserver(this);
                    hideLoading();
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    disposeObserver(this);
                    hideLoading();

                    // Errors with a code are posted on RxBus as a DTO carrying only the exception;
                    // any other error shows its message.
                    if (e instanceof HoochargeException && ((HoochargeException) e).getErrorCode() != null) {
                        HoochargeException ex = (HoochargeException) e;
                        ChargeParamDTO dto = new ChargeParamDTO.Builder().exception(ex).build();
                        RxBus.getDefault().post(dto);
                    } else {
                        showError(e.getMessage());
                    }
                }

                @Override
                public void onNext(@NonNull Long rid) {
                    // A positive value ends the poll and hands over to broadcastChargeSuccess,
                    // which uses the pile's rid rather than the emitted one.
                    if (rid > 0) {
                        disposeObserver(this);
                        hideLoading();
                        broadcastChargeSuccess(ofPile.get().getRid());
                    } else if (rid == -40) {
                        hideLoading();
                        HoochargeException ex = new HoochargeException(HttpCodes.CODE_CUSTOM_CHARGE_FAIL_TIME_OUT, AppContext.getInstance().getString(R.string.charing_connect_time_out));
                        ChargeParamDTO dto = new ChargeParamDTO.Builder().exception(ex).build();
                        RxBus.getDefault().post(dto);
                    }
                }
            };
            showLoading();
            longObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(chargeObserver);
            addDisposable(chargeObserver);
        }
    }

    private void loadActivitySign() {
        addDisposable(new PileActivityModel().getPileActivitySign(String.valueOf(ofPile.get().getPlaceId())).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<PileActivitySignEntity>() {
            @Override
            public void onNext(PileActivitySignEntity pileActivitySignEntity) {
                // The sign stays visible when there is no cached user; only a logged-in user whose
                // consume operator id is not "HOO" hides it.
                boolean notMe = UserMemoryCache.getInstance() != null && UserMemoryCache.getInstance().getUser() != null && !TextUtils.equals(UserMemoryCache.getInstance().getUser().getConsumeOperatorId(), "HOO");
                if (notMe) {
                    obShowActivitySign.set(false);
                } else {
                    obShowActivitySign.set(true);
                    ofActivitySignTitle.set(pileActivitySignEntity.getTitle());
                }
                // Adds the tags already loaded, e.g. a shown sign plus 2 stored tags sets the
                // count to 3.
                int count = obShowActivitySign != null && obShowActivitySign.get() ? 1 : 0;
                if (ofActivityTags != null && ofActivityTags.get() != null && ofActivityTags.get().size() > 0) {
                    count = count + ofActivityTags.get().size();
                }
                ofActivityCount.set(count);
            }

            @Override
            public void onError(Throwable e) {
                // An error hides the sign but leaves ofActivityCount as the tag request set it.
                obShowActivitySign.set(false);
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    /**
     * Picks the price that applies now: it shows a discount when the current minute of the day
     * falls in a rate window, and otherwise falls back to the pile's list cost.
     */
    private void loadActivityRates() {
        io.reactivex.Observable<List<PlaceRateItemEntity>> rates = new PileActivityModel().getPlaceActivityRateByPid(String.valueOf(ofPile.get().getPlaceId()), ofPile.get().getPid());
        addDisposable(rates.observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<List<PlaceRateItemEntity>>() {
            @Override
            public void onNext(List<PlaceRateItemEntity> placeRateItemEntities) {
                if (placeRateItemEntities != null) {
                    Calendar calendar = Calendar.getInstance();
                    long startTimeOfDay = DateUtils.getStartTimeOfDay();
                    // Whole minutes elapsed since DateUtils.getStartTimeOfDay(); for example,
                    // 52,200,000 ms gives 870.
                    int min = (int) ((calendar.getTimeInMillis() - startTimeOfDay) / 60000L);
                    for (int i = 0; i < placeRateItemEntities.size(); i++) {
                        PlaceRateItemEntity entity = placeRateItemEntities.get(i);
                        try {
                            // Window bounds are inclusive minute counts stored as strings. A
                            // window of "840" to "900" matches minute 870, and a bound that will
                            // not parse throws, is caught, and only that entry is skipped.
                            if (entity != null && min >= Integer.valueOf(entity.getStartTime()) && min <= Integer.valueOf(entity.getEndTime()) && entity.getDiscount() != null) {
                                PlaceRateItemEntity.DiscountBean basic = entity.getDiscount();
                                if (basic != null && !TextUtils.isEmpty(basic.getDiscountCost()) && !TextUtils.isEmpty(entity.getCost())) {
                                    ofActvityCost.set(basic.getDiscountCost());
                                    ofOrginalCost.set(entity.getCost());
                                    obShowActivityPrice.set(true);
                                    // The first matching entry with both a discount cost and an
                                    // original cost wins, and return skips the fallback below.
                                    return;
                                }
                            }

                        } catch (Exception ex) {
                        }
                    }
                }
                // Fallback when nothing matched or the list was null: it shows the pile's cost as
                // text, if any, and hides the activity price.
                Float orginalCost = ofPile.get().getCost();
                if (orginalCost != null) {
                    ofOrginalCost.set(String.valueOf(orginalCost));
                }
                obShowActivityPrice.set(false);
            }

            @Override
            public void onError(Throwable e) {
                // An error gets the same fallback as no match.
                Float orginalCost = ofPile.get().getCost();
                if (orginalCost != null) {
                    ofOrginalCost.set(String.valueOf(orginalCost));
                }
                obShowActivityPrice.set(false);
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    private void loadActivityTags() {
        io.reactivex.Observable<List<ActivityTag>> activityByPlaceId = new PlaceDetailModel().getActivitys(ofPile.get().getPlaceId());
        DisposableObserver<List<ActivityTag>> portObserver = new DisposableObserver<List<ActivityTag>>() {
            @Override
            public void onNext(List<ActivityTag> activityTags) {
                // The tag request is one-shot, so the observer disposes itself on the first
                // result.
                disposeObserver(this);

                // The count includes the sign only if the sign request has already finished and
                // shown it; otherwise loadActivitySign adds it later.
                int count = obShowActivitySign != null && obShowActivitySign.get() ? 1 : 0;

                if (activityTags != null && activityTags.size() > 0) {
                    ofActivityTags.set(activityTags);
                    count = count + activityTags.size();
                }
                ofActivityCount.set(count);
            }

            @Override
            public void onError(Throwable e) {
                disposeObserver(this);
            }

            @Override
            public void onComplete() {

            }

        };
        activityByPlaceId.observeOn(AndroidSchedulers.mainThread()).subscribe(portObserver);
        addDisposable(portObserver);
    }

    /**
     * Fills the place fields from the current pile, always uses package flag 1 with no package id,
     * and does nothing when there is no pile.
     */
    private void startChargeWithPile(final String pid, final int ignoreBalance, final Integer useChargeCard) {
        ChargingPile pile = ofPile.get();
        if (pile != null) {
            startCharge(pid, ignoreBalance, useChargeCard, pile.getPlaceId(), pile.getPlaceName(), pile.getCarportNo(), pile.getCost(), 1, null);
        }
    }

    /**
     * Sets the booking tip text at once, then sends the requests. They run independently and may
     * finish in any order, which is why the activity count logic reads shared fields.
     */
    private void init() {
        ofBookTime.set(getString(R.string.charging_times_tip));
        checkMultipleCost();
        loadActivityTags();
        loadActivityRates();
        loadActivitySign();
        pollStartChargeResult();
        loadReceiverCoupons();
    }

    /**
     * Returns null without a pile or a lock status. It prefers the record in
     * GroundLockRecordCache; otherwise it builds a new one from the lock's place and seat ids and
     * the pile's place name, without caching it.
     */
    public GroundLockRecord groundLockStatus2GroundLockRecord() {
        ChargingPile current = ofPile.get();
        GroundLockStatus status = ofGroundLockStatus.get();
        if (current == null || status == null) {
            return null;
        }
        GroundLockRecord record = GroundLockRecordCache.getGroundLockRecord().get();
        if (record == null) {
            record = new GroundLockRecord();
            record.setPlaceId(status.getPlaceId());
            record.setPlaceName(current.getPlaceName());
            record.setSeatId(status.getSeatId());
        }
        return record;
    }

    /** 循环获取地锁状态 */
    public void loopGetGroundLockStatus() {
        // Both the ticker and the in-flight request are disposed first, so calling this twice
        // never runs two polls.
        disposeObserver(groundLockLoopObserver);
        disposeObserver(groundLockStatusObserver);
        groundLockLoopObserver = new DisposableObserver<Long>() {

            @Override
            public void onNext(@NonNull Long aLong) {
                refreshGroundLockStatus();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                disposeObserver(this);

            }

            @Override
            public void onComplete() {
                disposeObserver(this);
            }
        };
        // Zero initial delay makes the first refresh immediate, then every 7 seconds; ticks are
        // handled on the main thread, where the refresh subscribes.
        io.reactivex.Observable.interval(0, 7, TimeUnit.SECONDS, Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(groundLockLoopObserver);
        addDisposable(groundLockLoopObserver);
    }

    public void stopLoopGetGroundLockStatus() {
        // Disposes both the ticker and any in-flight request, so no late result updates the lock
        // status after stopping.
        disposeObserver(groundLockLoopObserver);
        disposeObserver(groundLockStatusObserver);
    }

    /** 轮询获取桩信息 */
    public void loopGetPileStatus() {
        disposeObserver(pileStatusLoopObserver);
        disposeObserver(pileStatusObserver);
        pileStatusLoopObserver = new DisposableObserver<Long>() {
            @Override
            public void onNext(@NonNull Long tick) {
                refreshPileStatus();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                disposeObserver(this);
            }

            @Override
            public void onComplete() {
                disposeObserver(this);
            }
        };
        // Polls pile status immediately and then every 5 seconds, handling each tick on the main
        // thread.
        io.reactivex.Observable.interval(0l, 5l, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(pileStatusLoopObserver);
        addDisposable(pileStatusLoopObserver);
    }

    public void stopLoopGetPileStatus() {
        // Disposes both the ticker and any in-flight request, so no late status result changes the
        // gun or cc fields.
        disposeObserver(pileStatusLoopObserver);
        disposeObserver(pileStatusObserver);
    }

    public void onClickCcQuestion(View view) {
        CommonDialog.showDisconnectDialog(view.getContext());
    }

    public void onClickStartCharge(View view) {
        // Starts an immediate charge for the shown pile with ignoreBalance 0 and no charge card;
        // mBookEntity still decides whether it is a booking.
        startChargeWithPile(ofPile.get().getPid(), 0, null);
    }

    public void reStartCharge(TradeData datas) {
        // Restarts from trade data alone, so placeId and cost are null in the request and in any
        // success record.
        startCharge(datas.getPid(), 0, null, null, datas.getPlaceName(), datas.getCarportNo(), null, 1, null);
    }

    /**
     * Sends the start request and reports the result. Success broadcasts a locally built charge
     * record and closes the screen; coded failures are posted with every argument so that a
     * listener can repeat the same call.
     */
    public void startCharge(final String pid, final int ignoreBalance, final Integer useChargeCard, final Long placeId, final String placeName, final String carport, final Float cost, final Integer usePackage, final Long packageId) {
        Calendar cScheduledDate = Calendar.getInstance();//预约日期
        cScheduledDate.setTime(new Date());

        Calendar cScheduledDate_next = Calendar.getInstance();//预约日期 加了一天就是明天
        // Tomorrow is today's instant plus 24 hours in milliseconds.
        cScheduledDate_next.setTime(new Date(new Date().getTime() + (24 * 60 * 60 * 1000)));

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String startTime, endTime;
        boolean boolNeedBook = false;

        // Read once so that later changes to mBookEntity do not affect this call.
        CommonDialog.BookTimeEntity bookEntity = mBookEntity;

        if (bookEntity != null && bookEntity.isNeedBookTime) {
            startTime = null;
            endTime = null;
            // With booking, only the hour and minute are set, so the seconds come from now: today
            // at 20:30 formats as that date with 20:30 and the current seconds. A day code
            // matching neither branch leaves that time null.
            boolNeedBook = true;
            // 999992 表示今天, 999993 表示明天
            if (bookEntity.startTimeDay == 999992) {
                cScheduledDate.set(Calendar.HOUR_OF_DAY, bookEntity.startTimeHour);
                cScheduledDate.set(Calendar.MINUTE, bookEntity.startTimeMinute);
                startTime = sdf.format(cScheduledDate.getTime());
            } else if (bookEntity.startTimeDay == 999993) {
                cScheduledDate_next.set(Calendar.HOUR_OF_DAY, bookEntity.startTimeHour);
                cScheduledDate_next.set(Calendar.MINUTE, bookEntity.startTimeMinute);
                startTime = sdf.format(cScheduledDate_next.getTime());
            }
            if (bookEntity.endTimeDay == 999992) {
                // The end time may overwrite the same Calendar the start used, which is harmless
                // because the start string was already formatted.
                cScheduledDate.set(Calendar.HOUR_OF_DAY, bookEntity.endTimeHour);
                cScheduledDate.set(Calendar.MINUTE, bookEntity.endTimeMinute);
                endTime = sdf.format(cScheduledDate.getTime());
            } else if (bookEntity.endTimeDay == 999993) {
                cScheduledDate_next.set(Calendar.HOUR_OF_DAY, bookEntity.endTimeHour);
                cScheduledDate_next.set(Calendar.MINUTE, bookEntity.endTimeMinute);
                endTime = sdf.format(cScheduledDate_next.getTime());
            }
        } else {
            startTime = null;
            endTime = null;
            boolNeedBook = false;
        }
        // Final copies that the anonymous observer below can capture.
        final boolean needBook = boolNeedBook;
        final String cacheStartTime = startTime;
        final String cacheEndTime = endTime;

        DisposableObserver<Long> chargeObserver = new DisposableObserver<Long>() {
            @Override
            public void onComplete() {
                disposeObserver(this);
                hideLoading();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                disposeObserver(this);
                hideLoading();
                // Coded errors carry the full set of call arguments for a retry. An uncoded error
                // on a booking raises the book-fail dialog; any other shows its message.
                if (e instanceof HoochargeException && ((HoochargeException) e).getErrorCode() != null) {
                    HoochargeException ex = (HoochargeException) e;
                    ChargeParamDTO dto = new ChargeParamDTO.Builder().pid(pid).ignoreBalance(ignoreBalance).useChargeCard(useChargeCard).placeId(placeId).placeName(placeName).carport(carport).cost(cost).usePackage(usePackage).packageId(packageId).exception(ex).build();
                    RxBus.getDefault().post(dto);
                } else if (needBook) {
                    obShowBookFailDialog.set(true);
                } else {
                    showError(e.getMessage());
                }
            }

            @Override
            public void onNext(@NonNull Long rid) {
                // Unlike pollStartChargeResult, success here builds the record from the call's own
                // arguments and the returned rid instead of fetching the charging list.
                if (rid > 0) {
                    disposeObserver(this);
                    hideLoading();
                    Intent successIntent = new Intent("com.valsalin.hoocharge.intent.action.CHARGE_SUCCESS");
                    ChargingRecord chargingRecord = new ChargingRecord();
                    chargingRecord.setPlaceName(placeName);
                    chargingRecord.setCarport(carport);
                    chargingRecord.setPid(pid);
                    chargingRecord.setRid(rid);
                    chargingRecord.setPlaceId(placeId);
                    chargingRecord.setReserving(needBook ? 1 : 0);

                    // 添加标价信息, 直接放入传递过来的cost
                    chargingRecord.setNoServerReturnFieldPrice(cost);

                    // Only bookings attach a BookingRecord, holding the same start and end strings
                    // that were sent to the server.
                    if (needBook) {
                        BookingRecord bookingRecord = new BookingRecord();
                        bookingRecord.setStartTime(cacheStartTime);
                        bookingRecord.setEndTime(cacheEndTime);

                        chargingRecord.setReservingRecord(bookingRecord);
                    }
                    successIntent.putExtra("data", chargingRecord);
                    LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(successIntent);
                    obFinishUI.set(true);
                } else if (rid == -40) {
                    hideLoading();
                    HoochargeException ex = new HoochargeException(HttpCodes.CODE_CUSTOM_CHARGE_FAIL_TIME_OUT, AppContext.getInstance().getString(R.string.charing_connect_time_out));
                    ChargeParamDTO dto = new ChargeParamDTO.Builder().exception(ex).build();
                    RxBus.getDefault().post(dto);
                }
            }
        };
        showLoading();
        // The booking flag is sent as 1 or 0 together with the formatted times, which are null for
        // an immediate charge.
        pileDetailModel.startCharge(pid, ignoreBalance, needBook ? 1 : 0, startTime, endTime, useChargeCard, usePackage, packageId).observeOn(AndroidSchedulers.mainThread()).onTerminateDetach().subscribe(chargeObserver);
        addDisposable(chargeObserver);
    }
}

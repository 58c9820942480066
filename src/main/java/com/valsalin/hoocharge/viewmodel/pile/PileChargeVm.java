/*
 * Backs the charging home screen with data-binding fields, binding adapters and click handlers,
 * and loads three things: charging records, the active ground-lock order and nearby ground-lock
 * places. Construction loads the charging list and registers a local receiver for login and logout
 * broadcasts; that receiver keeps the shared static ground-lock fields in line with whoever is
 * logged in. A ground-lock order is fetched first, and places are looked up only when no
 * unfinished order is found or the order request fails. Every request observer is added to the
 * disposable set and removes itself when it ends. clear() must be called to unregister the
 * receiver.
 */
package com.valsalin.hoocharge.viewmodel.pile;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.biz.GroundLockBiz;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.common.ImageHelper;
import com.valsalin.hoocharge.common.MyScreenManager;
import com.valsalin.hoocharge.common.Networks;
import com.valsalin.hoocharge.common.cache.GroundLockRecordCache;
import com.valsalin.hoocharge.common.cache.MyPositionCache;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.common.constvalue.GroundLockRecordStatusConst;
import com.valsalin.hoocharge.entity.AdEntity;
import com.valsalin.hoocharge.entity.MovePlaceInfoEntity;
import com.valsalin.hoocharge.entity.chargingrecord.ChargingRecord;
import com.valsalin.hoocharge.entity.groundlock.GroundLockOrderResponse;
import com.valsalin.hoocharge.entity.groundlock.GroundLockPlace;
import com.valsalin.hoocharge.entity.groundlock.GroundLockRecord;
import com.valsalin.hoocharge.entity.statistics.EventTrackEnum;
import com.valsalin.hoocharge.entity.statistics.StatisticsEventEnum;
import com.valsalin.hoocharge.model.GroundLockModel;
import com.valsalin.hoocharge.model.pile.PileChargeModel;
import com.valsalin.hoocharge.support.PermissionManager;
import com.valsalin.hoocharge.support.data.remote.request.EventTrackRequest;
import com.valsalin.hoocharge.support.map.LocationUtils;
import com.valsalin.hoocharge.support.webview.WebActHelper;
import com.valsalin.hoocharge.ui.GroundLockActivity;
import com.valsalin.hoocharge.ui.ScanActivity;
import com.valsalin.hoocharge.ui.move.MoveListActivity;
import com.valsalin.hoocharge.ui.place.PlaceSearchActivity;
import com.valsalin.hoocharge.ui.user.UserLoginRegActivity;
import com.valsalin.hoocharge.util.ActivityUtils;
import com.valsalin.hoocharge.util.AdUtils;
import com.valsalin.hoocharge.util.MathUtils;
import com.valsalin.hoocharge.util.MoveManager;
import com.valsalin.hoocharge.util.StatisticsUtils;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.viewmodel.BaseVm;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;

public class PileChargeVm extends BaseVm {
    /**
     * Static and taken from GroundLockRecordCache, so every instance shares one record holder. A
     * reset in one instance's login or logout handling is seen by all screens bound to it.
     */
    public static ObservableField<GroundLockRecord> ofGroundLockRecord = GroundLockRecordCache.getGroundLockRecord();
    /**
     * Static place list shared across instances. It is passed straight to GroundLockActivity when
     * the ground-lock entry is tapped, and may be null there.
     */
    public static ObservableField<ArrayList<GroundLockPlace>> ofGroundLockPlaces = new ObservableField<>();
    /**
     * True only when the last place lookup that reached a terminal event was based on a known
     * position rather than on often-used places.
     */
    public static boolean positionSuccess = false;

    public final ObservableField<ArrayList<ChargingRecord>> ofChargingList = new ObservableField<>();

    /**
     * Flipped rather than set on a login with a new uid, so each such login changes the value and
     * fires a change notification to its observers.
     */
    public ObservableBoolean obShowMoveCarProtocal = new ObservableBoolean(false);
    /**
     * Toggled on each charge click so that observers see a change every time, because an
     * ObservableBoolean only notifies when its value differs.
     */
    public final ObservableBoolean obGoToScan = new ObservableBoolean();

    private PileChargeModel chargeModel = new PileChargeModel();
    private GroundLockModel groundLockModel = new GroundLockModel();

    private BroadcastReceiver loginReceiver;

    public ObservableField<String> ofIconUrl = new ObservableField<>();
    /**
     * Starts as View.GONE, so the icon stays hidden until something in the binding changes this
     * value.
     */
    public ObservableInt oiIconVisiable = new ObservableInt(View.GONE);
    public String textJumpUrl;
    public ObservableField<AdEntity.CommonBean> ofIconEntity = new ObservableField<>();
    public ObservableField<AdEntity.CommonBean> ofTextLinkEntity = new ObservableField<>();

    /**
     * Static uid used to tell whether a login is by a different user; clearActivityTip() resets it
     * to null, and a null value counts as a new user.
     */
    public static Long preUid;

    private Activity activity;

    /**
     * The activity is kept for the ad dialog, the location request and place search. Construction
     * starts the charging-list request and registers the login receiver straight away.
     */
    public PileChargeVm(Activity activity) {
        this.activity = activity;
        init();
    }

    @BindingAdapter("img")
    public static void displayTipPic(ImageView imageView, String imgUrl) {
        ImageHelper.displayImage(imageView, imgUrl);
    }

    /**
     * Does nothing unless the view is already VISIBLE. true plays the appear-from-right animation
     * and false plays the disappear-to-right one. Fill-after keeps the end frame, so a tip that
     * slid out stays out of view.
     */
    @BindingAdapter({"tipanim"})
    public static void playTipAnim(TextView view, boolean play) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        Animation anim = AnimationUtils.loadAnimation(AppContext.getInstance(), play ? R.anim.appear_from_right_anim : R.anim.disappear_to_right_anim);
        // Clears any running animation first, so a quick play/hide sequence starts from a known
        // state and does not overlay two animations.
        view.clearAnimation();
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        anim.setDuration(300);
        anim.setFillAfter(true);
        anim.setInterpolator(new OvershootInterpolator(0.5F));
        view.startAnimation(anim);
    }

    @BindingAdapter("setAddressInfo")
    public static void setAddressInfo(TextView textView, MovePlaceInfoEntity entity) {
        if (entity != null) {
            if (entity.getType() == 1001) {
                textView.setText(Html.fromHtml("<font color='#323233'>选择充电点，查看当前空位情况</font>"));
            } else if (entity.getType() == 1003) {
                textView.setText(Html.fromHtml("<font color='#323233'>您上次在</font><font color='#EA5413'>" + entity.getPlaceName() + "</font><font color='#323233'>充电</font>"));
            } else if (entity.getType() == 1002) {
                textView.setText(Html.fromHtml("<font color='#EA5413'>" + entity.getPlaceName() + "</font>"));
            }

        } else {
            textView.setText(Html.fromHtml("<font color='#323233'>选择充电点，查看当前空位情况</font>"));
        }
    }

    @BindingAdapter("text")
    public static void showGroundLockStatusText(TextView tvGroundLockStatus, GroundLockRecord groundLockRecord) {
        // A null record maps to a null state, and GroundLockBiz turns that state into the text
        // that is shown.
        Integer state = groundLockRecord == null ? null : groundLockRecord.getOrderState();
        tvGroundLockStatus.setText(new GroundLockBiz().groundLockRecordStatusDesc(state));
    }

    private void init() {
        getChargingList();
        registerLoginReceiver();
    }

    private void registerLoginReceiver() {
        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Both actions come from the same filter registered below, so no other action
                // reaches this switch.
                switch (action) {
                    case "com.valsalin.hoocharge.intent.action.LOGIN":
                        getChargingList();
                        Long uid = UserMemoryCache.getInstance().getUid();
                        // Treats this as a new user when preUid is null or differs from the fresh
                        // uid. In that case it resets the tip state and flips the protocol flag.
                        if (uid != null && (preUid == null || preUid != uid.longValue())) {
                            clearActivityTip();
                            obShowMoveCarProtocal.set(!obShowMoveCarProtocal.get());
                        }

                        // The shared record is dropped and refetched when there is none or it
                        // belongs to another user id. The places and the positioning flag are also
                        // cleared, so the UI never shows the previous account's lock.
                        if (uid != null && (ofGroundLockRecord.get() == null || ofGroundLockRecord.get().getUserId().longValue() != uid.longValue())) {
                            ofGroundLockRecord.set(null);
                            ofGroundLockPlaces.set(null);
                            PileChargeVm.positionSuccess = false;
                            getGroundLockRecord();
                        }
                        break;
                    case "com.valsalin.hoocharge.intent.action.LOGOUT":
                        // Logout wipes every user-bound value, including the static ones other
                        // instances read.
                        clearActivityTip();
                        ofChargingList.set(null);
                        ofGroundLockRecord.set(null);
                        ofGroundLockPlaces.set(null);
                        positionSuccess = false;
                        break;
                }
            }
        };

        IntentFilter loginIntentFilter = new IntentFilter("com.valsalin.hoocharge.intent.action.LOGIN");
        loginIntentFilter.addAction("com.valsalin.hoocharge.intent.action.LOGOUT");
        // Registered with the application context, so the receiver does not hold the activity. It
        // stays registered until clear() runs.
        LocalBroadcastManager.getInstance(AppContext.getInstance()).registerReceiver(loginReceiver, loginIntentFilter);
    }

    @Override
    public void clear() {
        if (loginReceiver != null) {
            LocalBroadcastManager.getInstance(AppContext.getInstance()).unregisterReceiver(loginReceiver);
        }
    }

    public void clearActivityTip() {
        PileChargeVm.preUid = null;
    }

    public void clickCharge(View view) {
        // Ignores the click while a ScanActivity is already in the screen stack, so repeated taps
        // cannot open a second scanner.
        if (MyScreenManager.getInstance().existActivity(ScanActivity.class)) {
            return;
        }
        obGoToScan.set(!obGoToScan.get());
        StatisticsUtils.onEvent(StatisticsEventEnum.CHARGE_PART_CLICK_LIGHTNING);
    }

    public String formatChargeSummary(Float betweenMoney) {
        // Null gives "0". Values of 1000 or more round up to a whole number (1234.2 gives "1235").
        // Positive values below 0.01 show as "0.01" instead of zero (0.004 gives "0.01").
        // Everything else, including zero and negatives, goes to MathUtils with two decimals.
        if (betweenMoney == null) {
            return "0";
        } else {
            float b = betweenMoney.floatValue();
            if (b >= 1000) {
                return "" + (int) Math.ceil(b);
            }
            if (b > 0 && b < 0.01f) {
                return "0.01";
            }
            return MathUtils.formatDecimalCeilToString(b, 2);
        }
    }

    /**
     * Maps 1 to the charging_week7 string and 2–7 to charging_week1–charging_week6. Any other
     * input returns null.
     */
    public String getWeekDay(int weekday) {
        String week = null;
        switch (weekday) {
            case 1:
                week = AppContext.getInstance().getString(R.string.charging_week7);
                break;
            case 2:
                week = AppContext.getInstance().getString(R.string.charging_week1);
                break;
            case 3:
                week = AppContext.getInstance().getString(R.string.charging_week2);
                break;
            case 4:
                week = AppContext.getInstance().getString(R.string.charging_week3);
                break;
            case 5:
                week = AppContext.getInstance().getString(R.string.charging_week4);
                break;
            case 6:
                week = AppContext.getInstance().getString(R.string.charging_week5);
                break;
            case 7:
                week = AppContext.getInstance().getString(R.string.charging_week6);
                break;
        }
        return week;

    }

    /**
     * Returns silently when offline or when the uid or token is missing, leaving the current list
     * as it is. The observer is tracked in the disposable set and removes itself on error or
     * completion.
     */
    private void getChargingList() {
        Networks networks = Networks.getInstance();
        if (!networks.isNetConnected()) {
            return;
        }

        Long uid = UserMemoryCache.getInstance().getUid();
        String token = UserMemoryCache.getInstance().getToken();
        if (uid == null || StringUtils.isBlank(token)) {
            return;
        }

        DisposableObserver<ArrayList<ChargingRecord>> chargeObserver = new DisposableObserver<ArrayList<ChargingRecord>>() {
            @Override
            public void onNext(@NonNull ArrayList<ChargingRecord> value) {
                // The result always replaces the list, so an empty result clears the shown
                // records.
                ofChargingList.set(value);

            }

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
            }

            @Override
            public void onComplete() {
                removeDisposable(this);
            }
        };
        // Results are delivered on the main thread, because setting the observable field updates
        // bound views.
        chargeModel.getChargingList().observeOn(AndroidSchedulers.mainThread()).subscribe(chargeObserver);
        addDisposable(chargeObserver);
    }

    public void gotoCanMoveList(View view) {
        try {
            // Navigation requires a place id already held by MoveManager. Otherwise it shows a
            // toast asking the user to choose a charging point first. The seek-help event is
            // tracked only after navigation starts.
            if (MoveManager.getInstance().getPlaceId() != null) {
                MoveListActivity.gotoMoveListActivity(view.getContext(), MoveManager.getInstance().getPlaceId());
                EventTrackRequest request = new EventTrackRequest();
                request.eventTrack(EventTrackEnum.MOVE_SEEK_HELP);
            } else {
                showToast("请先选择充电点");
            }
        } catch (Exception e) {

        }

    }

    public void gotoSelectPlace(View view) {
        PlaceSearchActivity.goToPlaceSearchActivity(activity, Long.valueOf(-123456789L), false, 222);
    }

    /**
     * With local ad data and an activity, the index-page dialog is shown only while this activity
     * is on top. The icon and text link are then filtered for the index page when their flags are
     * set. Without ad data, both bound entities are cleared.
     */
    public void getActivityTip() {
        if (AdUtils.getDataFromLocal() != null && activity != null) {
            try {
                if (ActivityUtils.isTopActivity(activity)) {
                    AdUtils.showAdDialog(activity, AdUtils.AdEnum.INDEX_PAGE.eventName, null);
                }
            } catch (Exception e) {

            }
            if (AdUtils.sIsNeedShowHomeIcon) {
                AdEntity.CommonBean adEntity = AdUtils.filterIconData(AdUtils.getDataFromLocal().getIcon(), AdUtils.AdEnum.INDEX_PAGE.eventName);
                ofIconEntity.set(adEntity);
            }
            if (AdUtils.sIsNeedShowHomeTextLink) {
                AdEntity.CommonBean adEntity = AdUtils.filterTextLinkData(AdUtils.getDataFromLocal().getWord(), AdUtils.AdEnum.INDEX_PAGE.eventName);
                ofTextLinkEntity.set(adEntity);
            }
        } else {
            ofIconEntity.set(null);
            ofTextLinkEntity.set(null);
        }
    }

    public void onClickActivityTip(View view) {
        // Does nothing while textJumpUrl is null or empty.
        if (!TextUtils.isEmpty(textJumpUrl)) {
            WebActHelper.goToWebView(view.getContext(), textJumpUrl);
        }
    }

    /**
     * With no logged-in user, all ground-lock state is cleared at once. When offline, it returns
     * and keeps whatever state is there.
     */
    public void getGroundLockRecord() {
        final Long currentUid = UserMemoryCache.getInstance().getUid();
        if (currentUid == null) {
            ofGroundLockRecord.set(null);
            ofGroundLockPlaces.set(null);
            positionSuccess = false;
            return;
        }

        Networks networks = Networks.getInstance();
        if (!networks.isNetConnected()) {
            return;
        }

        DisposableObserver<GroundLockOrderResponse> groundLockOrderObs = new DisposableObserver<GroundLockOrderResponse>() {
            @Override
            public void onNext(@NonNull GroundLockOrderResponse resp) {
                removeDisposable(this);
                GroundLockRecord record = resp.getData();
                Long uid = UserMemoryCache.getInstance().getUid();
                // The record is kept only if the same user is still logged in and its order state
                // is present and not FINISHED. Example: a FINISHED order, or a reply that arrives
                // after a user switch, becomes null.
                if (record != null && uid != null && uid.longValue() == currentUid.longValue() &&
                        record.getOrderState() != null && record.getOrderState() != GroundLockRecordStatusConst.FINISHED) {
                    ofGroundLockRecord.set(record);
                } else {
                    ofGroundLockRecord.set(null);
                }

                // Places are needed only when there is no active order, so an active order stops
                // the place lookup.
                if (ofGroundLockRecord.get() == null) {
                    loadGroundLockPlaces();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // A failed order request is treated like having no order, so the place list is
                // still loaded.
                removeDisposable(this);
                ofGroundLockRecord.set(null);
                loadGroundLockPlaces();
            }

            @Override
            public void onComplete() {
            }
        };
        groundLockModel.getGroundLockRecord().observeOn(AndroidSchedulers.mainThread()).subscribe(groundLockOrderObs);
        addDisposable(groundLockOrderObs);
    }


    /**
     * Chooses the place source. If the location permission check passes and LocationUtils reports
     * no recent fix, it requests a fresh position first. Otherwise it uses the cached position, or
     * often-used places when no position is cached.
     */
    private void loadGroundLockPlaces() {
        final Long uid = UserMemoryCache.getInstance().getUid();
        if (uid == null) {
            ofGroundLockRecord.set(null);
            ofGroundLockPlaces.set(null);
            positionSuccess = false;
            return;
        }

        // A one-element array, so the anonymous callbacks can record whether a position was used.
        // It is written before the result arrives and read in the observer.
        final boolean[] locatedFlag = new boolean[1];
        Single<ArrayList<GroundLockPlace>> placeSingle = null;
        if (PermissionManager.checkSenstivePermission(Manifest.permission.ACCESS_FINE_LOCATION, 1) &&
                !LocationUtils.isShortTimeGetLocation()) {
            // 获取地理位置
            Single<MyPositionCache.LatLng> latLngSingle = Single.create(new SingleOnSubscribe<MyPositionCache.LatLng>() {
                @Override
                public void subscribe(@NonNull final SingleEmitter<MyPositionCache.LatLng> emitter) throws Exception {
                    LocationUtils.getPosition(activity, false, new LocationUtils.OnLocationListener() {
                        @Override
                        public void onLocation(double mlat, double mlon) {
                            // Once the view model is cleared, the request fails instead of
                            // emitting, so a late location callback does nothing.
                            if (isCleared()) {
                                emitter.onError(new HoochargeException(null));
                                return;
                            }
                            // Only strictly positive coordinates update the cache. The emitted
                            // value is then read back from the cache, so a rejected fix can still
                            // yield an older cached position.
                            if (mlat > 0 && mlon > 0) {
                                MyPositionCache.setLocation(mlat, mlon, false);
                            }
                            MyPositionCache.LatLng position = MyPositionCache.getMyPosition();
                            if (position != null) {
                                emitter.onSuccess(position);
                            } else {
                                emitter.onError(new HoochargeException(null));
                            }
                        }
                    });
                }
            });
            // Subscribes on the main thread, because the location request is started with the
            // activity.
            latLngSingle = latLngSingle.subscribeOn(AndroidSchedulers.mainThread());
            // 获取附近地锁或经常停车点
            placeSingle = latLngSingle.flatMap(new Function<MyPositionCache.LatLng, SingleSource<ArrayList<GroundLockPlace>>>() {
                @Override
                public SingleSource<ArrayList<GroundLockPlace>> apply(@NonNull MyPositionCache.LatLng latLng) throws Exception {
                    Single<ArrayList<GroundLockPlace>> result = null;
                    if (latLng != null) {
                        result = groundLockModel.getNearbyGroundLock(latLng);
                    } else {
                        // singleOrError turns the often-used-places stream into a Single. It fails
                        // if the stream ends empty or emits more than one list.
                        result = groundLockModel.getOftenUsedPlace().singleOrError();
                    }
                    locatedFlag[0] = latLng != null;
                    return result;
                }
            });

        } else {
            MyPositionCache.LatLng position = MyPositionCache.getMyPosition();
            if (position != null) {
                placeSingle = groundLockModel.getNearbyGroundLock(position);
            } else {
                // Without a cached position the lookup falls back to often-used places, and
                // positionSuccess will end up false.
                placeSingle = groundLockModel.getOftenUsedPlace().singleOrError();
            }
            locatedFlag[0] = position != null;
        }

        DisposableSingleObserver<ArrayList<GroundLockPlace>> placeObs = new DisposableSingleObserver<ArrayList<GroundLockPlace>>() {
            @Override
            public void onSuccess(@NonNull ArrayList<GroundLockPlace> value) {
                removeDisposable(this);
                // A result is applied only if the user who started the request is still logged in,
                // so a reply for an old account is dropped.
                Long loggedInUid = UserMemoryCache.getInstance().getUid();
                if (loggedInUid != null && loggedInUid.longValue() == uid.longValue()) {
                    ofGroundLockPlaces.set(value);
                    PileChargeVm.positionSuccess = locatedFlag[0];
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // An error clears the shared places without any user check. The flag still records
                // whether a position was used.
                removeDisposable(this);
                ofGroundLockPlaces.set(null);
                PileChargeVm.positionSuccess = locatedFlag[0];
            }
        };

        // onTerminateDetach drops references to the upstream and observer once the Single ends,
        // and results are handled on the main thread.
        placeSingle.onTerminateDetach()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(placeObs);

        addDisposable(placeObs);
    }

    public void onClickGroundLock(View view) {
        // Logged-out users are sent to the login/register screen instead.
        if (UserMemoryCache.getInstance().getUid() == null) {
            view.getContext().startActivity(new Intent(view.getContext(), UserLoginRegActivity.class));
            return;
        }
        ArrayList<GroundLockPlace> groundLockPlaces = ofGroundLockPlaces.get();
        // Passes the cached places (possibly null) and whether they were based on a real position.
        GroundLockActivity.goToGroundLockActivity(view.getContext(), groundLockPlaces, false, positionSuccess);
    }

    public void onClickGroundLockStatus(View view) {
        // Does nothing when there is no active ground-lock order.
        GroundLockRecord groundLockRecord = ofGroundLockRecord.get();
        if (groundLockRecord != null) {
            GroundLockActivity.goToGroundLockActivity(view.getContext(), groundLockRecord, false);
        }
    }

    /**
     * The guide and power-bean methods below delegate to PileChargeModel and add no logic here.
     */
    public boolean showChargeGuide() {
        return chargeModel.showChargeGuide();
    }

    public void saveNotShowChargeGuide() {
        chargeModel.saveNotShowChargeGuide();
    }

    public void saveNotShowShakeGuide() {
        chargeModel.saveNotShowShakeGuide();
    }

    public boolean showShakeGuide() {
        return chargeModel.showShakeGuide();
    }

    public Single<Long> getLatestPowerBeanTime() {
        // singleOrError turns the model's stream into a Single that fails when it emits nothing or
        // more than one value.
        return chargeModel.getLatestPowerBeanTime().singleOrError();
    }

    public Long getPowerBeanViewedLatestTime(long uid) {
        return chargeModel.getPowerBeanViewedLatestTime(uid);
    }

    public void savePowerBeanViewedLatestTime(long uid, long time) {
        chargeModel.savePowerBeanViewedLatestTime(uid, time);
    }
}

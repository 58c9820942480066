/*
 * View model for a parking-space lock screen that lowers or raises a lock through GroundLockModel
 * and then polls the lock's order record until the result is known. The constructors and setPlaces
 * pick a default place and lock from the candidate list. downGroundLock and upGroundLock each
 * issue one request. On success they switch on the lock animation and call startPolling, whose
 * interval ticks run pollOrderRecord on the main thread. pollOrderRecord turns each record's state
 * and reason into toasts, local broadcasts and observable-field changes for the bound view. The
 * poll and order subscriptions are kept in two fields so cancelPolling can stop both before a new
 * cycle starts.
 */
package com.valsalin.hoocharge.viewmodel;

import android.app.Activity;
import android.content.Intent;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.Observable.OnPropertyChangedCallback;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.common.cache.GroundLockRecordCache;
import com.valsalin.hoocharge.common.cache.MyPositionCache;
import com.valsalin.hoocharge.common.http.HttpCodes;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.chargingpile.ChargingPile;
import com.valsalin.hoocharge.entity.chargingplace.ChargingPlace;
import com.valsalin.hoocharge.entity.groundlock.GroundLock;
import com.valsalin.hoocharge.entity.groundlock.GroundLockOrderResponse;
import com.valsalin.hoocharge.entity.groundlock.GroundLockPlace;
import com.valsalin.hoocharge.entity.groundlock.GroundLockRecord;
import com.valsalin.hoocharge.entity.vo.GroundLockRecordDescVO;
import com.valsalin.hoocharge.model.GroundLockModel;
import com.valsalin.hoocharge.support.map.LocationUtils;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.widget.ProgressView;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GroundLockVm extends BaseVm {
    private GroundLockModel groundLockModel = new GroundLockModel();
    /**
     * Set by the constructor and by requestPosition's location callback; read back through
     * isPositionSuccess.
     */
    private boolean positionSuccess;
    /**
     * Candidate places; index 0 is the default choice. onChoosePlace, refreshPlaceGroundLock and
     * the conversion methods search or rewrite this list.
     */
    private List<GroundLockPlace> places;
    /**
     * Toggled rather than set, so that every call changes the value and the bound view is notified
     * again even if it has already seen one finish.
     */
    public final ObservableBoolean obFinish = new ObservableBoolean();
    public ObservableField<GroundLockPlace> ofPlace = new ObservableField<>();
    public ObservableField<GroundLock> ofGroundLock = new ObservableField<>();
    public ObservableField<GroundLockRecord> ofRecord = new ObservableField<>();
    public final ObservableField<String> ofDownGroundLockFailByBalance = new ObservableField<>();
    public final ObservableField<String> ofDownGroundLockFailByPileFault = new ObservableField<>();
    public final ObservableField<GroundLockRecordDescVO> ofDownGroundLockSuccessDesc =
            new ObservableField<>();
    public final ObservableField<ProgressView.AnimDirection> ofShowLockLoading =
            new ObservableField<>();
    public final ObservableBoolean obHideLockLoading = new ObservableBoolean();

    /**
     * Current interval subscription and current record request. They are fields so that
     * cancelPolling can dispose both, and only one polling cycle runs at a time.
     */
    private DisposableObserver<Long> pollObserver;
    private DisposableObserver<GroundLockOrderResponse> orderObserver;
    /**
     * Needed by requestPosition; setActivity must be called before getNearbyGroundLock is
     * subscribed.
     */
    private Activity activity;
    /**
     * When true, a lock-down result that reaches polled states 2, 3, 5 or 6 counts as final and
     * finishes the screen. Without it, only an extra description is shown.
     */
    private boolean finish;

    public GroundLockVm(OnPropertyChangedCallback mapLocationModelOnPropertyChangedCallback,
                        OnPropertyChangedCallback baseObservableOnPropertyChangedCallback, boolean positionSuccess) {
        super(mapLocationModelOnPropertyChangedCallback, baseObservableOnPropertyChangedCallback);
        this.positionSuccess = positionSuccess;
    }

    /**
     * places must be non-null, because isEmpty is called on it directly. The first place and its
     * first lock become the selection. With finish true, a lower request without payment is sent
     * immediately, using that selection.
     */
    public GroundLockVm(List<GroundLockPlace> places,
                        OnPropertyChangedCallback mapLocationModelOnPropertyChangedCallback,
                        OnPropertyChangedCallback baseObservableOnPropertyChangedCallback, boolean finish,
                        boolean positionSuccess) {
        super(mapLocationModelOnPropertyChangedCallback, baseObservableOnPropertyChangedCallback);
        this.places = places;
        this.finish = finish;
        this.positionSuccess = positionSuccess;
        GroundLockPlace place = places.isEmpty() ? null : places.get(0);
        if (place != null) {
            ofPlace.set(place);
            List<GroundLock> parkables = place.getParkables();
            if (parkables != null && !parkables.isEmpty()) {
                GroundLock parkable = parkables.get(0);
                ofGroundLock.set(parkable);
            }
        }
        if (finish) {
            downGroundLock(false);
        }
    }

    /**
     * Rebuilds a one-lock place from an existing record so the broadcasts and requests have a
     * place id and seat id. finish true raises the lock right away. Otherwise, order state 1
     * resumes the lowering animation with fast down polling, and state 4 resumes the raising
     * animation with fast up polling.
     */
    public GroundLockVm(GroundLockRecord record,
                        OnPropertyChangedCallback mapLocationModelOnPropertyChangedCallback,
                        OnPropertyChangedCallback baseObservableOnPropertyChangedCallback, boolean finish) {
        super(mapLocationModelOnPropertyChangedCallback, baseObservableOnPropertyChangedCallback);
        ofRecord.set(record);
        GroundLockPlace place = new GroundLockPlace();
        place.setPlaceId(record.getPlaceId());
        place.setPlaceName(record.getPlaceName());
        GroundLock groundLock = new GroundLock();
        groundLock.setSeatId(record.getSeatId());
        List<GroundLock> parkables = new ArrayList<>(1);
        parkables.add(groundLock);
        place.setParkables(parkables);
        ofPlace.set(place);
        ofGroundLock.set(groundLock);
        if (finish) {
            toggleShowLoading();
            upGroundLock();
        } else if (record.getOrderState() != null && 1 == record.getOrderState()) {
            setLockLoading(true);
            startPolling(false, true);
        } else if (record.getOrderState() != null && 4 == record.getOrderState()) {
            setLockLoading(false);
            startPolling(false, false);
        }
    }

    // 显示车位锁升降动画，true为下降方向
    private void setLockLoading(boolean downLoading) {
        // Clearing first makes the second set always count as a change, because ObservableField
        // only notifies when the value differs. A repeated DOWN still restarts the animation.
        ofShowLockLoading.set(null);
        ofShowLockLoading.set(downLoading ?
                ProgressView.AnimDirection.DOWN : ProgressView.AnimDirection.UP);
    }

    /**
     * Broadcasts the raise result for the selected place and seat, then toggles obFinish to close
     * the flow.
     */
    private void notifyUpSuccess() {
        sendBroadcast("com.valsalin.hoocharge.intent.action.GROUND_LOCK_UP_SUCCESS");
        obFinish.set(!obFinish.get());
    }

    private void notifyDownSuccess() {
        sendBroadcast("com.valsalin.hoocharge.intent.action.GROUND_LOCK_DOWN_SUCCESS");
        obFinish.set(!obFinish.get());
    }

    /**
     * Runs once per interval tick. downLock is true when tracking a lowering, false when tracking
     * a raising, and null for slow background polling. The previous request is disposed first so a
     * slow response cannot overlap a newer one.
     */
    private void pollOrderRecord(Boolean downLock) {
        removeDisposable(orderObserver);
        orderObserver = new DisposableObserver<GroundLockOrderResponse>() {
            @Override
            public void onNext(GroundLockOrderResponse value) {
                // The record is stored both on the view model and in the shared
                // GroundLockRecordCache, even when it is null.
                GroundLockRecord record = value.getData();
                ofRecord.set(record);
                GroundLockRecordCache.getGroundLockRecord().set(record);
                String extraDesc = record == null ? null : record.getExtraDesc();
                Integer orderState = record == null ? null : record.getOrderState();
                // A missing record or state 0 ends polling. The outcome is chosen in this order: a
                // reason shows its text and finishes; a lowering shows its extra description or
                // the success toast; a raising shows the revoke toast; with no direction the
                // screen just finishes.
                if (record == null ||
                        (orderState != null && orderState == 0)) {
                    cancelPolling();
                    obHideLockLoading.set(!obHideLockLoading.get());
                    if (hasOrderReason(record)) {
                        showToast(record == null ? null : record.getReasonDesc());
                        obFinish.set(!obFinish.get());
                    } else if (downLock != null && downLock) {
                        if (!StringUtils.isBlank(extraDesc)) {
                            sendBroadcast("com.valsalin.hoocharge.intent.action.GROUND_LOCK_DOWN_SUCCESS");
                            GroundLockRecordDescVO vo = new GroundLockRecordDescVO();
                            vo.setDesc(extraDesc);
                            // Here the description always marks the flow as finished, unlike the
                            // 2/3/5/6 branch below, which passes the finish field.
                            vo.setFinish(true);
                            // Cleared first so that an equal value object still triggers a change
                            // notification.
                            ofDownGroundLockSuccessDesc.set(null);
                            ofDownGroundLockSuccessDesc.set(vo);
                        } else {
                            showToastRes(R.string.lock_down_success_tip);
                            notifyDownSuccess();
                        }
                    } else if (downLock != null && !downLock) {
                        showToastRes(R.string.lock_revoke_success_tip);
                        notifyUpSuccess();
                    } else {
                        obFinish.set(!obFinish.get());
                    }
                } else if (orderState != null &&
                        (orderState == 2 || orderState == 3 || orderState == 5 || orderState == 6)) {
                    cancelPolling();
                    obHideLockLoading.set(!obHideLockLoading.get());
                    startPolling(true, null);

                    if (downLock != null && downLock && !StringUtils.isBlank(extraDesc)) {
                        sendBroadcast("com.valsalin.hoocharge.intent.action.GROUND_LOCK_DOWN_SUCCESS");
                        GroundLockRecordDescVO vo = new GroundLockRecordDescVO();
                        vo.setDesc(extraDesc);
                        vo.setFinish(finish);
                        ofDownGroundLockSuccessDesc.set(null);
                        ofDownGroundLockSuccessDesc.set(vo);
                    } else if (downLock != null && downLock && finish) {
                        showToastRes(R.string.lock_down_success_tip);
                        notifyDownSuccess();
                    } else if (hasOrderReason(record)) {
                        cancelPolling();
                        obHideLockLoading.set(!obHideLockLoading.get());
                        showToast(record.getReasonDesc());
                        startPolling(true, null);
                    }
                } else if (hasOrderReason(record)) {
                    cancelPolling();
                    obHideLockLoading.set(!obHideLockLoading.get());
                    showToast(record.getReasonDesc());
                    startPolling(true, null);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors only drop this request. The interval keeps running, so the next tick
                // retries.
                removeDisposable(this);
            }

            @Override
            public void onComplete() {
                removeDisposable(this);
            }
        };
        groundLockModel.getGroundLockRecord().observeOn(AndroidSchedulers.mainThread())
                .subscribe(orderObserver);
        addDisposable(orderObserver);
    }

    // 订单原因不为空且不是0、5、6时返回true
    private boolean hasOrderReason(GroundLockRecord groundLockRecord) {
        Integer clientCancelled = groundLockRecord == null ? null :
                groundLockRecord.getOrderReason();
        return clientCancelled != null && clientCancelled != 0 &&
                clientCancelled != 5 && clientCancelled != 6;
    }

    // delayFirst 是否延迟（第一次轮询延迟）
    private void startPolling(boolean delayFirst, final Boolean downLock) {
        // Any earlier cycle is stopped so two intervals never poll at once.
        cancelPolling();
        // Example: startPolling(false, true) polls at 0, 3, 6, … seconds. startPolling(true, null)
        // polls at 7, 14, … seconds, because any non-null direction uses a 3 s period and null
        // uses 7 s.
        long initialDelay = delayFirst ? 7 : 0;
        long delay = downLock != null ? 3 : 7;
        pollObserver = new DisposableObserver<Long>() {
            @Override
            public void onNext(Long value) {
                pollOrderRecord(downLock);
            }

            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
            }

            @Override
            public void onComplete() {
                removeDisposable(this);
            }
        };
        // Ticks are produced on the io scheduler but handled on the main thread, so
        // pollOrderRecord can touch the observable fields directly.
        Observable.interval(initialDelay, delay, TimeUnit.SECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(pollObserver);
        addDisposable(pollObserver);
    }

    private void cancelPolling() {
        removeDisposable(pollObserver);
        removeDisposable(orderObserver);
    }

    /**
     * The broadcast is sent only when both a place id and a non-blank seat id are selected. It
     * goes through LocalBroadcastManager, so only receivers in this app see it, with extras
     * placeId and carport.
     */
    private void sendBroadcast(String type) {
        String carport = null;
        Long placeId = ofPlace.get() == null ? null : ofPlace.get().getPlaceId();
        if (ofGroundLock.get() != null) {
            carport = ofGroundLock.get().getSeatId();
        }
        if (placeId != null && !StringUtils.isBlank(carport)) {
            Intent intent = new Intent(type);
            intent.putExtra("placeId", placeId);
            intent.putExtra("carport", carport);
            LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(intent);
        }
    }

    /**
     * Linear search of places by id equality. Returns null for a null id or an empty list.
     */
    private GroundLockPlace findPlaceById(Long placeId) {
        if (placeId == null || places == null || places.isEmpty()) {
            return null;
        }
        for (GroundLockPlace place : places) {
            if (place != null && placeId.equals(place.getPlaceId())) {
                return place;
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 判断车位锁能否下锁
     */
    public boolean canDownGroundLock() {
        GroundLockRecord groundLockRecord = ofRecord.get();
        Integer orderState = groundLockRecord == null ? null : groundLockRecord.getOrderState();
        return groundLockRecord == null ||
                (orderState != null && (0 == orderState || 1 == orderState));
    }

    // 车位锁下锁
    public void downGroundLock(boolean pay) {
        GroundLockPlace place = ofPlace.get();
        GroundLock groundLock = ofGroundLock.get();
        // A missing place or lock becomes an error observable. That way the choose-place and
        // choose-carport hints go through the same onError path as server errors, which shows them
        // as a toast unless their code matches one of the two cases below.
        Observable<BaseResponse> observable;
        if (place == null) {
            observable = Observable.error(new HoochargeException(
                    getString2(R.string.lock_choose_place_tip)));
        } else if (groundLock == null) {
            observable = Observable.error(new HoochargeException(
                    getString2(R.string.lock_choose_carport_tip)));
        } else {
            observable = groundLockModel
                    .downGroundLock(place.getPlaceId(), groundLock.getSeatId(), pay);
        }
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse value) {
                // On success the animation points down and fast polling with downLock true starts
                // at once. pollOrderRecord then decides when the lowering is done.
                removeDisposable(this);
                toggleHideLoading();
                cancelPolling();
                setLockLoading(true);
                startPolling(false, true);
            }

            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
                toggleHideLoading();
                // Only HoochargeException errors reach the user. The two special codes set
                // dedicated fields, cleared first so that a repeated message still notifies. Any
                // other error type only hides the loading indicator.
                if (e instanceof HoochargeException) {
                    // 10001：余额不足，10002：充电桩故障
                    Integer errCode = ((HoochargeException) e).getErrorCode();
                    String msg = e.getMessage();
                    if (errCode != null && errCode == HttpCodes.CODE_BALANCE_GROUND_LOCK) {
                        ofDownGroundLockFailByBalance.set(null);
                        ofDownGroundLockFailByBalance.set(msg);
                    } else if (errCode != null && errCode == HttpCodes.CODE_PILE_FAULT_USE_GROUND_LOCK) {
                        ofDownGroundLockFailByPileFault.set(null);
                        ofDownGroundLockFailByPileFault.set(msg);
                    } else {
                        showToast(e.getMessage());
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        };
        // Loading is shown before subscribing, and both onNext and onError hide it.
        toggleShowLoading();
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        addDisposable(observer);
    }

    // 车位锁上锁
    public void upGroundLock() {
        // Same flow as downGroundLock, but with no place or lock check and no special error codes.
        // Success starts the raising animation and fast polling with downLock false.
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse value) {
                removeDisposable(this);
                toggleHideLoading();
                cancelPolling();
                setLockLoading(false);
                startPolling(false, false);
            }

            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
                toggleHideLoading();
                if (e instanceof HoochargeException) {
                    showToast(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        };
        toggleShowLoading();
        groundLockModel.upGroundLock().observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Turns LocationUtils' callback into a Single that emits the cached position after storing the
     * new fix. The callbacks are registered on the main thread because of subscribeOn.
     */
    private Single<MyPositionCache.LatLng> requestPosition() {
        return Single.create(new SingleOnSubscribe<MyPositionCache.LatLng>() {
            @Override
            public void subscribe(final SingleEmitter<MyPositionCache.LatLng> emitter) throws
                    Exception {
                LocationUtils.getPosition(activity, true, new LocationUtils.OnLocationListener() {
                    @Override
                    public void onRequest() {
                    }

                    @Override
                    public void onLocation(double latitude, double longitude) {
                        // A destroyed view model ends with an error whose message is null, so no
                        // text is produced for it.
                        if (GroundLockVm.this.isDestroyed()) {
                            emitter.onError(new HoochargeException((String) null));
                            return;
                        }

                        // A latitude or longitude of zero or below counts as no fix:
                        // positionSuccess becomes false and the Single fails with the
                        // can-not-get-position message.
                        if (latitude <= 0 || longitude <= 0) {
                            GroundLockVm.this.setPositionSuccess(false);
                            emitter.onError(new HoochargeException(
                                    GroundLockVm.this.getString2(R.string.move_car_can_not_get_position)));
                        } else {
                            GroundLockVm.this.setPositionSuccess(true);
                            MyPositionCache.setLocation(latitude, longitude, false);
                            emitter.onSuccess(MyPositionCache.getMyPosition());
                        }
                    }

                    @Override
                    public void onRefuse() {

                    }

                    @Override
                    public void onFail() {

                    }
                });
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Gets the position first, then queries nearby places with it. onTerminateDetach drops the
     * chain's references once it ends or is disposed.
     */
    public Single<List<GroundLockPlace>> getNearbyGroundLock() {
        return requestPosition().flatMap(new Function<MyPositionCache.LatLng, SingleSource<? extends
                List<GroundLockPlace>>>() {
            @Override
            public SingleSource<? extends List<GroundLockPlace>> apply(MyPositionCache.LatLng latLng)
                    throws Exception {
                return groundLockModel.getNearbyGroundLock(latLng);
            }
        }).onTerminateDetach();
    }

    /**
     * Looks only at the first place's mark; true only when it is exactly 0.
     */
    public boolean isNearByGroundLock() {
        if (places == null || places.isEmpty()) {
            return false;
        }
        GroundLockPlace place = places.get(0);
        Integer mark = place == null ? null : place.getMark();
        return mark != null && mark == 0;
    }

    public boolean isPositionSuccess() {
        return positionSuccess;
    }

    /**
     * Matches ids by long value and selects the first lock of the match. An unknown or null id
     * clears both the place and the lock.
     */
    public void onChoosePlace(Long placeId) {
        GroundLockPlace place = null;
        if (placeId != null && places != null && !places.isEmpty()) {
            for (GroundLockPlace temp : places) {
                if (temp.getPlaceId() != null && temp.getPlaceId().longValue() == placeId.longValue()) {
                    place = temp;
                    break;
                }
            }
        }

        if (place != null) {
            ofPlace.set(place);
            List<GroundLock> parkables = place.getParkables();
            GroundLock groundLock = parkables == null || parkables.isEmpty() ? null :
                    parkables.get(0);
            ofGroundLock.set(groundLock);
        } else {
            ofPlace.set(null);
            ofGroundLock.set(null);
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * A place not in the list still becomes the selection, as a stub with just its id and name and
     * no locks. Its locks are then fetched and copied into the stub. ofGroundLock stays cleared
     * from onChoosePlace.
     */
    public void onChooseOtherPlace(ChargingPlace place) {
        if (place == null) {
            return;
        }
        final Long placeId = place.getPlaceId();
        onChoosePlace(placeId);

        if (ofPlace.get() == null && placeId != null) {
            GroundLockPlace groundLockPlace = new GroundLockPlace();
            groundLockPlace.setPlaceId(placeId);
            groundLockPlace.setPlaceName(place.getName());
            ofPlace.set(groundLockPlace);
            DisposableObserver<List<GroundLockPlace>> observer = new DisposableObserver<List<GroundLockPlace>>() {
                @Override
                public void onNext(List<GroundLockPlace> value) {
                    removeDisposable(this);
                    // The result is applied only if the selection still has the same id. If the
                    // user picked another place while the request ran, the result is ignored.
                    if (!value.isEmpty() && ofPlace.get() != null &&
                            ofPlace.get().getPlaceId() != null &&
                            ofPlace.get().getPlaceId().longValue() == placeId) {
                        GroundLockPlace groundLockPlace = null;
                        for (GroundLockPlace temp : value) {
                            if (temp != null && temp.getPlaceId() != null &&
                                    temp.getPlaceId().longValue() == placeId) {
                                groundLockPlace = temp;
                                break;
                            }
                        }
                        if (groundLockPlace != null) {
                            ofPlace.get().setParkables(groundLockPlace.getParkables());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    removeDisposable(this);
                }

                @Override
                public void onComplete() {

                }
            };
            groundLockModel.getCanUseGroundLockPlace(placeId.toString())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
            addDisposable(observer);
        }
    }

    /**
     * Selects the lock whose seat id equals carport. A blank carport, no selected place or no
     * match clears the lock.
     */
    public void onChooseCarport(String carport) {
        boolean find = false;
        if (!StringUtils.isBlank(carport) && ofPlace.get() != null) {
            List<GroundLock> parkables = ofPlace.get().getParkables();
            if (parkables != null && !parkables.isEmpty()) {
                for (GroundLock gl : parkables) {
                    if (carport.equals(gl.getSeatId())) {
                        ofGroundLock.set(gl);
                        find = true;
                        break;
                    }
                }
            }
        }
        if (!find) {
            ofGroundLock.set(null);
        }
    }

    public void setPositionSuccess(boolean positionSuccess) {
        this.positionSuccess = positionSuccess;
    }

    // 重新拉取当前场所的车位锁信息
    public void refreshPlaceGroundLock() {
        // Reloads the selected place and updates the places list, not the selected fields.
        // singleOrError makes the request fail unless exactly one list is emitted.
        final GroundLockPlace place = ofPlace.get();
        if (place == null || place.getPlaceId() == null) {
            return;
        }
        DisposableSingleObserver<List<GroundLockPlace>> observer = new DisposableSingleObserver
                <List<GroundLockPlace>>() {
            @Override
            public void onSuccess(List<GroundLockPlace> freshPlaces) {
                removeDisposable(this);
                // Only the first returned place is used. Example: with locks, it replaces the
                // local entry's locks, or is appended if missing. With no locks or an empty
                // result, the local entry for that id, or for the selected id when nothing came
                // back, is removed.
                GroundLockPlace freshPlace = freshPlaces.isEmpty() ? null : freshPlaces.get(0);
                if (freshPlace != null && freshPlace.getParkables() != null && !freshPlace.getParkables().isEmpty()) {
                    GroundLockPlace localPlace = findPlaceById(freshPlace.getPlaceId());
                    if (localPlace != null) {
                        localPlace.setParkables(freshPlace.getParkables());
                    } else {
                        if (places == null) {
                            places = new ArrayList<>();
                        }

                        places.add(freshPlace);
                    }
                } else {
                    GroundLockPlace localPlace = findPlaceById(freshPlace == null ? place.getPlaceId()
                            : freshPlace.getPlaceId());
                    if (localPlace != null) {
                        places.remove(localPlace);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
            }
        };
        groundLockModel.getPlaceGroundLock(place.getPlaceId()).singleOrError()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        addDisposable(observer);
    }

    /**
     * A null or empty list, or a null first entry, only replaces the stored list and keeps the
     * current selection. Otherwise, the first place and its first lock become the selection.
     */
    public void setPlaces(List<GroundLockPlace> places) {
        this.places = places;
        if (places == null || places.isEmpty() || places.get(0) == null) {
            return;
        }
        GroundLockPlace place = places.get(0);
        ofPlace.set(place);
        List<GroundLock> parkables = place.getParkables();
        GroundLock groundLock = parkables == null || parkables.isEmpty() ?
                null : parkables.get(0);
        ofGroundLock.set(groundLock);
    }

    // 车位锁对象转为车位对象
    public List<ChargingPile> groundLock2ChargingPile() {
        // Returns null rather than an empty list when there are no places, no selection or no
        // locks. Each lock becomes a ChargingPile carrying only its seat id as the carport number.
        if (places == null || places.isEmpty() || ofPlace.get() == null) {
            return null;
        }
        List<GroundLock> parkables = ofPlace.get().getParkables();
        if (parkables == null || parkables.isEmpty()) {
            return null;
        }
        List<ChargingPile> list = new ArrayList<>(parkables.size());
        for (GroundLock gl : parkables) {
            ChargingPile pile = new ChargingPile();
            pile.setCarportNo(gl.getSeatId());
            list.add(pile);
        }
        return list;
    }

    // 车位锁场所转为充电场所
    public List<ChargingPlace> groundLockPlace2ChargingPlace() {
        // Returns null for no places. Each place maps to a ChargingPlace with only its id and
        // name, in list order.
        if (places == null || places.isEmpty()) {
            return null;
        }
        List<ChargingPlace> list = new ArrayList<>(places.size());
        for (GroundLockPlace place : places) {
            ChargingPlace chargingPlace = new ChargingPlace();
            chargingPlace.setPlaceId(place.getPlaceId());
            chargingPlace.setName(place.getPlaceName());
            list.add(chargingPlace);
        }
        return list;
    }
}

/*
 * Gates a move-car request coming from an activity or fragment. The entry points check login,
 * network and location permission, then ask the view model whether the user may start a new
 * move-car, and finally open the apply screen or return candidate places. checkBeforeMoveCar
 * builds the shared Single<Boolean> that most entry points extend; when the server answers with
 * error code 8007 it opens the protocol dialog, whose acceptance can rerun the calling entry point
 * through OnAgreeMoveCarProtocal. Loading, no-place and protocol dialogs are kept in fields so
 * each new one first dismisses the previous one. Subscriptions go into one lazily created
 * CompositeDisposable that onDestroy clears along with every dialog.
 */
package com.valsalin.hoocharge.ui.movecar;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.common.Networks;
import com.valsalin.hoocharge.common.cache.MyPositionCache;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.common.util.UIHelper;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.MoveCarPlace;
import com.valsalin.hoocharge.entity.MoveCarRecord;
import com.valsalin.hoocharge.entity.chargingpile.ChargingPile;
import com.valsalin.hoocharge.entity.chargingplace.ChargingPlace;
import com.valsalin.hoocharge.support.PermissionManager;
import com.valsalin.hoocharge.ui.common.CommonDialog;
import com.valsalin.hoocharge.ui.place.PlaceSearchActivity;
import com.valsalin.hoocharge.ui.user.UserLoginRegActivity;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.util.ToastUtils;
import com.valsalin.hoocharge.viewmodel.movecar.MoveCarSupportVm;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 为其他页面提供挪车申请的支持。
 *
 */

public class MoveCarSupportView {

    private MoveCarSupportVm      viewModel        = new MoveCarSupportVm();
    /**
     * Null until addDisposable first runs; observers remove themselves from it once they finish.
     */
    private CompositeDisposable   disposables;
    /**
     * Shared by all flows; showLoadingDialog replaces it, and every success and error path
     * dismisses it.
     */
    private Dialog                loadingDialog;
    private Dialog                noPlaceDialog;
    private Dialog                protocolDialog;
    /**
     * Only the (Activity, ChargingPlace, ChargingPile) overload reads this field; the other
     * overloads take their own requestCode parameter. The no-argument constructor leaves it 0.
     */
    private int                   requestCode;

    public MoveCarSupportView() {

    }

    public MoveCarSupportView(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * 查看指定充电桩是否可以申请挪车
     * 
     * @param activity activity
     * @param place 地点
     * @param pile 充电桩
     */
    public void canStartNewMoveCar(Activity activity, ChargingPlace place, ChargingPile pile) {

        // Agreeing to the protocol re-enters this same method, so login, network, permission and
        // the pending-record check all run again before applying.
        OnAgreeMoveCarProtocal onAgreeMoveCarProtocal = new OnAgreeMoveCarProtocal() {
            @Override
            public void onAgree() {
                canStartNewMoveCar(activity, place, pile);
            }
        };

        // A null result means a precondition failed and the user was already sent to login, shown
        // a toast or asked for permission, so there is nothing to subscribe to.
        Single<Boolean> error = checkBeforeMoveCar(activity,
                                                   requestCode,
                                                   true,
                                                   onAgreeMoveCarProtocal);
        if (error != null) {
            DisposableSingleObserver<Boolean> observer = new DisposableSingleObserver<Boolean>() {

                @Override
                public void onError(@NonNull Throwable e) {
                    // Each observer removes itself from the composite on either outcome so
                    // finished observers do not pile up. Only HoochargeException messages are
                    // toasted; other errors just close the loading dialog.
                    removeDisposable(this);
                    dismissLoadingDialog();
                    if (e instanceof HoochargeException) {
                        ToastUtils.showToast(e.getMessage());
                    }
                }

                @Override
                public void onSuccess(@NonNull Boolean canMoveCar) {
                    removeDisposable(this);
                    dismissLoadingDialog();

                    // False means checkBeforeMoveCar found an in-progress record and has already
                    // opened MoveCarUnHandleActivity.
                    if (canMoveCar) {
                        // Straight-line distance in meters between the chosen place and the cached
                        // map position of the user.
                        double distance = DistanceUtil
                                                      .getDistance(new LatLng(place.getLat(), place.getLng()),
                                                                   MyPositionCache.getMyMapPosition());

                        // Negative results are rejected along with anything over 2000 m; for
                        // example 2500 shows the out-of-range toast and 1999 continues.
                        if (!(distance >= 0 && distance <= 2000)) {// 距离不能超过2km
                            ToastUtils.showToast(AppContext
                                                           .getInstance()
                                                           .getString(R.string.move_car_not_in_range));
                            return;
                        }
                        // Wraps the single place and pile into a one-element list, the same shape
                        // the nearby-places flow hands to the apply screen.
                        MoveCarPlace carPlace = new MoveCarPlace();
                        carPlace.setPlaceId(place.getPlaceId());
                        carPlace.setPlaceName(place.getName());

                        MoveCarPlace.Pile carportPile = new MoveCarPlace.Pile();
                        carportPile.setPid(pile.getPid());
                        carportPile.setCarportNo(pile.getCarportNo());
                        carPlace.setPiles(new MoveCarPlace.Pile[] { carportPile });

                        MoveCarApplyActivity
                                            .goToMoveCarApplyActivity(activity,
                                                                      Arrays.asList(carPlace));
                    }
                }
            };
            error.subscribe(observer);
            // Registered so onDestroy can cancel the request if the host goes away before it
            // answers.
            addDisposable(observer);
        }
    }

    /**
     * 查看是否可以申请挪车，如果不可以就会Toast提示Error信息。可以就会提供附近的地点供选择。
     */
    public void canStartNewMoveCar(Fragment fragment, int requestCode, int searchCode) {

        // As in the activity overload, agreement reruns this whole fragment flow with the same
        // codes.
        OnAgreeMoveCarProtocal onAgreeMoveCarProtocal = new OnAgreeMoveCarProtocal() {
            @Override
            public void onAgree() {
                canStartNewMoveCar(fragment, requestCode, searchCode);
            }
        };

        Single<Boolean> error = checkBeforeMoveCar(fragment.getActivity(),
                                                   requestCode,
                                                   true,
                                                   onAgreeMoveCarProtocal);

        if (error != null) {
            DisposableSingleObserver<List<MoveCarPlace>> observer = new DisposableSingleObserver<List<MoveCarPlace>>() {

                @Override
                public void onError(@NonNull Throwable e) {
                    removeDisposable(this);
                    dismissLoadingDialog();
                    if (e instanceof HoochargeException) {
                        ToastUtils.showToast(e.getMessage());
                    }

                }

                @Override
                public void onSuccess(@NonNull List<MoveCarPlace> places) {
                    removeDisposable(this);
                    dismissLoadingDialog();

                    // An empty nearby list opens a dialog that offers either retrying this flow or
                    // searching for a place.
                    if (places.isEmpty()) {// 没有地点
                        showNoPlaceDialog(fragment, requestCode, searchCode);
                    } else {
                        MoveCarApplyActivity.goToMoveCarApplyActivity(fragment.getActivity(), places);
                    }

                }
            };
            // A false check becomes an error, so only onError runs: it closes the loading dialog,
            // and no places are fetched because the pending-record screen is already open.
            error.flatMap(new Function<Boolean, SingleSource<List<MoveCarPlace>>>() {

                @Override
                public SingleSource<List<MoveCarPlace>> apply(@NonNull Boolean canMoveCar)
                                                                                          throws Exception {
                    if (!canMoveCar) {
                        return Single.error(new HoochargeException(null));
                    } else {
                        // Nearby places are looked up around the cached map position. The
                        // following observeOn keeps the observer on the main thread for dialog and
                        // activity work.
                        return viewModel.getNearbyPlaces(MyPositionCache.getMyMapPosition());
                    }
                }
            })
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(observer);
            addDisposable(observer);
        }
    }

    /**
     * 先判断未处理挪车，protocal的uid等
     * 
     * @param activity activity
     * @param requestCode requestCode
     * @param checkLastMoveCarRecord 是否需要判断挪车记录有无未处理的
     * @param onAgreeMoveCarProtocal 在同意挪车协议的回调，<b>如果checkLastMoveCarRecord为true</b>
     * @return 未处理数据的Error
     */
    private Single<Boolean> checkBeforeMoveCar(final Activity activity,
                                               int requestCode,
                                               final boolean checkLastMoveCarRecord,
                                               final OnAgreeMoveCarProtocal onAgreeMoveCarProtocal) {
        // Preconditions run in order: login, network, then location permission. Each failure
        // handles its own user feedback and returns null.
        if (redirectToLoginIfNeeded(activity)) {// 没登录
            return null;
        }

        if (!Networks.getInstance().isNetConnected()) {
            ToastUtils.showToast(R.string.network_error);
            return null;
        }

        // Fine and coarse location are checked together. A failed check ends here, with
        // requestCode handed to PermissionManager.
        if (!PermissionManager.checkAndRequestPermission(activity,
                                                         Manifest.permission.ACCESS_FINE_LOCATION,
                                                         1,
                                                         requestCode,
                                                         Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return null;
        }

        // The login check above has already rejected a null uid, so unboxing it here cannot fail.
        final long uid = UserMemoryCache.getInstance().getUid();

        // Shown before the request starts; every downstream success and error path is expected to
        // dismiss it.
        showLoadingDialog(activity);

        // observeOn is placed before onErrorResumeNext so that showing the protocol dialog inside
        // the error handler happens on the main thread.
        return viewModel.canStartNewMoveCar(uid)
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorResumeNext(new Function<Throwable, SingleSource<? extends MoveCarRecord>>() {

                            @Override
                            public SingleSource<? extends MoveCarRecord> apply(@NonNull final Throwable throwable)
                                                                                                                   throws Exception {
                                // Emits an error right away on subscription. For code 8007 it
                                // first opens the protocol dialog and replaces the error with a
                                // fresh HoochargeException(8007, null); any other throwable is
                                // passed through unchanged.
                                return new SingleSource() {
                                    @Override
                                    public void subscribe(@NonNull SingleObserver observer) {
                                        Throwable error = null;
                                        if (throwable instanceof HoochargeException) {
                                            Integer errorCode = ((HoochargeException) throwable)
                                                                                                 .getErrorCode();
                                            if (null != errorCode && errorCode.intValue() == 8007) {// 同意协议
                                                showMoveCarProtocol(activity,
                                                                    uid,
                                                                    onAgreeMoveCarProtocal);

                                                error = new HoochargeException(8007, null);
                                            }
                                        }
                                        observer.onError(error == null ? throwable : error);

                                    }
                                };
                            }
                        })
                        .onTerminateDetach()
                        .map(new Function<MoveCarRecord, Boolean>() {
                            @Override
                            public Boolean apply(@NonNull MoveCarRecord moveCarRecord)
                                                                                       throws Exception {
                                // Only the list-returning overload passes false here, so every
                                // record there maps to true.
                                if (!checkLastMoveCarRecord) {
                                    return true;
                                }

                                Long rid = moveCarRecord.getRid();
                                Integer status = moveCarRecord.getStatus();

                                // A record with an id and status 1 counts as in progress. The
                                // loading dialog is closed here because the caller will not see a
                                // normal result, the pending screen opens without sending an SMS,
                                // and false stops the caller.
                                if (null != rid && null != status && status == 1) {// 有进行中的挪车
                                    dismissLoadingDialog();
                                    MoveCarUnHandleActivity
                                                           .goToMoveCarUnHandleActivity(activity,
                                                                                        moveCarRecord,
                                                                                        false);
                                    return false;
                                }
                                return true;
                            }
                        })
                        .onTerminateDetach();
    }

    private void showNoPlaceDialog(final Fragment fragment, final int requestCode,
                                   final int searchCode) {
        // Closes any earlier no-place dialog so only one is ever on screen.
        hideNoPlaceDialog();
        View.OnClickListener toCarportListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideNoPlaceDialog();
                // The retry button runs the full fragment flow again, including every
                // precondition.
                canStartNewMoveCar(fragment, requestCode, searchCode);
            }
        };

        View.OnClickListener toSearchListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideNoPlaceDialog();
                // The search is scoped to the city of the cached position. searchCode comes back
                // to the fragment as the request code of the search result.
                long cityId = MyPositionCache.getMyPositionCity(true).getCityId();
                PlaceSearchActivity
                                   .goToPlaceSearchActivity(fragment,
                                                            cityId,
                                                            searchCode,
                                                            true);
            }
        };

        noPlaceDialog = CommonDialog.showNoPlaceDialog(fragment.getActivity(),
                                                       AppContext
                                                                 .getInstance()
                                                                 .getString(R.string.move_car_no_place),
                                                       toCarportListener,
                                                       toSearchListener);
    }

    /**
     * 查看是否可以申请挪车，如果不可以就会Toast提示Error信息。可以就会提供附近的地点供选择。
     * 
     * @param activity 如果本地还未登录，就会跳转至登录页面
     * @param requestCode 挪车页面返回的对应Code
     * @param searchCode 在选择指定地点的对应Code
     * @return 备选地点
     */
    public Single<List<MoveCarPlace>> canStartNewMoveCar(final Activity activity,
                                                         int requestCode, int searchCode) {
        // No record check and no agreement callback: if code 8007 opens the protocol dialog here,
        // agreeing does not rerun this flow.
        Single<Boolean> error = checkBeforeMoveCar(activity, requestCode, false, null);
        if (null == error) {
            // A failed precondition yields an empty list, which callers cannot tell apart from
            // having no nearby places.
            return Single.just(new ArrayList<MoveCarPlace>());
        }
        return error.observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Function<Boolean, SingleSource<List<MoveCarPlace>>>() {
                        @Override
                        public SingleSource<List<MoveCarPlace>> apply(@NonNull Boolean canMoveCar)
                                                                                                  throws Exception {
                            // canMoveCar is always true on this path because the record check is
                            // skipped, so nearby places are always fetched.
                            return viewModel.getNearbyPlaces(MyPositionCache.getMyMapPosition());
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess(new Consumer<List<MoveCarPlace>>() {
                        @Override
                        public void accept(List<MoveCarPlace> moveCarPlaces) throws Exception {
                            // This method returns the Single instead of subscribing, so the
                            // loading dialog is closed here on both outcomes rather than in an
                            // observer.
                            dismissLoadingDialog();
                        }
                    })
                    .doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            dismissLoadingDialog();

                        }
                    })
                    .onTerminateDetach();
    }

    /**
     * 没登录，就去登录
     */
    private boolean redirectToLoginIfNeeded(Activity activity) {
        // A missing uid or a blank token both count as logged out. Opening the login screen and
        // returning true tells callers to stop.
        if (null == UserMemoryCache.getInstance().getUid()
            || StringUtils.isBlank(UserMemoryCache.getInstance().getToken())) {
            activity.startActivity(new Intent(activity, UserLoginRegActivity.class));
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断指定地点是否可以挪车
     * 
     * @param activity activity
     * @param place 地点
     * @param requestCode request code
     * @return true 可挪车，false 不可以
     */
    public Single<Boolean> canStartNewMoveCar(Activity activity, final MoveCarPlace place,
                                              int requestCode) {
        // Unlike the other overloads, this one shows no loading dialog, and every early exit
        // returns Single.just(false) instead of null.
        if (null == place) {
            ToastUtils.showToast(R.string.move_car_no_place_carport_tip);
            return Single.just(false);
        }

        if (redirectToLoginIfNeeded(activity)) {// 没登录
            return Single.just(false);
        }

        if (!Networks.getInstance().isNetConnected()) {
            ToastUtils.showToast(R.string.network_error);
            return Single.just(false);
        }

        // Read before the permission check and captured for the lookup that runs later on the io
        // thread.
        final Long placeId = place.getPlaceId();

        if (!PermissionManager.checkAndRequestPermission(activity,
                                                         Manifest.permission.ACCESS_FINE_LOCATION,
                                                         1,
                                                         requestCode,
                                                         Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return Single.just(false);
        }

        // The result is encoded as an Integer: 0 means within range, and any other value is the
        // string resource to toast. The lookup runs on io, and the toast runs after switching to
        // the main thread.
        return viewModel.getNowPosition()
                        .observeOn(Schedulers.io())
                        .map(new Function<LatLng, Integer>() {
                            @Override
                            public Integer apply(@NonNull LatLng tempLocation) throws Exception {
                                // The place is looked up again by id instead of reading
                                // coordinates from the MoveCarPlace argument.
                                ChargingPlace chargingPlace = viewModel.getPlace(placeId);
                                Double placeLat = chargingPlace == null ? null
                                                                       : chargingPlace.getLat();
                                Double placeLng = chargingPlace == null ? null
                                                                       : chargingPlace.getLng();
                                // A missing place or a missing coordinate both produce the
                                // not-found message.
                                if (placeLat == null || placeLng == null) {
                                    return R.string.move_car_not_find_place;
                                }

                                double distance = DistanceUtil
                                                              .getDistance(tempLocation,
                                                                           new LatLng(placeLat,
                                                                                      placeLng));
                                // Same 2 km rule as the pile overload, but measured from the
                                // freshly obtained position; for example 2001 m maps to the
                                // out-of-range string.
                                if (!(distance >= 0 && distance <= 2000)) {// 距离不能超过2km
                                    return R.string.move_car_not_in_range;
                                }
                                return 0;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<Integer, Boolean>() {
                            @Override
                            public Boolean apply(@NonNull Integer result) throws Exception {
                                // Relies on Android resource ids never being 0, so 0 can safely
                                // mean success.
                                boolean inRange = result == 0;
                                if (!inRange) {
                                    ToastUtils.showToast(result.intValue());
                                }
                                return inRange;
                            }
                        })
                        .onTerminateDetach();

    }

    private void showLoadingDialog(Activity activity) {
        // Dismisses the current dialog first so a second call does not leave an earlier one
        // showing.
        dismissLoadingDialog();
        loadingDialog = UIHelper.showLoadingDialog(activity);
    }

    private void dismissLoadingDialog() {
        // Dismisses only if showing and keeps the reference, so repeated calls do nothing.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void hideNoPlaceDialog() {
        if (null != noPlaceDialog && noPlaceDialog.isShowing()) {
            noPlaceDialog.dismiss();
        }
    }

    private void hideProtocolDialog() {
        if (null != protocolDialog && protocolDialog.isShowing()) {
            protocolDialog.dismiss();
        }
    }

    /**
     * The dialog is built with the observer. Its onStart shows loading, and its onNext closes both
     * dialogs, stores the agreement for uid, then runs the callback if one was given.
     */
    private void showMoveCarProtocol(final Activity activity, final long uid,
                                     final OnAgreeMoveCarProtocal onAgreeMoveCarProtocal) {
        hideProtocolDialog();
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
            @Override
            protected void onStart() {
                super.onStart();
                showLoadingDialog(activity);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
                dismissLoadingDialog();
                if (e instanceof HoochargeException) {
                    ToastUtils.showToast(e.getMessage());
                }
            }

            @Override
            public void onNext(@NonNull BaseResponse t) {
                removeDisposable(this);
                dismissLoadingDialog();
                hideProtocolDialog();
                viewModel.saveMoveCarProtocalAgreement(uid);
                // The callback is null when the list-returning overload opened the dialog, so
                // agreement there only records the consent.
                if (null != onAgreeMoveCarProtocal) {
                    onAgreeMoveCarProtocal.onAgree();
                }
            }

            @Override
            public void onComplete() {
            }
        };
        protocolDialog = CommonDialog.showMoveCarProtocalDialog(uid, activity, observer);
        // Added after the dialog is created so onDestroy can cancel a pending agreement request.
        addDisposable(observer);
    }

    private void addDisposable(Disposable d) {
        if (null != d) {
            // Created lazily; null disposables are ignored.
            if (null == disposables) {
                disposables = new CompositeDisposable();
            }

            disposables.add(d);
        }
    }

    private void removeDisposable(Disposable d) {
        if (null != disposables && null != d) {
            disposables.remove(d);
        }
    }

    public void onDestroy() {
        dismissLoadingDialog();
        hideNoPlaceDialog();
        if (null != disposables) {
            // clear disposes every pending subscription but keeps the composite usable, so this
            // object still works if flows start again afterwards.
            disposables.clear();
        }
        hideProtocolDialog();
    }

    /**
     * Invoked after the user accepts the move-car protocol so the interrupted flow can restart.
     */
    public interface OnAgreeMoveCarProtocal {
        void onAgree();
    }

}

/*
 * Holds the state for a move-car request: a chosen place, a pile (carport) in it, the charging
 * user occupying that pile, a plate number and the message button text, all as bindable fields.
 * Choosing a place or carport clears the user and plate, then loads the charging user for the new
 * pile. That user fills in the plate, while a plate photo can be compressed with Luban and sent to
 * OCR to fill it instead. canStartMoveCar checks the selection, plate format and the device's
 * distance from the place before a request is made with applyMoveCar. Async work is tracked with
 * addDisposable and removeDisposable from BaseVm, and loading and error display go through its
 * showLoading, hideLoading and showError.
 */
package com.valsalin.hoocharge.viewmodel.movecar;

import android.content.Intent;
import android.widget.ImageView;

import androidx.databinding.ObservableField;
import androidx.databinding.Observable.OnPropertyChangedCallback;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.CommonConst;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.common.ImageHelper;
import com.valsalin.hoocharge.common.cache.MyPositionCache;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.ChargingUser;
import com.valsalin.hoocharge.entity.MoveCarPlace;
import com.valsalin.hoocharge.entity.MoveCarRecord;
import com.valsalin.hoocharge.entity.chargingpile.ChargingPile;
import com.valsalin.hoocharge.entity.chargingplace.ChargingPlace;
import com.valsalin.hoocharge.entity.dto.IMUnreadCountDTO;
import com.valsalin.hoocharge.model.movecar.MoveCarApplyModel;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.util.VerifyUtils;
import com.valsalin.hoocharge.viewmodel.BaseVm;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class MoveCarApplyVm extends BaseVm{

    public ObservableField<MoveCarPlace> ofPlace = new ObservableField<>();
    public ObservableField<MoveCarPlace.Pile> ofPile = new ObservableField<>();
    public ObservableField<ChargingUser> ofChargingUser = new ObservableField<>();
    public ObservableField<String> ofPlate = new ObservableField<>();
    public ObservableField<String> ofMessage = new ObservableField<>();
    /**
     * Switches between the "send message" and "new message" strings depending on unread counts for
     * the current charging user.
     */
    public ObservableField<String> ofMessageBtnText = new ObservableField<>();

    private MoveCarApplyModel moveCarModel = new MoveCarApplyModel();
    /**
     * Only the latest charging-user request is kept here, so a new lookup can first detach the
     * previous one.
     */
    private DisposableObserver<ChargingUser> chargingUserObserver;
    /**
     * Candidate places, set by the constructor, setPlaceList or setPlace, and searched by
     * onChoosePlace.
     */
    private List<MoveCarPlace> places;

    /**
     * Converts the places to ChargingPlace objects, copying only id and name; returns null rather
     * than an empty list when there are no places.
     */
    public List<ChargingPlace> MoveCarPlace2ChargingPlace() {
        if (places == null || places.isEmpty()) {
            return null;
        }
        ArrayList<ChargingPlace> list = new ArrayList<>(places.size());
        ChargingPlace place;
        for (MoveCarPlace p : places) {
            place = new ChargingPlace();
            place.setPlaceId(p.getPlaceId());
            place.setName(p.getPlaceName());
            list.add(place);
        }
        return list;
    }

    /**
     * Builds ChargingPile objects from the selected place's piles, copying only pid and carport
     * number; null when no place is selected or it has no piles.
     */
    public List<ChargingPile> moveCarPile2ChargingPile() {
        if (ofPlace.get() == null) {
            return null;
        }
        MoveCarPlace.Pile[] p = ofPlace.get().getPiles();
        if (p == null || p.length <= 0) {
            return null;
        }
        List<ChargingPile> list = new ArrayList<>(p.length);
        ChargingPile pi;
        for (MoveCarPlace.Pile pile : p) {
            pi = new ChargingPile();
            pi.setPid(pile.getPid());
            pi.setCarportNo(pile.getCarportNo());
            list.add(pi);
        }
        return list;
    }


    /**
     * 选择车场
     *
     */
    public void onChoosePlace(Long placeId) {
        // Matching compares primitive long values, so two equal Long ids that are different
        // objects still match; places with a null id are skipped.
        MoveCarPlace target = null;
        if (placeId != null && places != null) {
            for (MoveCarPlace place : places) {
                if (place.getPlaceId() != null && place.getPlaceId().longValue() == placeId) {
                    target = place;
                    break;
                }
            }
        }
        // An unknown or null id changes nothing; a match resets pile, user and plate, then selects
        // the first pile and loads its user with the loading indicator.
        if (target != null) {
            ofPlace.set(target);
            ofPile.set(null);
            setChargingUser(null);
            ofPlate.set(null);
            MoveCarPlace.Pile[] piles = target.getPiles();
            if (piles != null && piles.length > 0 && piles[0] != null) {
                ofPile.set(piles[0]);
                getChargingUserInfo(piles[0].getPid(), true);
            }
        }
    }

    /**
     * Despite its name, the argument is matched against each pile's pid; the first matching pile
     * is selected and its user loaded.
     */
    public void onChooseCarport(String carport) {
        if (StringUtils.isBlank(carport)) {
            return;
        }
        if (ofPlace.get() == null) {
            return;
        }
        MoveCarPlace.Pile[] piles = ofPlace.get().getPiles();
        if (piles == null || piles.length <= 0) {
            return;
        }
        // A pid not found among the piles leaves the current selection unchanged.
        for (MoveCarPlace.Pile p : piles) {
            if (carport.equals(p.getPid())) {
                ofPile.set(p);
                setChargingUser(null);
                ofPlate.set(null);
                getChargingUserInfo(p.getPid(), true);
                return;
            }
        }
    }

    public MoveCarApplyVm() {

    }

    /**
     * Starts with the first place and its first pile selected and loads that pile's user without
     * showing loading.
     */
    public MoveCarApplyVm(List<MoveCarPlace> places,
                             OnPropertyChangedCallback loadingCommand,
                             OnPropertyChangedCallback errorCommand) {
        super(loadingCommand, errorCommand);
        this.places = places;
        ofMessage.set(getString(R.string.move_car_default_message));
        ofMessageBtnText.set(getString(R.string.move_car_send_message));
        if (places != null && places.size() > 0) {
            ofPlace.set(places.get(0));
            if (places.get(0) != null && places.get(0).getPiles() != null
            && places.get(0).getPiles().length > 0) {
                ofPile.set(places.get(0).getPiles()[0]);
                getChargingUserInfo(places.get(0).getPiles()[0].getPid(), false);
            }
        }
    }

    public void setPlaceList(List<MoveCarPlace> places) {
        this.places = places;
    }

    /**
     * Replaces the candidate list with a single place built from the given one, which has no piles
     * yet; a null place clears the list and every selection.
     */
    public void setPlace(ChargingPlace place) {
        MoveCarPlace moveCarPlace = null;
        if (place != null) {
            moveCarPlace = new MoveCarPlace();
            moveCarPlace.setPlaceId(place.getPlaceId());
            moveCarPlace.setPlaceName(place.getName());
        }
        // Arrays.asList yields a fixed-size list holding just this place.
        setPlaceList(moveCarPlace == null ? null : Arrays.asList(moveCarPlace));
        ofPlace.set(moveCarPlace);
        ofPile.set(null);
        ofPlate.set(null);
        setChargingUser(null);
        Long placeId = moveCarPlace == null ? null : moveCarPlace.getPlaceId();
        if (placeId != null) {
            // 根据车场id加载完整的车场信息
            loadPilesForPlace(placeId);
        }
    }

    // 根据车场id加载完整的车场信息
    private void loadPilesForPlace(final long placeId) {
        // Fills in piles for the place picked through setPlace.
        DisposableObserver<List<MoveCarPlace>> observer =
        new DisposableObserver<List<MoveCarPlace>>() {
            @Override public void onNext(List<MoveCarPlace> places) {
                removeDisposable(this);
                hideLoading();
                // 可能currentPlace改变为另一个车场
                if (places.size() == 1
                && ofPlace.get() != null && ofPlace.get().getPlaceId() != null
                && ofPlace.get().getPlaceId().longValue() == placeId) {
                    ofPlace.get().setPiles(places.get(0).getPiles());
                }
            }

            @Override public void onError(Throwable e) {
                removeDisposable(this);
                hideLoading();
                if (e instanceof HoochargeException) {
                    showError(e.getMessage());
                }
            }

            @Override public void onComplete() {

            }
        };
        showLoading();
        // The model takes the place id as a string, for example 12 becomes "12".
        moveCarModel.getMoveCarPileList(placeId + "")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
        addDisposable(observer);
    }

    /**
     * 检测是否可以发起挪车：<br>
     *     1. 获取到当前车位或车场、不能为空<br>
     *     2. 车牌号不为空时进行格式验证<br>
     *     3. 判断当前位置是否在车场范围内<br>
     */
    public Single<Boolean> canStartMoveCar() {
        // Checks run in order, and the first failure ends the Single with a HoochargeException
        // carrying the message to show.
        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
                if (ofPlace.get() == null || ofPile.get() == null) {
                    emitter.onError(new HoochargeException(getString(R.string.move_car_no_place_carport_tip)));
                    return;
                }
                String plate = ofPlate.get();
                if (!StringUtils.isBlank(plate) && !VerifyUtils.isPlateValid(plate)) {
                    emitter.onError(new HoochargeException(getString(R.string.move_car_error_plate_tip)));
                    return;
                }
                LatLng myPosition = MyPositionCache.getMyMapPosition();
                if (myPosition == null) {
                    emitter.onError(new HoochargeException(getString(R.string.move_car_can_not_get_position)));
                    return;
                }
                // The place's coordinates come from the model's getPlace, not from the
                // MoveCarPlace, because the distance check needs latitude and longitude.
                ChargingPlace currentPlace = moveCarModel.getPlace(ofPlace.get().getPlaceId());
                if (currentPlace == null || currentPlace.getLat() == null || currentPlace.getLng() == null) {
                    // A missing place or coordinates yields a HoochargeException with a null
                    // message.
                    emitter.onError(new HoochargeException(null));
                    return;
                }
                double distance = DistanceUtil.getDistance(myPosition,
                        new LatLng(currentPlace.getLat(), currentPlace.getLng()));
                // The request is refused when the distance from the device to the place exceeds
                // CommonConst.MOVE_CAR_MAX_DISTANCE.
                if (distance > CommonConst.MOVE_CAR_MAX_DISTANCE) {
                    emitter.onError(new HoochargeException(
                            AppContext.getInstance().getString(R.string.move_car_out_of_range)));
                    return;
                }
                emitter.onSuccess(true);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Detaches any pending charging-user lookup through removeDisposable before storing the user,
     * and resets the button text because the chat partner has changed.
     */
    public void setChargingUser(ChargingUser chargingUser) {
        if(chargingUserObserver != null && !chargingUserObserver.isDisposed()){
            removeDisposable(chargingUserObserver);
        }
        ofChargingUser.set(chargingUser);
        ofMessageBtnText.set(getString(R.string.move_car_send_message));
    }

    /**
     * showLoading decides whether this lookup shows and hides the loading indicator; both
     * callbacks check it so the two calls stay paired.
     */
    public void getChargingUserInfo(String pid, final boolean showLoading) {
        if (chargingUserObserver != null && !chargingUserObserver.isDisposed()) {
            // 从viewModel移除前一个observer
            removeDisposable(chargingUserObserver);
        }
        chargingUserObserver = new DisposableObserver<ChargingUser>() {
            @Override public void onNext(ChargingUser chargingUser) {
                removeDisposable(this);
                if (showLoading) {
                    hideLoading();
                }
                // setChargingUser runs before the plate is taken from the user; setChargingUser
                // does not touch the plate, so this order has no effect on it.
                setChargingUser(chargingUser);
                ofPlate.set(chargingUser.getPlateNumber());
            }

            @Override public void onError(Throwable e) {
                removeDisposable(this);
                if (showLoading) {
                    hideLoading();
                }
                // On failure both plate and user are cleared, and only HoochargeException messages
                // reach showError.
                ofPlate.set(null);
                setChargingUser(null);
                if (e instanceof HoochargeException) {
                    showError(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        };
        if (showLoading) {
            showLoading();
        }
        moveCarModel.getChargingUserInfo(pid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(chargingUserObserver);
        addDisposable(chargingUserObserver);
    }

    /**
     * Updates the button text only for counts that belong to the current charging user: a blank
     * target is ignored, no current user resets to "send message", and a different user is
     * ignored.
     */
    public void changeMessageBtnText(IMUnreadCountDTO countDTO) {
        String targetId = countDTO.getTargetId();
        if (StringUtils.isBlank(targetId)) {
            return;
        }
        if (ofChargingUser.get() == null || ofChargingUser.get().getUid() == null) {
            ofMessageBtnText.set(getString(R.string.move_car_send_message));
            return;
        }
        // Ids are compared as strings, so uid 42 matches targetId "42"; any unread count above
        // zero selects "new message".
        if (!targetId.equals(ofChargingUser.get().getUid().toString())) {
            return;
        }
        ofMessageBtnText.set(getString(countDTO.getUnreadCount() > 0
                ? R.string.move_car_new_message : R.string.move_car_send_message));
    }

    /**
     * Falls back to the default photo when there is no user or avatar URL, and also passes it to
     * ImageHelper as its default image.
     */
    public static void showPhoto(ImageView imageView, ChargingUser user) {
        String url = user == null ? null : user.getAvatar();
        if (StringUtils.isBlank(url)) {
            imageView.setImageResource(R.drawable.move_car_default_photo);
        } else {
            ImageHelper.displayImage(imageView, url, R.drawable.move_car_default_photo);
        }
    }

    private File createPhotoFile(String prefix) {
        File cacheDir = AppContext.getInstance().getExternalCacheDir();
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // Names are the prefix plus the current time in whole seconds, so two files with the same
        // prefix created within one second get the same name.
        return new File(cacheDir, prefix + System.currentTimeMillis() / 1000 + ".jpg");
    }

    public File getCameraPlateFile() {
        return createPhotoFile("camera_plate_");
    }

    public File getCropPlateFile() {
        return createPhotoFile("crop_plate_");
    }

    /**
     * Loading is shown here and hidden by whichever step ends the chain: a compression error, a
     * cleared view model, or the OCR result.
     */
    public void compressAndUploadPlatePic(File plateFile) {
        if (plateFile == null || !plateFile.exists()) {
            return;
        }
        showLoading();
        // Luban writes the compressed copy into the same directory as the original.
        Luban.with(AppContext.getInstance()).load(plateFile)
                .setTargetDir(plateFile.getParent())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // If the view model has been cleared by the time compression finishes, OCR
                        // is skipped and only the loading indicator is hidden.
                        if (!isCleared()) {
                            recognizePlate(file);
                        } else {
                            hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                    }
                }).launch();
    }

    /**
     * Sends the compressed photo to the model's OCR call and puts the recognised text into the
     * plate field.
     */
    private void recognizePlate(File plateFile) {
        if (plateFile == null || !plateFile.exists()) {
            return;
        }
        DisposableObserver<String> observer = new DisposableObserver<String>() {
            @Override public void onNext(String plate) {
                removeDisposable(this);
                hideLoading();
                ofPlate.set(plate);
            }

            @Override public void onError(Throwable e) {
                removeDisposable(this);
                hideLoading();
                // Unlike the other lookups, every OCR error message is passed to showError.
                showError(e.getMessage());
            }

            @Override public void onComplete() {

            }
        };
        moveCarModel.ocrPlate(plateFile)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        addDisposable(observer);
    }


    /**
     * Results arrive on the main thread, and onTerminateDetach drops the references between
     * upstream and downstream once the stream ends.
     */
    public Observable<MoveCarRecord> applyMoveCar(String pid, String plate) {
        return moveCarModel.applyMoveCar(pid, plate).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<MoveCarRecord>() {
                    @Override
                    public void accept(MoveCarRecord moveCarRecord) throws Exception {
                    }
                })
                .onTerminateDetach();
    }

    /**
     * A missing uid triggers a local broadcast asking for the token-invalid dialog, but null is
     * still returned, so callers must handle it.
     */
    public Long getUid() {
        Long uid = UserMemoryCache.getInstance().getUid();
        if (uid == null) {
            Intent intent = new Intent("com.valsalin.hoocharge.intent.action.SHOW_TOKEN_INVALID_DIALOG");
            LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(intent);
        }
        return uid;
    }

    /**
     * Passes the place id straight to the model, which records the agreement.
     */
    public void saveMoveCarProtocalAgreement(long placeId){
        moveCarModel.saveMoveCarProtocalAgreement(placeId);
    }
}

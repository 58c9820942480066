/*
 * Sends profile settings to the server and mirrors each accepted change locally. The car model and
 * plate hide flags are written onto the user cached at call time and pushed to the database on
 * AsyncTask's thread pool. Birthday and sex are merged into the per-uid extend info kept in
 * SPData. The driving-licence completion flag is read straight from SPData by uid.
 */
package com.valsalin.hoocharge.model.user;

import android.os.AsyncTask;

import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.OwnerCertificationResponse;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.support.data.remote.request.ExtendRequest;
import com.valsalin.hoocharge.support.data.remote.request.car.HideCarModelRequest;
import com.valsalin.hoocharge.support.data.remote.request.car.HideCarPlateRequest;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class UserPersonalInfoModel extends AbstractUploadPhotoModel {

    public Observable<BaseResponse> changeCarModelHide(final int hide) {
        // Captured when the call is made, so the flag lands on that user even if the cache changes
        // before the response arrives.
        final User user = UserMemoryCache.getInstance().getUser();
        return new HideCarModelRequest().hideCarModel(hide)
                .doOnNext(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        saveCarModelHideToDb(user, hide);
                    }
                })
                .onTerminateDetach();
    }

    public Observable<BaseResponse> changeCarPlateHide(final int hide) {
        final User user = UserMemoryCache.getInstance().getUser();
        return new HideCarPlateRequest().hidePlate(hide)
                .doOnNext(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        savePlateHideToDb(user, hide);
                    }
                })
                .onTerminateDetach();
    }

    /**
     * Reads a stored flag keyed by uid and makes no network call.
     */
    public boolean isDrivingLicenseComplete(long uid) {
        return new SPData().getDrivingLicenseComplete(uid);
    }

    public Observable<BaseResponse> saveBirthdayInfo(final String birthday) {
        return new ExtendRequest().setBirthday(birthday)
                .doOnNext(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        // Unlike the hide flags, the user is looked up when the response arrives;
                        // with no cached user, the birthday is not stored locally.
                        User user = UserMemoryCache.getInstance().getUser();
                        if (user != null) {
                            // Loading the existing extend info first keeps its other fields, such
                            // as sex; a fresh object is used only when nothing is stored for this
                            // uid.
                            OwnerCertificationResponse.Certification.ExtendInfo extendInfo = new SPData().getExtendInfo(user.getUid());
                            if (extendInfo == null) {
                                extendInfo = new OwnerCertificationResponse.Certification.ExtendInfo();
                            }
                            extendInfo.setBirthday(birthday);
                            new SPData().saveExtendInfo(user.getUid(), extendInfo);
                        }
                    }
                })
                .onTerminateDetach();
    }

    public void saveCarModelHideToDb(User user, int carModelHide) {
        // A null user skips the local write; the row update itself runs asynchronously.
        if (user != null) {
            user.setAutoModelHide(carModelHide);
            updateUserInDb(user);
        }
    }

    public void savePlateHideToDb(User user, int carPlateHide) {
        if (user != null) {
            user.setCarHide(carPlateHide);
            updateUserInDb(user);
        }
    }

    /**
     * Uses update rather than the insertOrReplace the login models use, and runs it on AsyncTask's
     * thread pool so the write does not block the thread emitting the response.
     */
    private void updateUserInDb(final User user) {
        new AsyncTask<User, Void, Void>() {

            @Override
            protected Void doInBackground(User... users) {
                DaoManager.getInstance().getUserDao().update(users[0]);
                return null;
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, user);
    }

    public Observable<BaseResponse> saveSexInfo(final int sex) {
        // The sex code is sent as its decimal string, so 1 becomes "1", and is stored locally as
        // the int.
        return new ExtendRequest().seSex(String.valueOf(sex))
                .doOnNext(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        User user = UserMemoryCache.getInstance().getUser();
                        if (user != null) {
                            OwnerCertificationResponse.Certification.ExtendInfo extendInfo = new SPData().getExtendInfo(user.getUid());
                            if (extendInfo == null) {
                                extendInfo = new OwnerCertificationResponse.Certification.ExtendInfo();
                            }
                            extendInfo.setSex(sex);
                            new SPData().saveExtendInfo(user.getUid(), extendInfo);
                        }
                    }
                })
                .onTerminateDetach();
    }
}

/*
 * Backs the personal-information screen. Nickname, mobile, sex, birthday and certification state
 * are shown from local caches first, then refreshed from the server and from in-process
 * broadcasts. init must run before the receiver exists, and release unregisters it. Sex and
 * birthday edits go to UserPersonalInfoModel and update the fields only on success. Visibility
 * toggles for car model and plate return the model's stream for the caller. Photo handling comes
 * from AbstractUploadPhotoVm, which receives the same model.
 */
package com.valsalin.hoocharge.viewmodel.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.Observable.OnPropertyChangedCallback;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.OwnerCertificationResponse;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.model.user.UserCenterModel;
import com.valsalin.hoocharge.model.user.UserPersonalInfoModel;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;

/**
 * 个人信息
 */
public class UserPersonalInfoVm extends AbstractUploadPhotoVm {

    public ObservableField<String> ofNickName = new ObservableField<>();
    public ObservableField<String> ofSex = new ObservableField<>();
    public ObservableField<String> ofBirthday = new ObservableField<>();
    public ObservableField<String> ofMobile = new ObservableField<>();
    public ObservableBoolean obIsCertificate = new ObservableBoolean();
    public ObservableField<String> ofCarTypeName = new ObservableField<>();
    public ObservableField<String> ofCarPlate = new ObservableField<>();
    /**
     * Starts visible; init hides it unless the cached user's loginWay is exactly 0.
     */
    public ObservableInt obModifyPwdVisible = new ObservableInt(View.VISIBLE);

    private UserPersonalInfoModel personalInfoModel;
    private BroadcastReceiver userInfoReceiver;
    /**
     * Tri-state: null means not yet computed. Once set, it is never reset for this instance, so
     * later changes to the licence state are not reflected.
     */
    private Boolean plateModifiableCache;

    /**
     * The same model is passed to the superclass for photo upload and kept here for the other
     * requests.
     */
    public UserPersonalInfoVm(OnPropertyChangedCallback showLoadingCallback, OnPropertyChangedCallback hideLoadingCallback, UserPersonalInfoModel personalInfoModel) {
        super(showLoadingCallback, hideLoadingCallback, personalInfoModel);
        this.personalInfoModel = personalInfoModel;
    }

    /**
     * 设置认证状态的显示
     */
    public static void setCertificateStatus(TextView view, boolean isCertificate) {
        // Grey "已完成" when certified, orange "去认证" when not.
        if (isCertificate) {
            view.setText("已完成");
            view.setTextColor(Color.parseColor("#969696"));
        } else {
            view.setText("去认证");
            view.setTextColor(Color.parseColor("#E95411"));
        }
    }

    public boolean canModifyPlate() {
        if (plateModifiableCache != null) {
            return plateModifiableCache;
        }

        // With no logged-in uid the plate is treated as locked.
        Long uid = UserMemoryCache.getInstance().getUid();
        if (uid == null) {
            plateModifiableCache = false;
        } else {
            // 驾驶证认证未完成时，可以编辑车牌号
            plateModifiableCache = !(personalInfoModel.isDrivingLicenseComplete(uid));
        }

        return plateModifiableCache;
    }

    /**
     * 车型信息是否隐藏
     */
    public Observable<BaseResponse> changeCarModelHide(boolean isHide) {
        // The boolean is sent to the server as 1 for hidden and 0 for shown.
        return personalInfoModel.changeCarModelHide(isHide ? 1 : 0);
    }

    /**
     * 车牌号码是否隐藏
     */
    public Observable<BaseResponse> changeCarPlateHide(boolean isHide) {
        return personalInfoModel.changeCarPlateHide(isHide ? 1 : 0);
    }

    /**
     * 请求认证信息
     */
    public void getCertificationInfo() {
        User user = UserMemoryCache.getInstance().getUser();
        // Without a logged-in uid no request is made and the cached state from init stays on
        // screen.
        if (user == null || user.getUid() == null) {
            return;
        }
        DisposableSingleObserver disposableObserver = new DisposableSingleObserver<OwnerCertificationResponse.Certification>() {
            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
            }

            @Override
            public void onSuccess(@NonNull OwnerCertificationResponse.Certification certification) {
                removeDisposable(this);
                if (certification == null) {
                    return;
                }

                // A missing driving record or check value shows as not certified; only check == 1
                // counts as certified.
                if (certification.getDriving() == null || certification.getDriving().getCheck() == null) {
                    obIsCertificate.set(false);
                } else {
                    obIsCertificate.set(certification.getDriving().getCheck().intValue() == 1);
                }

                if (certification.getCar() != null) {
                    String brand = certification.getCar().getBrandName();
                    String type = certification.getCar().getModelName();
                    // Example: brand "X", model "Y" gives "X Y"; blank brand with model "Y" gives
                    // "Y"; a blank model leaves the brand as is, even if blank.
                    if (!StringUtils.isBlank(brand) && !StringUtils.isBlank(type)) {
                        brand += " " + type;
                    } else if (!StringUtils.isBlank(type)) {
                        brand = type;
                    }

                    ofCarTypeName.set(brand);
                    // When the car record is null, both car fields keep their previous values.
                    ofCarPlate.set(certification.getCar().getPlateNumber());
                }
            }
        };
        UserCenterModel userCenterModel = new UserCenterModel();
        userCenterModel.getCertificationInfo(user.getUid()).observeOn(AndroidSchedulers.mainThread()).subscribe(disposableObserver);
        addDisposable(disposableObserver);
    }

    /**
     * Order: photo request, then cached nickname and mobile, then stored sex and birthday, then
     * the stored certification flag, then password-row visibility, then the broadcast receiver.
     */
    public void init() {
        //获取用户头像
        getPhoto();

        User user = UserMemoryCache.getInstance().getUser();
        if (user != null) {
            ofNickName.set(user.getNickname());
            ofMobile.set(user.getMobile());
            //性别 生日
            OwnerCertificationResponse.Certification.ExtendInfo extendInfo = new SPData().getExtendInfo(user.getUid());
            if (extendInfo != null) {
                // Stored sex 1 shows "男" and 0 shows "女"; null or any other value clears the
                // field.
                ofSex.set(extendInfo.getSex() == null ? null : extendInfo.getSex() == 1 ? "男" : extendInfo.getSex() == 0 ? "女" : null);
                ofBirthday.set(extendInfo.getBirthday());
            }
            //认证信息
            if (user.getUid() != null) {
                // Reads the locally stored licence flag so the status shows at once;
                // getCertificationInfo can later overwrite it.
                boolean isComplete = new SPData().getDrivingLicenseComplete(user.getUid());
                obIsCertificate.set(isComplete);
            }
        }
        // A null user keeps the password row visible; a null or non-zero loginWay hides it.
        if (user != null && (user.getLoginWay() == null || user.getLoginWay() != 0)) {
            obModifyPwdVisible.set(View.GONE);
        }

        registerUserInfoReceiver();
    }

    /**
     * 注册用户信息变化的监听
     */
    private void registerUserInfoReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.valsalin.hoocharge.intent.action.MOBILE");
        intentFilter.addAction("com.valsalin.hoocharge.intent.action.NICK_NAME");
        userInfoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Both actions re-read the user cache rather than intent extras, so the sender
                // must update the cache before broadcasting.
                String action = intent.getAction();
                if ("com.valsalin.hoocharge.intent.action.MOBILE".equals(action)) {
                    User user = UserMemoryCache.getInstance().getUser();
                    ofMobile.set(user != null ? user.getMobile() : null);
                } else if ("com.valsalin.hoocharge.intent.action.NICK_NAME".equals(action)) {
                    User user = UserMemoryCache.getInstance().getUser();
                    ofNickName.set(user != null ? user.getNickname() : null);
                }
            }
        };
        // Uses the local broadcast manager on the application context, so only broadcasts sent
        // inside this app process reach the receiver.
        LocalBroadcastManager.getInstance(AppContext.getInstance()).registerReceiver(userInfoReceiver, intentFilter);
    }

    @Override
    public void release() {
        // Guarded because release may be called when init never registered a receiver.
        if (userInfoReceiver != null) {
            LocalBroadcastManager.getInstance(AppContext.getInstance()).unregisterReceiver(userInfoReceiver);
        }
    }

    public void setSexInfo(int sex) {
        Observable<BaseResponse> observable = personalInfoModel.saveSexInfo(sex);
        DisposableObserver disposableObserver = new DisposableObserver<BaseResponse>() {

            @Override
            public void onNext(BaseResponse value) {
                // The disposable is removed on the first value, because onComplete is empty and
                // does not remove it.
                removeDisposable(this);
                showToast("修改成功");
                // The field is updated only after the server accepts; 0 shows "女", 1 shows "男",
                // any other value clears it.
                if (sex == 0) {
                    ofSex.set("女");
                } else if (sex == 1) {
                    ofSex.set("男");
                } else {
                    ofSex.set(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
                showToast("修改失败");
            }

            @Override
            public void onComplete() {

            }
        };
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(disposableObserver);
        addDisposable(disposableObserver);
    }

    public void setBirthdayInfo(String date) {
        Observable<BaseResponse> observable = personalInfoModel.saveBirthdayInfo(date);
        DisposableObserver disposableObserver = new DisposableObserver<BaseResponse>() {

            @Override
            public void onNext(BaseResponse value) {
                removeDisposable(this);
                showToast("修改成功");
                // The date string is shown exactly as it was sent, with no reformatting.
                ofBirthday.set(date);
            }

            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
                // On failure the field keeps its previous value; only a toast is shown.
                showToast("修改失败");
            }

            @Override
            public void onComplete() {

            }
        };
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(disposableObserver);
        addDisposable(disposableObserver);
    }
}

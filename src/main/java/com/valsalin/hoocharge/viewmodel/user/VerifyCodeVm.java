/*
 * Runs the SMS verification-code screen: it asks the server for a code, keeps a 60-second resend
 * countdown, then checks the code or logs in with it. sendCode picks its request from the action
 * set with setAction. On success it starts the countdown that mHandler and mRunnable tick down,
 * and bindCountDown greys the send button while the countdown is above zero. checkCode sends the
 * user on to the password or phone-change screen. loginByCode and bindPhone finish a login, and
 * saveUserToDb stores the user in the memory cache and the database. Each request shows loading
 * where used, subscribes on the main thread, and registers its observer with addDisposable; each
 * terminal callback removes the observer again.
 */
package com.valsalin.hoocharge.viewmodel.user;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.Observable.OnPropertyChangedCallback;

import com.valsalin.hoocharge.biz.UserBiz;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.common.rxbus.RxBus;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.CodeLoginSuccessEvent;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.model.user.UserNormalLoginModel;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.remote.request.user.BindMobileLoginRequest;
import com.valsalin.hoocharge.support.data.remote.request.user.UserRequest;
import com.valsalin.hoocharge.ui.common.CommonDialog;
import com.valsalin.hoocharge.ui.user.ModifyPhoneActivity;
import com.valsalin.hoocharge.ui.user.SetPassWordActivity;
import com.valsalin.hoocharge.ui.user.VerifyCodeActivity;
import com.valsalin.hoocharge.util.RSAUtils;
import com.valsalin.hoocharge.util.StatisticsUtils;
import com.valsalin.hoocharge.viewmodel.BaseVm;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.util.Date;

import org.json.JSONObject;

public class VerifyCodeVm extends BaseVm {
    /**
     * Phone number the requests read; checkCode, loginByCode and sendCode all take the number from
     * here.
     */
    public final ObservableField<String> ofPhone = new ObservableField<>();
    /**
     * Seconds left before another code may be requested; 0 means the send button is enabled.
     */
    public final ObservableInt oiCountDown = new ObservableInt(0);
    /**
     * Selects the endpoint in sendCode; it must be set before sendCode runs, since a switch on a
     * null String throws NullPointerException.
     */
    private String action;
    private final VerifyCodeActivity activity;

    /**
     * Styles the send-code text from a countdown value: any positive value greys and disables it,
     * and 0 or less makes it orange and clickable.
     */
    public static void bindCountDown(TextView textView, int status) {
        if (status > 0) {
            textView.setTextColor(Color.parseColor("#B0B0B5"));
            textView.setEnabled(false);
        } else {
            textView.setTextColor(Color.parseColor("#FC4C01"));
            textView.setEnabled(true);
        }
    }

    public VerifyCodeVm(VerifyCodeActivity activity, OnPropertyChangedCallback phoneChangeCallback,
                        OnPropertyChangedCallback statusChangeCallback) {
        super(phoneChangeCallback, statusChangeCallback);
        this.activity = activity;
    }

    public void onClickSendCode(View view) {
        sendCode();
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Verifies the code, then branches on the action parameter rather than the field; actions
     * other than the three listed only hide loading.
     */
    public void checkCode(final String phone,final String code,final String action) {
        Observable<BaseResponse> observable = new UserRequest().checkCode(ofPhone.get(), code);
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {

            @Override
            public void onComplete() {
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
            public void onNext(BaseResponse baseResponse) {
                removeDisposable(this);
                toggleHideLoading();

                switch (action) {
                    case "set_password":
                    case "forget": {
                        if (activity != null) {
                            // The activity is finished before the next screen starts but is still
                            // used as the launching context.
                            activity.finish();
                            SetPassWordActivity.gotoSetPasswordActivity(activity,phone,code,action);
                        }
                        break;
                    }
                    case "modify_phone_old": {
                        if (activity != null) {
                            activity.finish();
                            ModifyPhoneActivity.gotoModifyPhoneActivity(activity,phone,code);
                        }
                    }
                    break;
                }
            }
        };
        toggleShowLoading();
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        // The observer is registered after subscribing so it can be disposed with the view model;
        // onNext and onError remove it again.
        addDisposable(observer);


    }

    /**
     * Returns a cold Observable, so nothing happens until it is subscribed. The first doOnNext
     * saves the user before observeOn, on the request's own thread, and the login-success step and
     * statistics then run on the main thread. onTerminateDetach drops the upstream and downstream
     * references once the stream ends.
     */
    public Observable<User> bindPhone(String mobile, String code, String inviterMobile, String refresh,
                                      String unionid) {


       return new BindMobileLoginRequest()
                .bindMobileLogin(mobile, 3, code, inviterMobile, refresh, unionid)
                .doOnNext(new Consumer<User>() {
                    @Override
                    public void accept(User user) throws Exception {
                        saveUserToDb(user, 3);

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<User>() {
                    @Override
                    public void accept(User user) throws Exception {
                        new UserBiz().onLoginSuccess();
                        //统计登录成功
                        try {
                            // A statistics failure is swallowed so it cannot turn a successful
                            // login into an error.
                            StatisticsUtils.onLogin(user.getUid());
                        }catch (Exception e){

                        }

                    }
                })



                .onTerminateDetach();
    }



    /**
     * Logs in with ofPhone and the code. A new user sees the registration dialog and the login
     * event is posted only when that dialog passes; an existing user gets a toast, the event and
     * an immediate finish.
     */
    public void loginByCode(String code) {
        Observable<User> observable = new UserNormalLoginModel().loginByCode(ofPhone.get(), code);
        DisposableObserver<User> observer = new DisposableObserver<User>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
                toggleHideLoading();
                if (e instanceof HoochargeException) {
                    // Error code 3119 shows the freeze dialog instead of a toast; other
                    // HoochargeException messages are toasted, and other errors hide loading
                    // without any message.
                    if (Integer.valueOf(3119).equals(((HoochargeException) e).getErrorCode()) && activity != null) {// 账户冻结
                        CommonDialog.showUserFreezeDialog(activity);
                    } else {
                        showToast(e.getMessage());
                    }
                }
            }

            @Override
            public void onNext(User user) {
                removeDisposable(this);
                toggleHideLoading();

                //判断是否是新用户
                if (user.getNewUserOrNot() != null && user.getNewUserOrNot() && activity != null) {

                    //注册之后弹出注册成功页面
                    CommonDialog.showRegisterSuccessDialog(activity, new CommonDialog.TimePassCallBack() {
                        @Override
                        public void pass() {
                            RxBus.getDefault().post(new CodeLoginSuccessEvent());
                            if (activity != null) {
                                activity.finish();
                            }
                        }
                    });

                } else {
                    showToast("登录成功");
                    RxBus.getDefault().post(new CodeLoginSuccessEvent());
                    //如果是老用户登陆则直接关闭
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        };
        toggleShowLoading();
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Puts the user in the memory cache at once and writes it to the database on AsyncTask's
     * thread pool, so the calling thread never blocks on the insert.
     */
    public void saveUserToDb(User user, int way) {
        // For way 0 the refresh and unionid fields are cleared before storing.
        if (way == 0) {
            user.setRefresh(null);
            user.setUnionid(null);
        }
        user.setLoginWay(way);

        //存到内存
        UserMemoryCache.getInstance().setUser(user);
        //保存到数据库
        new AsyncTask<User, Void, Void>() {

            @Override
            protected Void doInBackground(User... u) {
                DaoManager.getInstance().getUserDao().insertOrReplace(u[0]);
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, user);
    }

    /**
     * Requests a code for the current action; unlike the other requests it shows no loading
     * indicator. login, bind_phone and forget send the signed JSON from getSendCodeJson, and
     * modify_phone_new sends only the phone.
     */
    public void sendCode() {
        String json = getSendCodeJson(ofPhone.get(), new Date());
        DisposableObserver<BaseResponse> callback = new DisposableObserver<BaseResponse>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
                if (e instanceof HoochargeException) {
                    showToast(e.getMessage());
                }
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                removeDisposable(this);
                sendCodeSuccess();
            }
        };
        // An action matching no case leaves this null, and then no request is made.
        Observable<BaseResponse> observable = null;
        switch (action) {
            case "set_password": {
                // This request and the modify_phone_old one carry neither the phone nor the JSON.
                observable = new UserRequest().sendCodeForUpdatePassword();
                break;
            }
            case "login": {
                observable = new UserRequest().sendCodeForLogin(json);
                break;
            }
            case "bind_phone":
                observable = new UserRequest().sendCodeForBindPhone(json);
                break;
            case "forget": {
                observable = new UserRequest().sendCodeForForgetPassword(json);
                break;
            }
            case "modify_phone_old": {
                observable = new UserRequest().sendCodeForUpdateMobileToOldMobile();
                break;
            }
            case "modify_phone_new": {
                observable = new UserRequest().sendCodeForUpdateMobileToNewMobile(ofPhone.get());
                break;
            }
        }
        if (observable != null) {
            observable.observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
            addDisposable(callback);
        }
    }

    /**
     * Restarts the countdown and clears the activity's input after a code is sent.
     */
    public void sendCodeSuccess() {
        showToast("获取验证码成功");
        try {
            // Drops any pending tick first so that a second send does not run two countdowns that
            // each decrement once a second.
            mHandler.removeCallbacks(mRunnable);
        } catch (Exception e) {

        }
        // Starting at 60 with one tick a second, the button re-enables after about 60 seconds,
        // when the runnable sees 0 and stops posting.
        oiCountDown.set(60);
        mHandler.postDelayed(mRunnable, 1 * 1000);
        if (activity != null) {
            activity.clearInput();
        }
    }

    /**
     * Created with the constructing thread's looper, so the ticks run on that thread.
     */
    public Handler mHandler = new Handler();
    /**
     * Each run decrements oiCountDown and posts itself one second later; at 0 it stops
     * rescheduling.
     */
    public Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            if (oiCountDown.get() > 0) {
                oiCountDown.set(oiCountDown.get() - 1);
                mHandler.postDelayed(this, 1 * 1000);
            } else {
                oiCountDown.set(0);
                try {
                    mHandler.removeCallbacks(mRunnable);
                } catch (Exception e) {

                }
            }
        }
    };

    /**
     * Builds the send-code body with codeType 1, the mobile and the current time in milliseconds
     * as a string, plus an RSA SHA-256 signature in signStr. JSON put failures are ignored.
     */
    public static String getSendCodeJson(String mobile, Date date) {
        JSONObject object = new JSONObject();

        String timestampStr = String.valueOf(date.getTime());
        try {
            object.put("codeType", 1);
            object.put("mobile", mobile);
            object.put("timestamp", timestampStr);

        } catch (Exception e) {

        }

        // The signed text joins the code type, the mobile and the timestamp with "@": mobile M at
        // time T gives "1@M@T".
        String signStr =
                1 + "@" + mobile + "@" + timestampStr;
        // The key is loaded only when sCodeKey is still empty.
        if (TextUtils.isEmpty(RSAUtils.sCodeKey)) {
            RSAUtils.getPrivateKey();
        }
        try {
            // If signing throws, the JSON is returned without a signStr field.
            String sign = RSAUtils.generateSHA256Signature(signStr, RSAUtils.sCodeKey);
            object.put("signStr", sign);
        } catch (Exception e) {
        }

        return object.toString();
    }
}

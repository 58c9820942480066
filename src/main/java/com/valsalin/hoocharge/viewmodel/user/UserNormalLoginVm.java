/*
 * Backs a phone login screen that can switch to password entry, show or hide the password, and
 * open the forgot-password flow. Phone and password live in observable fields. loginByPassWord
 * validates them through UserBiz, encrypts the password and returns the model's login stream, or
 * null after a toast. WeChat login passes its code straight to the model. The two static methods
 * apply the observable booleans to a TextView's weight and to an EditText's masking.
 */
package com.valsalin.hoocharge.viewmodel.user;

import android.graphics.Typeface;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.valsalin.hoocharge.biz.UserBiz;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.entity.UserResponse;
import com.valsalin.hoocharge.model.user.UserNormalLoginModel;
import com.valsalin.hoocharge.ui.user.PhoneInputActivity;
import com.valsalin.hoocharge.viewmodel.BaseVm;

import io.reactivex.Observable;

/**
 * 普通登录输入手机号码vm
 */
public class UserNormalLoginVm extends BaseVm {

    public final ObservableBoolean obLoginByPassWord = new ObservableBoolean(false);
    public final ObservableBoolean obPasswordCanSee = new ObservableBoolean(false);
    public final ObservableBoolean obAgreePrivacy = new ObservableBoolean(false);
    public final ObservableField<String> ofPhone = new ObservableField<>("");
    public final ObservableField<String> ofPassword = new ObservableField<>("");

    private UserBiz userBiz;
    private UserNormalLoginModel loginModel;

    public UserNormalLoginVm() {
        userBiz = new UserBiz();
        loginModel = new UserNormalLoginModel();
    }

    /**
     * Static so it can be called with just the view and the bound value; it resets the typeface
     * family to default and changes only the weight.
     */
    public static void bindCheckSelect(TextView textView, boolean select) {
        if (select) {
            textView.setTypeface(null, Typeface.BOLD);
        } else {
            textView.setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * HideReturnsTransformationMethod shows the text in plain form, while
     * PasswordTransformationMethod masks each character.
     */
    public static void bindSwitchPassWordSeeOrNot(EditText editText, boolean canSee) {
        if (canSee) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * Only ever switches to password mode; nothing in this class sets it back to false.
     */
    public void onClickSwitchPassWordLogin(View view) {
        obLoginByPassWord.set(true);
    }

    public void onClickSwitchSeeStatus(View view) {
        obPasswordCanSee.set(!obPasswordCanSee.get());
    }

    public void onClickForgetPassword(View view) {
        // Reuses the phone input screen, with "forget" as the mode argument.
        PhoneInputActivity.gotoPhoneInputActivity(view.getContext(), "forget");
    }

    public void setPhone(String phone) {
        ofPhone.set(phone);
    }

    public void setPassword(String password) {
        ofPassword.set(password);
    }

    public Observable<User> loginByPassWord() {
        String phone = ofPhone.get();
        String pwd = ofPassword.get();
        // A non-null result is a string resource id describing the first problem; null means the
        // input may be sent.
        Integer ret = userBiz.canMobileLogin(phone, pwd, true);
        if (ret != null) {
            showToastRes(ret);
            return null;
        }
        pwd = userBiz.encryptPwd(pwd);
        return loginModel.loginByPassWord(phone, pwd);
    }

    /**
     * No local validation; the code is forwarded as received.
     */
    public Observable<UserResponse> loginByWxCode(String code) {
        return loginModel.loginByWxCode(code);
    }
}

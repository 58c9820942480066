/*
 * Logs in with a mobile number and verification code. It plugs UserForgetPwdModel into
 * AbstractRegForgetPwdVm and routes the inherited submitRequest hook to the model's code login.
 */
package com.valsalin.hoocharge.viewmodel.user;

import androidx.databinding.Observable.OnPropertyChangedCallback;

import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.model.user.UserForgetPwdModel;

import io.reactivex.Observable;

/**
 * 使用手机号验证码登录时使用
 */

public class UserForgetPwdVm extends AbstractRegForgetPwdVm {
    public UserForgetPwdVm(OnPropertyChangedCallback showLoadingCallback, OnPropertyChangedCallback hideLoadingCallback) {
        super(showLoadingCallback, hideLoadingCallback);
        regForgetPwdModel = new UserForgetPwdModel();
    }

    /**
     * 使用手机号和验证码登录.
     */
    @Override
    protected Observable<User> submitRequest(String mobile, String verificationCode) {
        // The cast holds because the constructor assigns a UserForgetPwdModel to the inherited
        // field.
        return ((UserForgetPwdModel) regForgetPwdModel).loginByVerificationCode(mobile, verificationCode);
    }
}

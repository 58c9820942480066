/*
 * Thin layer for binding a mobile number. Binding the number and logging in is passed on to
 * UserLoginModel, and requesting a code goes to a new GetBindMobileVerificationCodeRequest, each
 * with its arguments unchanged.
 */
package com.valsalin.hoocharge.model.user;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.support.data.remote.request.user.GetBindMobileVerificationCodeRequest;

import io.reactivex.Observable;

/**
 * 绑定手机号码和登录 业务逻辑层
 *
 */
public class UserBindMobileModel {

    /**
     * 绑定手机号码并登录
     *
     * @param phone   手机号码
     * @param smsCode 验证码
     * @return {@link User}
     */
    public Observable<User> bindMobileLogin(String unionId, int type, String phone, String smsCode, String iconUrl, String name) {
        return new UserLoginModel().bindMobileLogin(unionId, type, phone, smsCode, iconUrl, name);
    }

    /**
     * 获取验证码
     *
     * @param mobile 手机号码
     * @return {@link BaseResponse}
     */
    public Observable<BaseResponse> getVerificationCode(int action, String unionid, int type, String mobile, String sign, String channel) {
        // action, sign and channel are handed to the request exactly as given; this layer checks
        // none of them.
        return new GetBindMobileVerificationCodeRequest().getVerificationCode(action, unionid, type, mobile, sign, channel);
    }
}

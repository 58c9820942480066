package com.valsalin.hoocharge.model.user;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.support.data.remote.request.user.GetMobileLoginVerificationCodeRequest;

import io.reactivex.Observable;

/**
 * 忘记密码 业务逻辑层
 *
 */
public class UserForgetPwdModel implements IRegForgetPwdModel {

    /**
     * 获取短信验证码
     *
     * @param userName 手机/账号
     * @return {@link BaseResponse}
     */
    @Override
    public Observable<BaseResponse> getSmsVerification(String userName) {
        // Action 1 is used for SMS; getVoiceVerification uses 2 with the same request.
        return new GetMobileLoginVerificationCodeRequest().getVerificationCode(1, userName);
    }


    /**
     * 获取语音验证码
     *
     * @param userName 手机/账号
     * @return {@link BaseResponse}
     */
    @Override
    public Observable<BaseResponse> getVoiceVerification(String userName) {
        return new GetMobileLoginVerificationCodeRequest().getVerificationCode(2, userName);
    }

    /**
     * 验证码登录
     *
     * @param mobile 手机号码
     * @param code   验证码
     * @return {@link Observable<User>}
     */
    public Observable<User> loginByVerificationCode(String mobile, String code) {
        // Delegates unchanged to UserLoginModel.
        return new UserLoginModel().loginByVerificationCode(mobile, code);
    }
}

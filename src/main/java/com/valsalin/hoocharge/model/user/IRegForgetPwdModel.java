/*
 * Contract for requesting a verification code for a phone number, sent either as a text message or
 * as a voice call.
 */
package com.valsalin.hoocharge.model.user;

import com.valsalin.hoocharge.entity.BaseResponse;

import io.reactivex.Observable;

public interface IRegForgetPwdModel {

    Observable<BaseResponse> getSmsVerification(String phone);

    Observable<BaseResponse> getVoiceVerification(String phone);
}

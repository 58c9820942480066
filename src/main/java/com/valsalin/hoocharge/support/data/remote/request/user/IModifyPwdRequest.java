/*
 * Declares the password change GET. Both passwords are sent as the query parameters oldPassword
 * and newPassword.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IModifyPwdRequest {
    @GET("user/updatePassword")
    Observable<BaseResponse> modifyPwd(@Query("oldPassword") String oldPwd, @Query("newPassword") String newPwd);
}

/*
 * Declares the password login GET with loginWay=0 fixed in the path. Account and password are
 * appended as query parameters.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.UserResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IMobileLoginRequest {
    @GET("login?loginWay=0")
    Observable<UserResponse> login(@Query("account") String account, @Query("password") String pwd);
}

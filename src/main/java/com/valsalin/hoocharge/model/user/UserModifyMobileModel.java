/*
 * Requests a code for changing the mobile number and submits the change. For each emitted
 * response, it writes the new number into the user cached at call time, updates that user's
 * database row and sends a local MOBILE broadcast so in-app listeners can refresh.
 */
package com.valsalin.hoocharge.model.user;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.remote.request.user.GetModifyMobileVerificationCodeRequest;
import com.valsalin.hoocharge.support.data.remote.request.user.ModifyMobileRequest;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class UserModifyMobileModel {

    public Observable<BaseResponse> getVerificationCode(int smsType, String phone) {
        return new GetModifyMobileVerificationCodeRequest().getVerificationCode(smsType, phone);
    }

    public Observable<BaseResponse> modifyMobile(final String mobile, String verifyCode) {
        // The user is read when the call is built, not when the response arrives, so a later
        // change of the cached user does not redirect the update.
        final User user = UserMemoryCache.getInstance().getUser();
        return new ModifyMobileRequest().modifyMobile(mobile, verifyCode)
                .doOnNext(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        saveMobileToDb(user, mobile);
                    }
                })
                .onTerminateDetach();
    }

    public void saveMobileToDb(User user, String mobile) {
        // With no user, nothing is written and no broadcast is sent; the database update runs
        // synchronously on the thread that emits the response.
        if (user != null) {
            user.setMobile(mobile);
            DaoManager.getInstance().getUserDao().update(user);

            // 通知更新手机号
            Intent intent = new Intent("com.valsalin.hoocharge.intent.action.MOBILE");
            LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(intent);
        }
    }
}

/*
 * Submits a new nickname and, for each emitted response, sets it on the user cached at call time,
 * updates that user's database row and broadcasts a local NICK_NAME action so screens showing the
 * name can refresh.
 */
package com.valsalin.hoocharge.model.user;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.remote.request.user.ModifyNickNameRequest;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class UserModifyNickNameModel {

    public Observable<BaseResponse> modifyNickName(final String nickName) {
        // Captured before the request starts, so the nickname goes to the user who was logged in
        // when the change was made.
        final User user = UserMemoryCache.getInstance().getUser();
        return new ModifyNickNameRequest().modifyNickName(nickName)
                .doOnNext(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        saveNickNameToDb(user, nickName);
                    }
                })
                .onTerminateDetach();
    }

    public void saveNickNameToDb(User user, String nickName) {
        // A null user skips both the database update and the broadcast.
        if (user != null) {
            user.setNickname(nickName);
            DaoManager.getInstance().getUserDao().update(user);

            // 通知更新用户呢称
            Intent intent = new Intent("com.valsalin.hoocharge.intent.action.NICK_NAME");
            LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(intent);
        }
    }
}

/*
 * Uploads a new profile photo and copies the photo value the server returns into local storage.
 * uploadPhoto takes the cached user before sending the request. When the response arrives, it
 * hands that user and the returned photo to savePhotoToDb. That method updates the IM contact
 * record, if one exists, and then the user row.
 */
package com.valsalin.hoocharge.model.user;

import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.entity.UserResponse;
import com.valsalin.hoocharge.entity.im.ImUserInfo;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.remote.request.user.UploadPhotoRequest;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;

public abstract class AbstractUploadPhotoModel {
    /**
     * Does nothing for a null user or for a user without a uid; the IM record is looked up by the
     * uid's string form.
     */
    public void savePhotoToDb(User user, String photo) {
        if (user == null || user.getUid() == null) {
            return;
        }
        Long uid = user.getUid();

        ImUserInfo imUserInfo = DaoManager.getInstance().getImUserInfoDao().findByUserId(uid.toString());
        if (imUserInfo != null) {
            imUserInfo.setAvatar(photo);
            DaoManager.getInstance().getImUserInfoDao().insertOrReplace(imUserInfo);
        }
        user.setPhoto(photo);
        DaoManager.getInstance().getUserDao().update(user);
    }


    public Observable<UserResponse> uploadPhoto(File photo) {
        // This is read when uploadPhoto is called, not when the response arrives, so the user that
        // gets saved is the one cached when the upload started.
        final User user = UserMemoryCache.getInstance().getUser();
        return new UploadPhotoRequest().upload(photo)
                .doOnNext(new Consumer<UserResponse>() {
                    @Override
                    public void accept(UserResponse userResponse) throws Exception {
                        User newUserAfterUpload = userResponse.getData();
                        String photo;
                        // A response without data stores null as the photo, both in the IM record
                        // and in the user row.
                        if (newUserAfterUpload == null) {
                            photo = null;
                        } else {
                            photo = newUserAfterUpload.getPhoto();
                        }
                        savePhotoToDb(user, photo);
                    }
                })
                .onTerminateDetach();


    }
}

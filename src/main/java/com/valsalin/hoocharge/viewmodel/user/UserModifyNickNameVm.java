/*
 * Holds the nickname being edited and sends it to the server once it passes local checks. The
 * constructor builds the model and then seeds the field from the in-memory user cache.
 * modifyNickName rejects a blank value or one longer than the configured maximum with a toast and
 * returns null, so callers must null-check before subscribing.
 */
package com.valsalin.hoocharge.viewmodel.user;

import androidx.databinding.ObservableField;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.CommonConst;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.model.user.UserModifyNickNameModel;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.viewmodel.BaseVm;

import io.reactivex.Observable;

/**
 * 昵称编辑vm
 */
public class UserModifyNickNameVm extends BaseVm {
    public ObservableField<String> ofNickName = new ObservableField<>();
    private UserModifyNickNameModel nickNameModel;

    public UserModifyNickNameVm() {
        nickNameModel = new UserModifyNickNameModel();
        init();
    }

    private void init() {
        User user = UserMemoryCache.getInstance().getUser();
        // A missing user or a blank cached nickname leaves the field at null rather than an empty
        // string.
        if (user != null && !StringUtils.isBlank(user.getNickname())) {
            ofNickName.set(user.getNickname());
        }
    }

    public Observable<BaseResponse> modifyNickName() {
        String nickName = ofNickName.get();
        if (StringUtils.isBlank(nickName)) {
            showToast(getString2(R.string.user_no_nick_name_tip));
            return null;
        }
        // Length is counted in Java chars: with a maximum of 10, an 11-char name is rejected here
        // and never reaches the model.
        if (nickName.length() > CommonConst.NICK_NAME_MAX_LENGTH) {
            showToast(getString2(R.string.user_nick_name_length_limit));
            return null;
        }
        return nickNameModel.modifyNickName(nickName);
    }

}

/*
 * Registration step in the shared register and forgot-password flow. The constructor installs a
 * UserRegModel as the superclass's model. submitRequest checks the SMS code with the server and,
 * on success, passes the phone and code on to the next step.
 */
package com.valsalin.hoocharge.viewmodel.user;

import androidx.databinding.Observable.OnPropertyChangedCallback;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.model.user.UserRegModel;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

/**
 * 注册vm
 */
public class UserRegVm extends AbstractRegForgetPwdVm {

    public UserRegVm(OnPropertyChangedCallback showLoadingCallback, OnPropertyChangedCallback hideLoadingCallback) {
        super(showLoadingCallback, hideLoadingCallback);
        regForgetPwdModel = new UserRegModel();
    }

    @Override
    protected Observable<String[]> submitRequest(final String phone, final String code) {
        // The cast holds because the constructor always assigns a UserRegModel.
        UserRegModel userRegModel = (UserRegModel) regForgetPwdModel;
        // The server response is discarded; any success emits {phone, code}, so a failed check
        // must arrive as an error. onTerminateDetach drops upstream and downstream references once
        // the stream ends.
        return userRegModel.checkVerificationCode(phone, code).map(new Function<BaseResponse, String[]>() {
            @Override
            public String[] apply(@NonNull BaseResponse baseResponse) throws Exception {
                return new String[]{phone, code};
            }
        }).onTerminateDetach();
    }
}

/*
 * Checks the new-password and repeat fields in order: new present, repeat present, equal, then the
 * password rule. On the first failure it shows a toast and returns null. Otherwise it returns the
 * reset request, built from the password length and its encrypted form; the caller subscribes to
 * it.
 */
package com.valsalin.hoocharge.viewmodel.user;

import androidx.databinding.ObservableField;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.biz.UserBiz;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.model.user.UserResetPwdModel;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.util.VerifyUtils;
import com.valsalin.hoocharge.viewmodel.BaseVm;

import io.reactivex.Observable;

/**
 * 重置密码
 *
 */

public class UserResetPwdVm extends BaseVm {

    public ObservableField<String> ofNewPwd = new ObservableField<>();
    public ObservableField<String> ofRepeatPwd = new ObservableField<>();
    private UserResetPwdModel resetPwdModel = new UserResetPwdModel();
    private UserBiz userBiz = new UserBiz();

    /**
     * Callers must treat null as a validation failure that the user has already been told about.
     */
    public Observable<BaseResponse> resetPwd() {
        String newPwd = ofNewPwd.get();
        String repeatPwd = ofRepeatPwd.get();
        if (StringUtils.isEmpty(newPwd)) {
            showToast(getString2(R.string.user_new_password_hint));
            return null;
        }
        if (StringUtils.isEmpty(repeatPwd)) {
            showToast(getString2(R.string.user_repeat_password_hint));
            return null;
        }
        // newPwd is known to be non-empty here, so calling equals on it is safe.
        if (!newPwd.equals(repeatPwd)) {
            showToast(getString2(R.string.user_new_not_equals_repeat_password_tip));
            return null;
        }
        if (!VerifyUtils.isValidPassword(newPwd)) {
            showToast(getString2(R.string.user_password_rule_tip));
            return null;
        }

        // Only the length and the encrypted value go to the model; the plain password is not
        // passed on.
        return resetPwdModel.resetPwd(newPwd.length(), userBiz.encryptPwd(newPwd));
    }

}

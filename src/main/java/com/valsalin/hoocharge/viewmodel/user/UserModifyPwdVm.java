/*
 * Validates the old, new and repeated password fields, then encrypts both passwords and passes
 * them to the model that submits the change. Every check that fails shows one toast and returns
 * null, so the caller subscribes only to a non-null result.
 */
package com.valsalin.hoocharge.viewmodel.user;

import androidx.databinding.ObservableField;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.biz.UserBiz;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.model.user.UserModifyPwdModel;
import com.valsalin.hoocharge.util.VerifyUtils;
import com.valsalin.hoocharge.viewmodel.BaseVm;

import io.reactivex.Observable;

/**
 * 修改密码vm
 */
public class UserModifyPwdVm extends BaseVm {
    public ObservableField<String> ofOldPwd = new ObservableField<>();
    public ObservableField<String> ofNewPwd = new ObservableField<>();
    public ObservableField<String> ofRepeat = new ObservableField<>();

    private UserModifyPwdModel modifyPwdModel;
    private UserBiz userBiz;

    public UserModifyPwdVm() {
        modifyPwdModel = new UserModifyPwdModel();
        userBiz = new UserBiz();
    }

    public Observable<BaseResponse> modifyPwd() {
        String oldPwd = ofOldPwd.get();
        // Checks run in a fixed order: old, new, repeat, match, rule. Only the first failure is
        // shown.
        if (oldPwd == null || oldPwd.length() <= 0) {
            //请输入旧密码
            showToast(getString2(R.string.user_input_old_password_hint));
            return null;
        }

        String newPwd = ofNewPwd.get();
        if (newPwd == null || newPwd.length() <= 0) {
            showToast(getString2(R.string.user_input_new_password_hint));
            return null;
        }

        String repeat = ofRepeat.get();
        if (repeat == null || repeat.length() <= 0) {
            showToast(getString2(R.string.user_input_repeat_hint));
            return null;
        }

        if (!newPwd.equals(repeat)) {
            //两次密码不相同
            showToast(getString2(R.string.user_new_not_equals_repeat_password_tip));
            return null;
        }

        // The old password must also pass the format rule, so it is rejected here before any
        // request is made.
        if (!VerifyUtils.isValidPassword(oldPwd) || !VerifyUtils.isValidPassword(newPwd)) {
            showToast(getString2(R.string.user_password_rule_tip));
            return null;
        }

        // Taken before encryption, so the model receives the length the user actually typed, not
        // the length of the encrypted string.
        int len = newPwd.length();

        // Both values are replaced in place by their encrypted forms, so only ciphertext reaches
        // the model.
        oldPwd = userBiz.encryptPwd(oldPwd);
        newPwd = userBiz.encryptPwd(newPwd);
        return modifyPwdModel.modifyPwd(oldPwd, newPwd, len);
    }


}

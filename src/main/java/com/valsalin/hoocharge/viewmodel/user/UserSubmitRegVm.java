/*
 * Final registration step: collects a nickname and password and submits them with the mobile
 * number, verification code and agreement flag from the constructor. register checks, in order:
 * nickname not blank, password not empty, nickname length, password rule, protocol checkbox. On
 * the first failure it shows a toast and returns null. Otherwise it returns an unsubscribed stream
 * that maps the response to the mobile number, plain password and encrypted password.
 */
package com.valsalin.hoocharge.viewmodel.user;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.biz.UserBiz;
import com.valsalin.hoocharge.common.CommonConst;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.model.user.UserSubmitRegModel;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.util.VerifyUtils;
import com.valsalin.hoocharge.viewmodel.BaseVm;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

/**
 * 设置密码
 *
 */

public class UserSubmitRegVm extends BaseVm {

    public ObservableField<String> ofNickName = new ObservableField<>();
    public ObservableField<String> ofPwd = new ObservableField<>();
    /**
     * Bound to the on-screen agreement checkbox and checked locally; this is separate from
     * isAgreementFlag, which is sent to the server.
     */
    public ObservableBoolean oiProtocolAgreement = new ObservableBoolean(false);
    private UserSubmitRegModel regModel = new UserSubmitRegModel();
    private UserBiz userBiz = new UserBiz();
    private String mobile;
    private String verifyCode;
    private boolean isAgreementFlag;

    public UserSubmitRegVm(String mobile, String verifyCode, boolean isAgreementFlag) {
        this.mobile = mobile;
        this.verifyCode = verifyCode;
        this.isAgreementFlag = isAgreementFlag;
    }

    public Observable<String[]> register() {
        String nickName = ofNickName.get();
        if (StringUtils.isBlank(nickName)) {
            showToastRes(R.string.user_not_valid_user_name);
            return null;
        }
        final String pwd = ofPwd.get();
        if (StringUtils.isEmpty(pwd)) {
            showToastRes(R.string.user_not_valild_password);
            return null;
        }
        // Runs after the blank check, so nickName is non-null here.
        if (nickName.length() > CommonConst.NICK_NAME_MAX_LENGTH) {
            showToastRes(R.string.user_nick_name_length_limit);
            return null;
        }

        if (!VerifyUtils.isValidPassword(pwd)) {
            showToastRes(R.string.user_password_rule_tip);
            return null;
        }

        if (!oiProtocolAgreement.get()) {
            showToastRes(R.string.user_agree_protocol_tip);
            return null;
        }

        // Encrypts once so the same value is sent and returned to the caller.
        final String encryptPwd = userBiz.encryptPwd(pwd);
        return regModel.register(mobile, encryptPwd, verifyCode, nickName, isAgreementFlag)
                .map(new Function<BaseResponse, String[]>() {
                    @Override
                    public String[] apply(@NonNull BaseResponse baseResponse) throws Exception {
                        return new String[] { mobile, pwd, encryptPwd };
                    }
                })
                .onTerminateDetach();
    }
}

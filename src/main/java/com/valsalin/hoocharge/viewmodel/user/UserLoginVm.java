/*
 * Handles mobile-and-password login and passes WeChat-code login straight to the model. The
 * account and the stored password are pre-filled from the active user saved in the local database.
 * A pre-filled password is sent as stored with its saved length, while a typed one is encrypted
 * through UserBiz first. onEncrypedPwdEdit switches from the first mode to the second once the
 * field is edited.
 */
package com.valsalin.hoocharge.viewmodel.user;

import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.valsalin.hoocharge.biz.UserBiz;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.entity.UserResponse;
import com.valsalin.hoocharge.model.user.UserLoginModel;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.util.VerifyUtils;
import com.valsalin.hoocharge.viewmodel.BaseVm;

import io.reactivex.Observable;

/**
 * 登录.
 */

public class UserLoginVm extends BaseVm {
    public ObservableField<String> ofAccount = new ObservableField<String>();
    /**
     * Non-null only while the pre-filled password is in use. It decides which login branch runs.
     */
    private String autoFillPassword;// 自动填充的密码
    private int autoFillPwdLength;
    public ObservableInt oiEyeVisible = new ObservableInt(View.VISIBLE);// 密码观察眼是否可见.
    private UserLoginModel loginModel = new UserLoginModel();
    private UserBiz userBiz = new UserBiz();

    public UserLoginVm() {
        init();
    }

    private void init() {
        User user = loginModel.getActivedUserFromDb();
        if (user == null) {
            return;
        }
        Integer loginWay = user.getLoginWay();
        String account = user.getAccount();
        String password = user.getPassword();
        // Pre-fill happens only for login way 0 with a valid mobile account and a non-blank stored
        // password; otherwise the fields stay empty.
        if (loginWay != null && loginWay == 0 && VerifyUtils.isMobileNum(account) && !StringUtils.isBlank(password)) {
            // 当前是使用手机号登录的，autoFill手机和密码.
            autoFillPassword = password;
            oiEyeVisible.set(View.GONE);
            // Falls back to 6 when the saved length is null or not positive, so 0 gives 6.
            autoFillPwdLength = user.getPwdLength() != null && user.getPwdLength() > 0 ? user.getPwdLength() : 6;
            ofAccount.set(account);
        }
    }

    public int getAutoFillPwdLength() {
        return autoFillPwdLength;
    }

    /**
     * 登录.
     */
    public Observable<User> loginByMobile(String password) {
        String mob = ofAccount.get();
        boolean encrypePwd = false;
        if (autoFillPassword != null) {// 当前是使用自动填充的密码登录的
            encrypePwd = false;
            password = autoFillPassword;
        } else {// 当前密码是新修改的
            encrypePwd = true;
        }
        // A non-null result is a string resource shown as a toast, and the method then returns
        // null, which callers must check.
        Integer result = userBiz.canMobileLogin(mob, password, encrypePwd);
        if (result != null) {
            showToastRes(result);
            return null;
        }
        String pwd = null;
        int pwdLength = 0;
        // A typed password is encrypted, and its length comes from the plain text, so abc123 sends
        // length 6. The stored password goes out unchanged with its saved length.
        if (autoFillPassword != null) {
            pwd = autoFillPassword;
            pwdLength = autoFillPwdLength;
        } else {
            pwd = userBiz.encryptPwd(password);
            pwdLength = password.length();
        }
        return loginModel.loginByMobile(mob, pwd, pwdLength, false);
    }

    /**
     * 登录.
     */
    public Observable<UserResponse> loginByWxCode(String wxCode) {
        return loginModel.loginByWxCode(wxCode);
    }

    /**
     * 自动填充的密码被修改了，可编辑.
     */
    public void onEncrypedPwdEdit() {
        // From here on, loginByMobile encrypts whatever the field holds.
        autoFillPassword = null;
        // 显示隐藏眼睛按钮.
        oiEyeVisible.set(View.VISIBLE);
    }
}

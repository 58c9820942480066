/*
 * Receives WeChat SDK callbacks for login and sharing. onCreate and onNewIntent hand the intent to
 * the shared IWXAPI, which calls onResp on this activity. A successful login with the expected
 * state and a non-blank code is sent to the rest of the app as a local broadcast with action
 * WX_CODE and extra "code"; a blank code shows a failure toast instead. Every response path ends
 * in finish(), so the activity lasts for one callback.
 */
package com.valsalin.hoocharge.wxapi;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.ui.BaseActivity;
import com.valsalin.hoocharge.util.StringUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信WXEntryActivity
 */

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private void handleAuthResponse(SendAuth.Resp resp) {
        // Errors, cancellation or a mismatched state send nothing and show nothing; the activity
        // still finishes at the end.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            if (MyWXApi.REQ_STATE.equals(resp.state)) {
                String code = resp.code;
                if (!StringUtils.isBlank(code)) {
                    Intent intent = new Intent("com.valsalin.hoocharge.intent.action.WX_CODE");
                    intent.putExtra("code", code);
                    LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(intent);
                } else if(!isActivityDestroyed() && !isFinishing()) {
                    showToast(getString(R.string.account_wx_auth_fail));
                }
            }
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 使透明statusbar的颜色保持
        getSystemBarTintManager().setStatusBarTintColor(Color.TRANSPARENT);
        // An empty layout keeps the activity blank while it relays the response.
        setContentView(new LinearLayout(this));

        // Relies on MyWXApi.init having run; getWXAPI returns the field without initialising it.
        MyWXApi.getWXAPI().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MyWXApi.getWXAPI().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp == null) {
            finish();
            return;
        }

        switch (baseResp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                handleAuthResponse((SendAuth.Resp) baseResp);
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                // Share success and cancel are both handled the same way: nothing is reported and
                // the activity just finishes.
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        // 分享成功

                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        // 分享取消
                        break;
                }
                finish();
                break;
            default:
                finish();
                break;
        }

    }
}

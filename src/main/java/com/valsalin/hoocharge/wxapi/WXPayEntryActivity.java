/*
 * Receives WeChat payment results and reports them to the app as a local broadcast with action
 * PAY, an int "result" and a "message" string, then finishes. The SDK delivers responses through
 * handleIntent, called from onCreate and onNewIntent. All UI work is gated on canOperateUi from
 * BaseActivity. When it returns false, the response is dropped without any broadcast and the
 * activity is not finished here.
 */
package com.valsalin.hoocharge.wxapi;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.ui.BaseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信WXPayEntryActivity
 */

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    /**
     * Finishes early only on an error; on success onResp still finishes afterwards if the UI can
     * be operated.
     */
    private void handleAuthResponse(SendAuth.Resp resp) {
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            if(!isActivityDestroyed()) {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new LinearLayout(this));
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
        // A null response has nothing to report, so it only closes the activity when allowed.
        if(baseResp == null) {
            if(canOperateUi()) {
                finish();
            }

            return;
        }
        // Checked before the switch, so a response that arrives when the UI cannot be touched
        // produces no broadcast either.
        if(!canOperateUi()) {
            return;
        }
        switch (baseResp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                handleAuthResponse((SendAuth.Resp) baseResp);
                break;

            case ConstantsAPI.COMMAND_PAY_BY_WX:
                Intent resultIntent = new Intent("com.valsalin.hoocharge.intent.action.PAY");

                // Success sends result 1 with the success text. A general error or a user cancel
                // sends result 0 with the same failure text.
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        resultIntent.putExtra("result", 1);
                        resultIntent.putExtra("message", getString(R.string.account_pay_success));
                        LocalBroadcastManager.getInstance(this).sendBroadcast(resultIntent);
                        break;
                    case BaseResp.ErrCode.ERR_COMM:
                        resultIntent.putExtra("result", 0);
                        resultIntent.putExtra("message", getString(R.string.account_pay_fail));
                        LocalBroadcastManager.getInstance(this).sendBroadcast(resultIntent);
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        resultIntent.putExtra("result", 0);
                        resultIntent.putExtra("message", getString(R.string.account_pay_fail));
                        LocalBroadcastManager.getInstance(this).sendBroadcast(resultIntent);
                        break;
                    // Any other error code sends no broadcast, so listeners get no result for it;
                    // the activity still finishes below.
                    default:
                        break;
                }
                break;
        }
        if(canOperateUi()) {
            finish();
        }
    }

}

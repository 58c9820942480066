/*
 * Shows a pending move-car record to one of its two parties. The static launcher puts the record
 * and a send-SMS flag into the intent. onCreate finishes the screen if the record or the current
 * uid is missing, or if the user is neither sender nor receiver; otherwise it binds a
 * MoveCarUnHandleVm told whether the viewer is the sender. The appeal button opens a web page for
 * the id the view model returns, and onRestart resyncs the record.
 */
package com.valsalin.hoocharge.ui.movecar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.databinding.MoveCarUnHandleActivityBinding;
import com.valsalin.hoocharge.entity.MoveCarRecord;
import com.valsalin.hoocharge.support.webview.WebActHelper;
import com.valsalin.hoocharge.ui.CommonActivity;
import com.valsalin.hoocharge.viewmodel.movecar.MoveCarUnHandleVm;

/**
 * 有未处理挪车记录
 *
 */

public class MoveCarUnHandleActivity extends CommonActivity<MoveCarUnHandleActivityBinding, MoveCarUnHandleVm> {

    /**
     * @param moveCarRecord 挪车记录
     * @param sendSms 是否需要发送短信
     */
    public static void goToMoveCarUnHandleActivity(Activity activity, MoveCarRecord moveCarRecord,
                                                   boolean sendSms) {
        Intent intent = new Intent(activity, MoveCarUnHandleActivity.class);
        intent.putExtra("moveCarRecord", moveCarRecord);
        intent.putExtra("sendSms", sendSms);
        activity.startActivity(intent);
    }

    public MoveCarUnHandleActivity() {
        super(MoveCarUnHandleActivity.class.getSimpleName(),
              R.string.move_car_un_handle_title,
              R.string.move_car_record2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MoveCarRecord moveCarRecord = (MoveCarRecord) getIntent().getSerializableExtra("moveCarRecord");
        if (null == moveCarRecord) {
            finish();
            return;
        }
        Long uid = UserMemoryCache.getInstance().getUid();
        if (null == uid) {
            finish();
            return;
        }
        Long fromUid = moveCarRecord.getFromUid();
        Long toUid = moveCarRecord.getToUid();
        Boolean owner = null;
        // owner is true when the current user sent the request and false when they received it; if
        // the uid matches neither side, the screen closes.
        if (null != fromUid && fromUid.longValue() == uid) {
            owner = true;
        } else if (null != toUid && toUid.longValue() == uid) {
            owner = false;
        }

        if (null == owner) {
            finish();
            return;
        }

        boolean sendSms = getIntent().getBooleanExtra("sendSms", false);
        // Dropping the flag when state is restored means recreating the screen, for example after
        // rotation, does not send the SMS a second time.
        sendSms = sendSms && null == savedInstanceState;// 只会发送一次短信

        binding = DataBindingUtil.setContentView(this, R.layout.move_car_un_handle_activity);
        viewModel = new MoveCarUnHandleVm(owner, moveCarRecord, createShowLoadingCallback(), createHideLoadingCallback(), sendSms);
        binding.setVm(viewModel);
        bindListeners();
    }

    private void bindListeners() {
        // The title-bar text opens the full move-car record list.
        setCommonRightText(getString(R.string.move_car_record2), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MoveCarUnHandleActivity.this, MoveCarRecordActivity.class));
            }
        });

        binding.tvAppealDeny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// 申诉
                // A null id from the view model means no appeal page is opened.
                Long moveCarId = viewModel.onClickAppealOrDeny();
                if (null != moveCarId) {
                    String url = WebActHelper
                            .setHeadHide("https://web.example/views/webview/v2/moveCarAppeal.html?rid={moveCarId}");
                    // The id goes in the argument array next to the {moveCarId} placeholder in the
                    // URL.
                    WebActHelper
                            .goToWebView(MoveCarUnHandleActivity.this, url,
                                    new Object[] { moveCarId });
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the record whenever the screen comes back into view, such as after returning
        // from the appeal page or the record list.
        viewModel.syncMoveCarRecord();
    }
}

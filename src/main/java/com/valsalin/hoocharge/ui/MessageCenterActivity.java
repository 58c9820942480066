/*
 * Message centre screen that lists message categories through a MsgAdapter fed by MessageCenterVm.
 * Each onResume reloads the list for the cached user and sets the customer-service icon from the
 * Qiyu unread count. A local broadcast receiver, registered in onContentViewSet and unregistered
 * in onDestroy, refreshes that icon while the screen is alive. The clear button saves the newest
 * message id of the first four categories as last-read in SPData and zeroes every unread badge;
 * the customer button opens customer service.
 */
package com.valsalin.hoocharge.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsalin.hoocharge.BaseStatusBarActivity;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.MsgItemEntity;
import com.valsalin.hoocharge.entity.statistics.StatisticsEventEnum;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.support.qiyu.QiyuManager;
import com.valsalin.hoocharge.util.StatisticsUtils;
import com.valsalin.hoocharge.viewmodel.im.MessageCenterVm;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.util.List;

/**
 * 消息页面
 */

public class MessageCenterActivity extends BaseStatusBarActivity {


    /**
     * 所有消息
     */
    private MsgAdapter msgAdapter;

    /**
     * Created in onContentViewSet; loadMessages needs it.
     */
    private MessageCenterVm messageCenterVm;

    /**
     * Null until registerCustomerServiceReceiver runs, which is why unregister checks for null.
     */
    private BroadcastReceiver customerServiceReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_center_fragment);
    }

    @Override
    protected void onDestroy() {
        // The receiver is registered on the application-wide LocalBroadcastManager, so it must be
        // removed here or the manager keeps holding it after this activity is gone.
        unregisterCustomerServiceReceiver();
        super.onDestroy();
    }

    @Override
    protected void onContentViewSet() {
        messageCenterVm = new MessageCenterVm();

        // 顶部栏设置
        ((TextView) findViewById(R.id.common_header_tv_title)).setText("消息");
        findViewById(R.id.common_header_line).setVisibility(View.VISIBLE);
        findViewById(R.id.common_header_iv_back).setVisibility(View.VISIBLE);
        findViewById(R.id.common_header_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 消息list设置
        ListView listView = findViewById(R.id.lv_msg);
        msgAdapter = new MsgAdapter();
        listView.setAdapter(msgAdapter);
        findViewById(R.id.message_iv_clear).setOnClickListener(clickListener);
        findViewById(R.id.message_iv_customer).setOnClickListener(clickListener);

        registerCustomerServiceReceiver();
    }

    private void registerCustomerServiceReceiver() {
        customerServiceReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.valsalin.hoocharge.intent.action.CUSTUMER_SERVICE_NOTICE ".equals(intent.getAction())) {
                    refreshCustomerIcon();
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.valsalin.hoocharge.intent.action.CUSTUMER_SERVICE_NOTICE ");
        // Registered with the application context's manager, so any sender in the app that
        // broadcasts this action locally reaches it.
        LocalBroadcastManager.getInstance(AppContext.getInstance()).registerReceiver(customerServiceReceiver, intentFilter);
    }

    private void unregisterCustomerServiceReceiver() {
        if (customerServiceReceiver != null) {
            LocalBroadcastManager.getInstance(AppContext.getInstance()).unregisterReceiver(customerServiceReceiver);
        }
    }

    private void refreshCustomerIcon() {
        //检测七鱼是否有未读消息
        boolean hasUnRead = QiyuManager.getUnReadCount() > 0;
        if (hasUnRead) {
            ((ImageView) findViewById(R.id.message_iv_customer)).setImageResource(R.drawable.home_costumer_has_unread);
        } else {
            ((ImageView) findViewById(R.id.message_iv_customer)).setImageResource(R.drawable.home_costumer);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves both header buttons and branches on the view id.
            switch (v.getId()) {
                case R.id.message_iv_customer://联系客服
                    QiyuManager.gotoCustomerCenter(v.getContext(), 2);
                    StatisticsUtils.onEvent(StatisticsEventEnum.MESSAGE_PART_CLICK_SERVICE);
                    break;
                case R.id.message_iv_clear:
                    //将所有未读消息标记为已读
                    List<MsgItemEntity> msgItemEntities = msgAdapter.getDatas();
                    if (msgItemEntities == null || msgItemEntities.size() < 4) {
                        break;
                    }
                    // With no uid, no id is saved, but the loop below still zeroes the badges on
                    // screen.
                    Long uid = UserMemoryCache.getInstance().getUid();
                    if (uid != null && msgItemEntities.get(0).msgId != null) {
                        new SPData().saveLastReadActivityMsgId(UserMemoryCache.getInstance().getUid(), msgItemEntities.get(0).msgId);
                    }
                    if (uid != null && msgItemEntities.get(1).msgId != null) {
                        new SPData().saveLastReadChargeMsgId(UserMemoryCache.getInstance().getUid(), msgItemEntities.get(1).msgId);
                    }
                    if (uid != null && msgItemEntities.get(2).msgId != null) {
                        new SPData().saveLastReadNoticeMsgId(UserMemoryCache.getInstance().getUid(), msgItemEntities.get(2).msgId);
                    }
                    if (uid != null && msgItemEntities.get(3).msgId != null) {
                        new SPData().saveLastReadOtherMsgId(UserMemoryCache.getInstance().getUid(), msgItemEntities.get(3).msgId);
                    }
                    // Counts are zeroed only in the adapter's list, so the next reload in onResume
                    // replaces them with what the view model returns.
                    for (int i = 0; i < msgAdapter.getDatas().size(); i++) {
                        msgAdapter.getDatas().get(i).unReadMsgCount = 0;
                        msgAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from a category screen shows fresh counts.
        loadMessages();
        refreshCustomerIcon();
    }

    private void loadMessages() {
        Long uid = UserMemoryCache.getInstance().getUid();
        // With no cached uid, nothing is requested and the list keeps what it showed.
        if (uid == null) {
            return;
        }
        Observable<List<MsgItemEntity>> observable = messageCenterVm.getMsgData(uid);
        DisposableObserver<List<MsgItemEntity>> disposableObserver = new DisposableObserver<List<MsgItemEntity>>() {
            @Override
            public void onNext(List<MsgItemEntity> msgItemEntityList) {
                // The observer takes itself off the activity's disposables on its first emission
                // or on error.
                removeDisposable(this);
                try {
                    msgAdapter.refreshDatas(msgItemEntityList);
                } catch (Exception e) {
                }

            }

            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
            }

            @Override
            public void onComplete() {
            }
        };

        // observeOn delivers results on the main thread, so onNext can update the adapter
        // directly.
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(disposableObserver);
        addDisposable(disposableObserver);
    }
}

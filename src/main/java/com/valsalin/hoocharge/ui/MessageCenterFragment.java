package com.valsalin.hoocharge.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.common.rxbus.RxBus;
import com.valsalin.hoocharge.entity.MsgItemEntity;
import com.valsalin.hoocharge.entity.OpenLoginAuthEvent;
import com.valsalin.hoocharge.entity.statistics.StatisticsEventEnum;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.support.qiyu.QiyuManager;
import com.valsalin.hoocharge.util.StatisticsUtils;
import com.valsalin.hoocharge.viewmodel.im.MessageCenterVm;
import com.zhuge.analysis.stat.ZhugeioInstrumented;
import com.zhuge.analysis.util.AutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class MessageCenterFragment extends BasePagerFragment {

    private MessageCenterVm viewModel;
    private MsgAdapter msgAdapter;
    private BroadcastReceiver messageReceiver;
    private View rootView;
    public boolean mShowMessageDot = false;
    private boolean hasUnreadCustomerMsg;

    @Override
    protected int getLayoutId() {
        return R.layout.message_center_fragment;
    }

    @Override
    protected boolean useDataBinding() {
        return false;
    }

    protected boolean isAutoRefresh() {
        return false;
    }

    private void registerReceiver2() {
        messageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                if ("com.valsalin.hoocharge.intent.action.LOGIN".equals(action)) {
                    //登录
                    judgeShowMsgDot();
                } else if ("com.valsalin.hoocharge.intent.action.LOGOUT".equals(action)) {
                    //注销
                    Activity activity = MessageCenterFragment.this.activity;
                    if (null != activity && activity instanceof HomeActivity2) {
                        ((HomeActivity2) activity).setMessageDotVisibility(false);
                    }

                } else if ("com.valsalin.hoocharge.intent.action.CUSTUMER_SERVICE_NOTICE ".equals(action)) {
                    updateCustomerServiceIcon();
                }
            }

        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.valsalin.hoocharge.intent.action.LOGIN");
        filter.addAction("com.valsalin.hoocharge.intent.action.LOGOUT");
        filter.addAction("com.valsalin.hoocharge.intent.action.CUSTUMER_SERVICE_NOTICE ");
        LocalBroadcastManager.getInstance(AppContext.getInstance()).registerReceiver(messageReceiver, filter);
    }

    private void unregisterReceiver2() {
        if (messageReceiver != null) {
            LocalBroadcastManager.getInstance(AppContext.getInstance()).unregisterReceiver(messageReceiver);
        }
    }

    @Override
    public void onDestroyView() {
        unregisterReceiver2();
        super.onDestroyView();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (!UserMemoryCache.getInstance().isLogin()) {
            Activity activity = this.activity;
            if (null != activity && activity instanceof MainTabActivity) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((MainTabActivity) MessageCenterFragment.this.activity).setCurrentTab(0);

                    }
                }, 100L);
            }

            RxBus.getDefault().post(new OpenLoginAuthEvent());
            return;
        }


        loadMessages();

        updateCustomerServiceIcon();
    }

    private void updateCustomerServiceIcon() {
        hasUnreadCustomerMsg = QiyuManager.getUnReadCount() > 0;
        if (hasUnreadCustomerMsg) {
            ((ImageView) rootView.findViewById(R.id.message_iv_customer)).setImageResource(R.drawable.home_costumer_has_unread);
        } else {
            ((ImageView) rootView.findViewById(R.id.message_iv_customer)).setImageResource(R.drawable.home_costumer);
        }
    }

    private void loadMessages() {
        final Long uid = UserMemoryCache.getInstance().getUid();
        if (null != uid) {
            final Observable<List<MsgItemEntity>> msgObservable = viewModel.getMsgData(uid);
            DisposableObserver<List<MsgItemEntity>> observer = new DisposableObserver<List<MsgItemEntity>>() {
                @Override
                public void onNext(List<MsgItemEntity> value) {
                    removeDisposable(this);
                    try {
                        msgAdapter.refreshDatas(value);
                    } catch (Exception e) {
                    }

                    judgeShowMsgDot();
                }

                @Override
                public void onError(Throwable e) {
                    removeDisposable(this);
                }

                @Override
                public void onComplete() {

                }
            };
            msgObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
            addDisposable(observer);
        }
    }

    public void judgeShowMsgDot() {
        final long uid = UserMemoryCache.getInstance().getUid();

        Observable<Boolean> judgeObservable = viewModel.judgeMsgDot(uid);
        DisposableObserver<Boolean> observer = new DisposableObserver<Boolean>() {
            @Override
            public void onNext(Boolean value) {
                removeDisposable(this);
                if (null != value) {
                    Activity activity = MessageCenterFragment.this.activity;
                    if (null != activity && activity instanceof HomeActivity2) {
                        ((HomeActivity2) activity).setMessageDotVisibility(value);
                    }
                    MessageCenterFragment.this.mShowMessageDot = value;

                } else {
                    Activity activity = MessageCenterFragment.this.activity;
                    if (null != activity && activity instanceof HomeActivity2) {
                        ((HomeActivity2) activity).setMessageDotVisibility(false);
                    }
                    MessageCenterFragment.this.mShowMessageDot = false;

                }
            }

            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
                Activity activity = MessageCenterFragment.this.activity;
                if (null != activity && activity instanceof HomeActivity2) {
                    ((HomeActivity2) activity).setMessageDotVisibility(false);
                }

                MessageCenterFragment.this.mShowMessageDot = false;

            }

            @Override
            public void onComplete() {

            }
        };
        judgeObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        addDisposable(observer);
    }

    @Override
    protected void initView(View rootView) {
        viewModel = new MessageCenterVm();
        this.rootView = rootView;
        ((TextView) rootView.findViewById(R.id.common_header_tv_title)).setText("消息");
        rootView.findViewById(R.id.common_header_line).setVisibility(View.VISIBLE);

        ((ListView) rootView.findViewById(R.id.lv_msg)).setAdapter(msgAdapter = new MsgAdapter());

        rootView.findViewById(R.id.message_iv_clear).setOnClickListener(clickListener);
        rootView.findViewById(R.id.message_iv_customer).setOnClickListener(clickListener);

        registerReceiver2();

    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @ZhugeioInstrumented
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.message_iv_clear:
                    List<MsgItemEntity> datas = msgAdapter.getDatas();
                    if (null != datas && datas.size() >= 4) {
                        //保存已读id
                        if (null != UserMemoryCache.getInstance().getUid() && (datas.get(0)).msgId != null) {
                            new SPData().saveLastReadActivityMsgId(UserMemoryCache.getInstance().getUid(), datas.get(0).msgId);
                        }
                        if (null != UserMemoryCache.getInstance().getUid() && (datas.get(1)).msgId != null) {
                            new SPData().saveLastReadChargeMsgId(UserMemoryCache.getInstance().getUid(), datas.get(1).msgId);
                        }
                        if (null != UserMemoryCache.getInstance().getUid() && (datas.get(2)).msgId != null) {
                            new SPData().saveLastReadNoticeMsgId(UserMemoryCache.getInstance().getUid(), datas.get(2).msgId);
                        }
                        if (null != UserMemoryCache.getInstance().getUid() && (datas.get(3)).msgId != null) {
                            new SPData().saveLastReadOtherMsgId(UserMemoryCache.getInstance().getUid(), datas.get(3).msgId);
                        }

                        for (int i = 0; i < MessageCenterFragment.this.msgAdapter.getDatas().size(); i++) {
                            MessageCenterFragment.this.msgAdapter.getDatas().get(i).unReadMsgCount = 0;
                            msgAdapter.notifyDataSetChanged();
                        }
                        judgeShowMsgDot();

                    }

                    break;
                case R.id.message_iv_customer:
                    QiyuManager.gotoCustomerCenter(v.getContext(), 2);
                    StatisticsUtils.onEvent(StatisticsEventEnum.MESSAGE_PART_CLICK_SERVICE);
                    break;
            }
            AutoTrackHelper.trackViewOnClick(v);
        }
    };
}

/*
 * Shows one parking-move help request from the requester's side, and keeps it current by polling
 * the order every five seconds. startPolling drives a one-second tick. Every fifth tick fetches
 * the order by the id in the launching intent and passes the result to three binders.
 * bindSenderInfo fills the header, sets the two action buttons for the status code and refreshes
 * the countdown. bindProgress fills the step timeline through ProgressAdapter, and bindEvaluate
 * shows the feedback form for finished orders. The ticks in between only count the countdown down.
 * Fields written while binding (status, countdownType, countdownSeconds, countingDown) are read
 * later by click handlers and ticks, all on the main thread.
 */
package com.valsalin.hoocharge.ui.move;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.common.ImageHelper;
import com.valsalin.hoocharge.common.adapter.BaseListAdapter;
import com.valsalin.hoocharge.common.adapter.ListViewHolder;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.SenderInfoEntity;
import com.valsalin.hoocharge.support.data.remote.request.MoveRequest;
import com.valsalin.hoocharge.support.webview.WebActHelper;
import com.valsalin.hoocharge.ui.CommonActivity;
import com.valsalin.hoocharge.ui.common.CommonDialog;
import com.valsalin.hoocharge.util.MoveManager;
import com.valsalin.hoocharge.util.ScreenUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DemandMoveDetailActivity extends CommonActivity {

    /**
     * Handle to the current one-second tick stream; it is replaced each time polling restarts.
     */
    private Disposable pollDisposable;
    /**
     * Seconds left on the countdown; -1 means there is none. Each fetch reloads it from the server
     * and each tick lowers it by one.
     */
    private long countdownSeconds = -1;
    /**
     * Countdown kind from the last fetch ("1", "2" or "3"). It picks both the countdown wording
     * and how the cancel button asks for confirmation.
     */
    String countdownType;
    /**
     * Last non-empty status code bound. The cancel handler does nothing while this is still empty.
     */
    String status;
    /**
     * Feedback choice sent with the evaluation; it starts as satisfied and is changed by the two
     * face icons.
     */
    private boolean satisfied = true;

    /**
     * True while a countdown is showing, so the ticks between fetches know to redraw it.
     */
    private boolean countingDown = false;




    /**
     * Restarts the poll loop from a fresh tick 0, so an order fetch happens at once. It does
     * nothing when the intent carries no order id. Action handlers call it after a successful
     * request so the page reflects the new state right away.
     */
    private void startPolling() {
        String orderId = getIntent().getStringExtra("order_id_extra");
        if (!TextUtils.isEmpty(orderId)) {
            try {
                // On the first call pollDisposable is still null. The exception this throws is
                // swallowed, so a new stream is still created, and countdownSeconds is already -1
                // in that case.
                pollDisposable.dispose();
                countdownSeconds = -1;
            } catch (Exception e) {

            }
            // interval(0, 1s) emits 0, 1, 2, … starting immediately. Results are observed on the
            // main thread because every handler touches views.
            pollDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // Ticks 0, 5, 10, … fetch the order, and the four ticks between them
                            // only step the countdown. For example, the server sends 120 seconds:
                            // the fetch shows 2分0秒 and leaves 119, ticks 1–4 show 119…116, and
                            // tick 5 reloads the server value.
                            if (aLong % 5 == 0) {
                                DisposableObserver<SenderInfoEntity> disposableObserver = new DisposableObserver<SenderInfoEntity>() {
                                    @Override
                                    public void onNext(SenderInfoEntity baseResponse) {
                                        // The observer takes itself out of the activity's tracking
                                        // once its single result arrives. An error does the same.
                                        removeDisposable(this);
                                        if (baseResponse != null) {
                                            // The order of calls matters: bindSenderInfo writes
                                            // status and the countdown fields, then the timeline
                                            // and the feedback panel are set from the same entity.
                                            bindSenderInfo(baseResponse);
                                            bindProgress(baseResponse);
                                            bindEvaluate(baseResponse);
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
                                new MoveRequest().getSenderOrder(orderId)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(disposableObserver);
                                // The fetch is registered with the activity's disposable tracking,
                                // like the tick stream at 108.
                                addDisposable(disposableObserver);
                            } else {
                                if (countingDown) {
                                    // Only redraws and decrements the countdown. Once it reaches
                                    // zero, updateCountdown restarts polling.
                                    updateCountdown((TextView) findViewById(R.id.tv_count_down));
                                }
                            }
                        }
                    });
            addDisposable(pollDisposable);


        }
    }


    /**
     * Sets the page title ("help move car"), starts polling, and asks MoveManager to load its text
     * configuration with no callback. The cancel dialog for countdown type "2" reads its text from
     * that configuration.
     */
    private void initData() {
        setCommonTitle("求助移车");
        startPolling();

        //初始化文案配置
        MoveManager.getInstance().saveConfigAndCallBack(null);


    }


    /**
     * Rebuilds the whole detail view from one fetched order. Optional text fields are hidden when
     * empty. The two bottom buttons, the call and nudge icons, and the divider lines are set per
     * status code, then the countdown is refreshed. The click handlers are made anew on each call
     * and capture this entity, so they act on the latest fetched order.
     */
    private void bindSenderInfo(final SenderInfoEntity senderInfoEntity) {
        ImageView iv_head = (ImageView) findViewById(R.id.iv_head);
        ImageView iv_tester = (ImageView) findViewById(R.id.iv_tester);
        ImageView iv_call = (ImageView) findViewById(R.id.iv_call);
        ImageView iv_more = (ImageView) findViewById(R.id.iv_more);
        TextView tv_status = (TextView) findViewById(R.id.tv_status);
        TextView tv_desc = (TextView) findViewById(R.id.tv_desc);
        TextView tv_count_down = (TextView) findViewById(R.id.tv_count_down);
        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        TextView tv_help_count = (TextView) findViewById(R.id.tv_help_count);
        TextView tv_move_time = (TextView) findViewById(R.id.tv_move_time);
        TextView tv_place_num = (TextView) findViewById(R.id.tv_place_num);
        TextView tv_car_num = (TextView) findViewById(R.id.tv_car_num);
        TextView tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        TextView tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        TextView tv_btn_one = (TextView) findViewById(R.id.tv_btn_one);
        TextView tv_btn_two = (TextView) findViewById(R.id.tv_btn_two);
        LinearLayout ll_btn_one = (LinearLayout) findViewById(R.id.ll_btn_one);
        LinearLayout ll_btn_two = (LinearLayout) findViewById(R.id.ll_btn_two);
        View view_line = findViewById(R.id.view_line);
        View view_line_two = findViewById(R.id.view_line_two);


        // An empty avatar URL falls back to the default photo. A URL that fails to load gets the
        // same drawable as placeholder.
        if (!TextUtils.isEmpty(senderInfoEntity.getReceiverAvatar())) {
            ImageHelper.displayImage(iv_head, senderInfoEntity.getReceiverAvatar(), R.drawable.user_center_photo_default);
        } else {
            iv_head.setImageResource(R.drawable.user_center_photo_default);
        }

        // The tester badge shows only for the exact string "1".
        if (TextUtils.equals(senderInfoEntity.getTester(), "1")) {
            iv_tester.setVisibility(View.VISIBLE);
        } else {
            iv_tester.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(senderInfoEntity.getCarportNo())) {
            tv_place_num.setText(senderInfoEntity.getCarportNo());
            tv_place_num.setVisibility(View.VISIBLE);
        } else
            tv_place_num.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(senderInfoEntity.getPlateNumber())) {
            tv_car_num.setText(senderInfoEntity.getPlateNumber());
            tv_car_num.setVisibility(View.VISIBLE);
        } else
            tv_car_num.setVisibility(View.GONE);

        // The time window shows only when both start and end are present; otherwise a fixed "can
        // move any time after charging ends" text is used. Html.fromHtml gives the value part its
        // orange colour.
        if (!TextUtils.isEmpty(senderInfoEntity.getMovableStartTime()) && !TextUtils.isEmpty(senderInfoEntity.getMovableEndTime())) {
            Spanned textOne = Html.fromHtml("可移车时间:<font color='#EA5413'>" + MoveManager.getInstance().formatTime(senderInfoEntity.getMovableStartTime()) + "-" + MoveManager.getInstance().formatTime(senderInfoEntity.getMovableEndTime()) + "</font>");
            tv_move_time.setText(textOne);
        } else {
            tv_move_time.setText(Html.fromHtml("可移车时间:<font color='#EA5413'>充电结束后随时可移车</font>"));
        }

        if (!TextUtils.isEmpty(senderInfoEntity.getReceiverNickname())) {
            tv_name.setText(senderInfoEntity.getReceiverNickname());
            tv_name.setVisibility(View.VISIBLE);
        } else {
            tv_name.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(senderInfoEntity.getHelped())) {
            tv_help_count.setText(Html.fromHtml("已帮助<font color='#EA5413'>" + senderInfoEntity.getHelped() + "</font>人"));
            tv_help_count.setVisibility(View.VISIBLE);
        } else
            tv_help_count.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(senderInfoEntity.getSenderStartTime())) {
            tv_start_time.setText("开始时间：" + senderInfoEntity.getSenderStartTime());
            tv_start_time.setVisibility(View.VISIBLE);
        } else
            tv_start_time.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(senderInfoEntity.getSenderEndTime())) {
            tv_end_time.setText("结束时间：" + senderInfoEntity.getSenderEndTime());
            tv_end_time.setVisibility(View.VISIBLE);
        } else {
            tv_end_time.setVisibility(View.GONE);
        }

        //根据状态显示不同页面
        view_line.setVisibility(View.VISIBLE);
        view_line_two.setVisibility(View.VISIBLE);
        // Every bind starts from these defaults because the status branches below only turn items
        // on. Without the reset, an icon or line shown for an earlier status would stay visible
        // after the status changes.
        iv_more.setVisibility(View.GONE);
        iv_call.setVisibility(View.GONE);


        // Cancel handler. Countdown type "1" cancels at once. Type "2" confirms with the
        // server-configured cancel text. Any other type, including none, confirms with a generic
        // "cancel the move?" prompt.
        View.OnClickListener oneListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(status)) {
                    if (TextUtils.equals(countdownType, "1")) { //如果是1类型取消，则直接取消
                        cancelOrder(senderInfoEntity);
                    } else if (TextUtils.equals(countdownType, "2")) { //如果是2类型取消，弹窗提示，点击确认直接取消
                        CommonDialog.showCancelDialog(view.getContext(), "取消移车", MoveManager.getInstance().getTextConfig()
                                .getSenderCancel(), new CommonDialog.RenderCancelCallBack() {
                            @Override
                            public void onSure() {
                                cancelOrder(senderInfoEntity);
                            }
                        });
                    } else { //其他一律是确认后取消订单
                        CommonDialog.showCancelDialog(view.getContext(), "取消移车", "确认取消移车吗？", new CommonDialog.RenderCancelCallBack() {
                            @Override
                            public void onSure() {
                                cancelOrder(senderInfoEntity);
                            }
                        });
                    }


                }
            }
        };
        // Opens the complaint web page with its header hidden, passing role 2 and this order's id
        // as query parameters.
        View.OnClickListener complaintListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActHelper.goToWebView(view.getContext(), WebActHelper.setHeadHide("https://web2.movehelp.example/v3/move/complaint.html?role=2&orderId=" + senderInfoEntity.getOrderId()));
            }
        };

        // Sends the user to the move list for the same place so they can ask another car owner,
        // then closes this page. A missing place id does nothing. A place id that is not a number
        // makes Long.valueOf throw, and the catch ignores it, so the page stays open.
        View.OnClickListener findMaster = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    //打开移车列表，查找其他车主
                    if (senderInfoEntity != null && !TextUtils.isEmpty(senderInfoEntity.getPlaceId())) {
                        MoveListActivity.gotoMoveListActivity(view.getContext(), Long.valueOf(senderInfoEntity.getPlaceId()));
                        finish();
                    }
                } catch (Exception e) {

                }
            }
        };


        // After the phone-number prompt is confirmed, opens the dialer (ACTION_DIAL, which does
        // not place the call itself) with the order's secretNo. Nothing happens when that number
        // is empty.
        View.OnClickListener callListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CommonDialog.showAskSelfPhoneNumber(view.getContext(), new CommonDialog.WarmPromptCallBack() {
                    @Override
                    public void onSure() {
                        String secretNo = senderInfoEntity.getSecretNo();
                        if (!TextUtils.isEmpty(secretNo)) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + secretNo));
                            startActivity(intent);
                        }
                    }
                });

            }
        };


        // Tells the server the requester got the spot. On success it shows "confirmed" and
        // restarts polling, so the next bind shows the new status. On failure it shows the error
        // message.
        View.OnClickListener confirmGetListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Observable<BaseResponse> baseResponseObservable = new MoveRequest().senderConfirm(senderInfoEntity.getOrderId());
                DisposableObserver<BaseResponse> disposableObserver = new DisposableObserver<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        showToast("已确认");
                        startPolling();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                };
                baseResponseObservable.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(disposableObserver);
            }
        };

        //催促车主
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Observable<BaseResponse> baseResponseObservable = new MoveRequest().notice(senderInfoEntity.getOrderId());
                DisposableObserver<BaseResponse> disposableObserver = new DisposableObserver<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        showToast("已催促");
                        startPolling();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                };
                baseResponseObservable.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(disposableObserver);
            }
        });

        // Asks for confirmation first, then reports that no spot was obtained. On success it
        // refreshes through startPolling without a toast.
        View.OnClickListener unGetListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonDialog.showUnGetPositionDialog(view.getContext(), new CommonDialog.WarmPromptCallBack() {
                    @Override
                    public void onSure() {
                        Observable<BaseResponse> baseResponseObservable = new MoveRequest().senderUnConfirm(senderInfoEntity.getOrderId());
                        DisposableObserver<BaseResponse> disposableObserver = new DisposableObserver<BaseResponse>() {

                            @Override
                            public void onNext(BaseResponse baseResponse) {
                                startPolling();
                            }

                            @Override
                            public void onError(Throwable e) {
                                showToast(e.getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }
                        };
                        baseResponseObservable.observeOn(AndroidSchedulers.mainThread())
                                .subscribe(disposableObserver);
                    }
                });
            }
        };

        iv_call.setOnClickListener(callListener);

        // An empty status leaves the field and the buttons as they were and skips the switch. An
        // unknown code also keeps the previous button labels and handlers, with only the defaults
        // above reapplied.
        if (!TextUtils.isEmpty(senderInfoEntity.getStatus())) {
            status = senderInfoEntity.getStatus();
            switch (senderInfoEntity.getStatus()) {
                // Statuses 20, 31, 32 and 33 share one layout: cancel and complaint buttons plus
                // the nudge icon, with no description line. Only the headline text differs.
                case "20":

                    tv_status.setText("平台正在联系车主");
                    setButton(tv_btn_one, "取消移车", R.drawable.move_detail_cancel, "#8C8C8E");
                    setButton(tv_btn_two, "投诉", R.drawable.move_detail_complaint, "#8C8C8E");
                    tv_desc.setVisibility(View.GONE);
                    ll_btn_one.setVisibility(View.VISIBLE);
                    ll_btn_two.setVisibility(View.VISIBLE);
                    iv_more.setVisibility(View.VISIBLE);

                    ll_btn_one.setOnClickListener(oneListener);
                    ll_btn_two.setOnClickListener(complaintListener);
                    break;
                // Statuses 30 and 34 show the call icon instead of the nudge icon. Status 30 also
                // shows a "on the way, please wait" description.
                case "30":
                    tv_status.setText("车主已同意移车");
                    tv_desc.setText("正在前往移车，请耐心等待");
                    setButton(tv_btn_one, "取消移车", R.drawable.move_detail_cancel, "#8C8C8E");
                    setButton(tv_btn_two, "投诉", R.drawable.move_detail_complaint, "#8C8C8E");
                    tv_desc.setVisibility(View.VISIBLE);
                    ll_btn_one.setVisibility(View.VISIBLE);
                    ll_btn_two.setVisibility(View.VISIBLE);
                    iv_call.setVisibility(View.VISIBLE);


                    ll_btn_one.setOnClickListener(oneListener);
                    ll_btn_two.setOnClickListener(complaintListener);
                    break;
                case "31":
                    tv_status.setText("平台正在联系车主");
                    setButton(tv_btn_one, "取消移车", R.drawable.move_detail_cancel, "#8C8C8E");
                    setButton(tv_btn_two, "投诉", R.drawable.move_detail_complaint, "#8C8C8E");
                    tv_desc.setVisibility(View.GONE);
                    ll_btn_one.setVisibility(View.VISIBLE);
                    ll_btn_two.setVisibility(View.VISIBLE);
                    iv_more.setVisibility(View.VISIBLE);

                    ll_btn_one.setOnClickListener(oneListener);
                    ll_btn_two.setOnClickListener(complaintListener);
                    break;
                // After the owner has moved, the buttons become "got the spot" (orange) and "did
                // not get it, end request". They are wired to the confirm and un-get handlers
                // instead of cancel and complaint.
                case "40":
                    tv_status.setText("车主已移车");
                    setButton(tv_btn_one, "确认获得车位", R.drawable.move_detail_get, "#EA5413");
                    setButton(tv_btn_two, "未获得 终止求助", R.drawable.move_detail_unget, "#8C8C8E");
                    tv_desc.setVisibility(View.GONE);
                    ll_btn_one.setVisibility(View.VISIBLE);
                    ll_btn_two.setVisibility(View.VISIBLE);
                    iv_call.setVisibility(View.VISIBLE);

                    ll_btn_one.setOnClickListener(confirmGetListener);
                    ll_btn_two.setOnClickListener(unGetListener);
                    break;
                case "32":
                    tv_status.setText("车主已接听电话");
                    setButton(tv_btn_one, "取消移车", R.drawable.move_detail_cancel, "#8C8C8E");
                    setButton(tv_btn_two, "投诉", R.drawable.move_detail_complaint, "#8C8C8E");
                    tv_desc.setVisibility(View.GONE);
                    ll_btn_one.setVisibility(View.VISIBLE);
                    ll_btn_two.setVisibility(View.VISIBLE);
                    iv_more.setVisibility(View.VISIBLE);

                    ll_btn_one.setOnClickListener(oneListener);
                    ll_btn_two.setOnClickListener(complaintListener);
                    break;
                case "33":
                    tv_status.setText("车主未接听电话");
                    setButton(tv_btn_one, "取消移车", R.drawable.move_detail_cancel, "#8C8C8E");
                    setButton(tv_btn_two, "投诉", R.drawable.move_detail_complaint, "#8C8C8E");
                    tv_desc.setVisibility(View.GONE);
                    ll_btn_one.setVisibility(View.VISIBLE);
                    ll_btn_two.setVisibility(View.VISIBLE);
                    iv_more.setVisibility(View.VISIBLE);

                    ll_btn_one.setOnClickListener(oneListener);
                    ll_btn_two.setOnClickListener(complaintListener);
                    break;
                case "34":
                    tv_status.setText("车主已联系您");
                    setButton(tv_btn_one, "取消移车", R.drawable.move_detail_cancel, "#8C8C8E");
                    setButton(tv_btn_two, "投诉", R.drawable.move_detail_complaint, "#8C8C8E");
                    tv_desc.setVisibility(View.GONE);
                    ll_btn_one.setVisibility(View.VISIBLE);
                    ll_btn_two.setVisibility(View.VISIBLE);
                    iv_call.setVisibility(View.VISIBLE);

                    ll_btn_one.setOnClickListener(oneListener);
                    ll_btn_two.setOnClickListener(complaintListener);
                    break;


                // The final statuses 50, 51 and 52 keep only a complaint button, in the first
                // slot. bindEvaluate shows the feedback panel for these same codes.
                case "50":
                    tv_status.setText("移车已完成");
                    setButton(tv_btn_one, "投诉", R.drawable.move_detail_complaint, "#8C8C8E");

                    tv_desc.setText("请开始充电吧");
                    tv_desc.setVisibility(View.VISIBLE);
                    ll_btn_one.setVisibility(View.VISIBLE);
                    ll_btn_two.setVisibility(View.GONE);

                    ll_btn_one.setOnClickListener(complaintListener);
                    break;
                case "51":
                    tv_status.setText("系统已超时取消");
                    setButton(tv_btn_one, "投诉", R.drawable.move_detail_complaint, "#8C8C8E");

                    tv_desc.setText("因未确认获得车位，超时取消");
                    tv_desc.setVisibility(View.VISIBLE);
                    ll_btn_one.setVisibility(View.VISIBLE);
                    ll_btn_two.setVisibility(View.GONE);

                    ll_btn_one.setOnClickListener(complaintListener);
                    break;
                // System timeout: there are no buttons, the first divider is kept as blank space
                // (INVISIBLE) and the second is removed.
                case "22":
                    tv_status.setText("您的订单因超时已被系统取消");
                    tv_desc.setVisibility(View.GONE);
                    ll_btn_one.setVisibility(View.GONE);
                    ll_btn_two.setVisibility(View.GONE);
                    view_line.setVisibility(View.INVISIBLE);
                    view_line_two.setVisibility(View.GONE);
                    break;
                // Unlike 50 and 51, this branch does not set the description text, so tv_desc
                // shows whatever it last held.
                case "52":
                    tv_status.setText("已终止求助");
                    setButton(tv_btn_one, "投诉", R.drawable.move_detail_complaint, "#8C8C8E");

                    tv_desc.setVisibility(View.VISIBLE);
                    ll_btn_one.setVisibility(View.VISIBLE);
                    ll_btn_two.setVisibility(View.GONE);

                    ll_btn_one.setOnClickListener(complaintListener);
                    break;
                // Refused (11) and timed out (13) both offer only "ask another owner", wired to
                // findMaster.
                case "11":
                    tv_status.setText("对方已婉拒");
                    tv_desc.setText("请求其他车主");
                    setButton(tv_btn_one, "求助其他车主", R.drawable.move_detail_ask_other, "#EA5413");
                    tv_desc.setVisibility(View.VISIBLE);
                    ll_btn_one.setVisibility(View.VISIBLE);
                    ll_btn_two.setVisibility(View.GONE);
                    view_line_two.setVisibility(View.GONE);

                    ll_btn_one.setOnClickListener(findMaster);
                    break;
                case "13":
                    tv_status.setText("该求助已超时，系统取消");
                    tv_desc.setText("请求其他车主");
                    setButton(tv_btn_one, "求助其他车主", R.drawable.move_detail_ask_other, "#EA5413");
                    tv_desc.setVisibility(View.VISIBLE);
                    ll_btn_one.setVisibility(View.VISIBLE);
                    ll_btn_two.setVisibility(View.GONE);
                    view_line_two.setVisibility(View.GONE);

                    ll_btn_one.setOnClickListener(findMaster);
                    break;
            }
        }
        // The countdown runs after the status switch on every bind, so a fresh server value
        // replaces the local count every five seconds.
        setCountdown(tv_count_down, senderInfoEntity);
    }


    /**
     * Styles one action button: label, hex colour and left icon. setCompoundDrawables draws only
     * inside explicit bounds, so the bounds are first set to the drawable's minimum size.
     * Color.parseColor throws on a malformed colour string.
     */
    private void setButton(TextView textView, String text, int resId, String color) {
        textView.setText(text);
        textView.setTextColor(Color.parseColor(color));
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }


    /**
     * Loads the countdown from the entity and draws it right away. Any failure, such as a missing
     * countdown object or a non-numeric seconds value, lands in the catch. That clears all
     * countdown state and hides the text, so ticks stop redrawing it.
     */
    private void setCountdown(TextView textView, SenderInfoEntity senderInfoEntity) {
        SenderInfoEntity.CountdownBean countdown = senderInfoEntity.getCountdown();
        try {
            countdownSeconds = Long.valueOf(countdown.getSeconds());
            countdownType = countdown.getType();
            updateCountdown(textView);
        } catch (Exception e) {
            countdownSeconds = -1;
            countdownType = null;
            countingDown = false;
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定评价
     */
    private void bindEvaluate(final SenderInfoEntity senderInfoEntity) {
        // The feedback panel replaces the timeline only for the final statuses 50, 51 and 52. For
        // any other status, or a null entity, it is hidden.
        if (senderInfoEntity != null) {
            if (TextUtils.equals(senderInfoEntity.getStatus(), "50") || TextUtils.equals(senderInfoEntity.getStatus(), "51") || TextUtils.equals(senderInfoEntity.getStatus(),
                    "52")) {
                findViewById(R.id.ll_history).setVisibility(View.GONE);
                findViewById(R.id.ll_evaluate).setVisibility(View.VISIBLE);
                final ImageView satisfiedView = (ImageView) findViewById(R.id.iv_evaluate_satisfied);
                final ImageView unsatisfiedView = (ImageView) findViewById(R.id.iv_evaluate_unsatisfied);
                // Each icon sets the satisfied flag and swaps both images, so exactly one face
                // looks selected.
                findViewById(R.id.iv_evaluate_satisfied).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        satisfied = true;
                        satisfiedView.setImageResource(R.drawable.move_detail_evaluate_one);
                        unsatisfiedView.setImageResource(R.drawable.move_detail_evaluate_two);
                    }
                });
                findViewById(R.id.iv_evaluate_unsatisfied).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        satisfied = false;
                        satisfiedView.setImageResource(R.drawable.move_detail_evaluate_three);
                        unsatisfiedView.setImageResource(R.drawable.move_detail_evaluate_four);
                    }
                });

                // Sends the trimmed feedback with "2" for satisfied and "1" for unsatisfied. Text
                // of 255 characters or more is refused with a toast. The trimmed text is never
                // null, so only the length test decides.
                findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String content = ((EditText) findViewById(R.id.et_evaluate)).getText().toString().trim();
                        if (content != null && content.length() < 255) {
                            Observable<BaseResponse> baseResponseObservable = new MoveRequest().evaluate(senderInfoEntity.getOrderId(), satisfied ? "2" : "1", content);
                            DisposableObserver<BaseResponse> disposableObserver = new DisposableObserver<BaseResponse>() {

                                @Override
                                public void onNext(BaseResponse baseResponse) {
                                    removeDisposable(this);
                                    showToast("反馈成功");
                                    // After the feedback succeeds, the page closes only when
                                    // MoveManager.confirmOrder reports success through its
                                    // callback.
                                    MoveManager.getInstance().confirmOrder( senderInfoEntity.getOrderId(),"2", new MoveManager.ConfirmOrderCallBack() {
                                        @Override
                                        public void onSuccess() {
                                            finish();
                                        }
                                    });
                                }

                                @Override
                                public void onError(Throwable e) {
                                    removeDisposable(this);
                                    // Only HoochargeException messages are shown. Other failures
                                    // stay silent.
                                    if (e instanceof HoochargeException)
                                        showToast(e.getMessage());
                                }

                                @Override
                                public void onComplete() {

                                }
                            };
                            baseResponseObservable.observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(disposableObserver);
                            addDisposable(disposableObserver);
                        } else
                            showToast("字数不能超过255个");
                    }
                });
            } else
                findViewById(R.id.ll_evaluate).setVisibility(View.GONE);
        } else
            findViewById(R.id.ll_evaluate).setVisibility(View.GONE);
    }

    /**
     * Fills the step timeline for the in-progress statuses 20, 30, 31, 32, 33, 34 and 40 when the
     * progress list is non-empty. Every other case hides it.
     */
    private void bindProgress(SenderInfoEntity senderInfoEntity) {
        LinearLayout ll_history = (LinearLayout) findViewById(R.id.ll_history);
        ListView lv_progress = (ListView) findViewById(R.id.lv_progress);
        if (senderInfoEntity != null && senderInfoEntity.getStatus() != null) {
            switch (senderInfoEntity.getStatus()) {
                case "20":  //平台正在联系车主
                case "30":  //车主已同意移车
                case "31":  //平台正在联系车主
                case "32": //车主已接听电话
                case "33": //车主未接听电话
                case "34": //车主已联系您
                case "40":  //车主已移车

                    if (senderInfoEntity != null && senderInfoEntity.getProgress() != null && senderInfoEntity.getProgress().size() > 0) {
                        ll_history.setVisibility(View.VISIBLE);
                        List<SenderInfoEntity.ProgressBean> pb = senderInfoEntity.getProgress();
                        ProgressAdapter progressAdapter = new ProgressAdapter();
                        // The current step is the last index with a non-empty createTime. For
                        // example, in four steps where only the first three have times, current is
                        // 2. A list with no times leaves it at 0.
                        int current = 0;
                        for (int i = 0; i < senderInfoEntity.getProgress().size(); i++) {
                            if (!TextUtils.isEmpty(senderInfoEntity.getProgress().get(i).getCreateTime())) {
                                current = i;
                            }

                        }
                        // currentProgress must be set before the data is refreshed, because row
                        // binding reads it.
                        progressAdapter.setCurrentProgress(current);
                        lv_progress.setAdapter(progressAdapter);
                        progressAdapter.refreshDatas(pb);
                    } else
                        ll_history.setVisibility(View.GONE);
                    break;
                default:
                    ll_history.setVisibility(View.GONE);
            }
        } else {
            ll_history.setVisibility(View.GONE);
        }
    }


    /**
     * Called once per tick while counting and once per fetch. It shows the seconds left in orange
     * with wording by type: 1 free cancellation window, 2 cancelling may be penalised, 3 the
     * system cancels the order after the time. It then lowers the count by one. Any other type
     * shows the text without changing it, but still counts down.
     */
    private void updateCountdown(TextView textView) {
        if (countdownType != null && countdownSeconds > 0) {
            countingDown = true;
            textView.setVisibility(View.VISIBLE);
            if (TextUtils.equals("1", countdownType)) {
                textView.setText(Html.fromHtml("<font color='#EA5413'>" + formatTime(countdownSeconds) + "</font>内可以免责取消"));
            } else if (TextUtils.equals("2", countdownType)) {
                textView.setText(Html.fromHtml("<font color='#EA5413'>" + formatTime(countdownSeconds) + "</font>内取消可能会有惩罚"));
            } else if (TextUtils.equals("3", countdownType)) {
                textView.setText(Html.fromHtml("<font color='#EA5413'>" + formatTime(countdownSeconds) + "</font>后系统将取消您的订单"));
            }
            countdownSeconds = countdownSeconds - 1;
        } else {
            textView.setVisibility(View.GONE);
            countdownSeconds = -1;
            startPolling();
            countingDown = false;
        }
    }


    /**
     * Launches this page for one order. The "order_id_extra" key must match the reads in
     * startPolling, onCreate and onDestroy.
     */
    public static void gotoDemandMoveInfoActivity(Context context, String orderId) {
        Intent intent = new Intent(context, DemandMoveDetailActivity.class);
        intent.putExtra("order_id_extra", orderId);
        context.startActivity(intent);
    }

    /**
     * Cancels the order on the server. On success it shows a toast and closes the page once
     * MoveManager.confirmOrder reports success. On failure it shows the error message and stays.
     */
    public void cancelOrder(final SenderInfoEntity senderInfoEntity) {
        Observable<BaseResponse> baseResponseObservable = new MoveRequest().senderCancel(senderInfoEntity.getOrderId());
        DisposableObserver<BaseResponse> disposableObserver = new DisposableObserver<BaseResponse>() {

            @Override
            public void onNext(BaseResponse baseResponse) {
                removeDisposable(this);
                showToast("取消成功");
                MoveManager.getInstance().confirmOrder(senderInfoEntity.getOrderId(),"2", new MoveManager.ConfirmOrderCallBack() {
                    @Override
                    public void onSuccess() {
                        finish();
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
                showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        };
        baseResponseObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(disposableObserver);
        addDisposable(disposableObserver);
    }


    /**
     * Splits seconds into minutes and seconds with integer division, for example 125 becomes 2分5秒.
     */
    public String formatTime(long second) {
        return second / 60 + "分" + second % 60 + "秒";
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initData, since every binder looks its views up with
        // findViewById.
        setContentView(R.layout.demand_move_detail_activity);
        initData();
        String orderId = getIntent().getStringExtra("order_id_extra");
        // Calls MoveManager.confirmOrder for this order with "2" and no callback. onDestroy makes
        // the same call.
        MoveManager.getInstance().confirmOrder(orderId,"2", null);
    }

    @Override
    protected void onDestroy() {
        String orderId = getIntent().getStringExtra("order_id_extra");
        MoveManager.getInstance().confirmOrder(orderId,"2", null);
        super.onDestroy();
    }

    /**
     * Timeline rows. Each row has two vertical line views. view_line_one is the full track.
     * view_line_two is drawn only from the first row down to the current step.
     */
    class ProgressAdapter extends BaseListAdapter<SenderInfoEntity.ProgressBean> {
        /**
         * Index of the last step that has a time; set from bindProgress.
         */
        private int currentProgress = 0;

        @Override
        protected void bindItemView(final ListViewHolder holder, final int position, final Context context) {
            // Line heights depend on the row's measured height, which is known only at draw time.
            // The listener removes itself so it runs once per bind. Returning false cancels that
            // frame so the row redraws with the new sizes.
            holder.getConverView().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    holder.getConverView().getViewTreeObserver()
                            .removeOnPreDrawListener(this);
                    View view_line_one = holder.getItemView(R.id.view_line_one);
                    int height = holder.getConverView().getMeasuredHeight();
                    // The track starts 24dp below the top of the first row, runs the full height
                    // of middle rows, and ends 24dp into the last row. A list of one row takes the
                    // first-row branch.
                    if (position == 0) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_line_one.getLayoutParams();
                        layoutParams.setMargins(ScreenUtils.dip2px(context, 8), ScreenUtils.dip2px(context, 24), 0, 0);
                        layoutParams.height = height - ScreenUtils.dip2px(context, 24);
                        view_line_one.setLayoutParams(layoutParams);
                    } else if (position == datas.size() - 1) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_line_one.getLayoutParams();
                        layoutParams.setMargins(ScreenUtils.dip2px(context, 8), 0, 0, 0);
                        layoutParams.height = ScreenUtils.dip2px(context, 24);
                        view_line_one.setLayoutParams(layoutParams);
                    } else {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_line_one.getLayoutParams();
                        layoutParams.setMargins(ScreenUtils.dip2px(context, 8), 0, 0, 0);
                        layoutParams.height = height;
                        view_line_one.setLayoutParams(layoutParams);
                    }
                    View view_line_two = holder.getItemView(R.id.view_line_two);

                    // On the first row the highlight has zero height when step 0 is current.
                    // Otherwise it matches the track below the 24dp offset.
                    if (position == 0) {
                        if (position == currentProgress) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_line_two.getLayoutParams();
                            layoutParams.setMargins(ScreenUtils.dip2px(context, 8), ScreenUtils.dip2px(context, 24), 0, 0);
                            layoutParams.height = 0;
                            view_line_two.setLayoutParams(layoutParams);
                        } else {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_line_two.getLayoutParams();
                            layoutParams.setMargins(ScreenUtils.dip2px(context, 8), ScreenUtils.dip2px(context, 24), 0, 0);
                            layoutParams.height = height - ScreenUtils.dip2px(context, 24);
                            view_line_two.setLayoutParams(layoutParams);
                        }
                    } else if (position > currentProgress) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_line_two.getLayoutParams();
                        layoutParams.setMargins(ScreenUtils.dip2px(context, 8), 0, 0, 0);
                        layoutParams.height = 0;
                        view_line_two.setLayoutParams(layoutParams);
                    } else if (position == currentProgress) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_line_two.getLayoutParams();
                        layoutParams.setMargins(ScreenUtils.dip2px(context, 8), 0, 0, 0);
                        layoutParams.height = ScreenUtils.dip2px(context, 24);
                        view_line_two.setLayoutParams(layoutParams);
                    } else {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_line_two.getLayoutParams();
                        layoutParams.setMargins(ScreenUtils.dip2px(context, 8), 0, 0, 0);
                        layoutParams.height = height;
                        view_line_two.setLayoutParams(layoutParams);
                    }
                    return false;
                }
            });

            // A null step hides its row. Otherwise a missing title or description shows as empty
            // text.
            SenderInfoEntity.ProgressBean progressBean = datas.get(position);
            if (progressBean == null) {
                holder.getConverView().setVisibility(View.GONE);
            } else {
                holder.getConverView().setVisibility(View.VISIBLE);
                ((TextView) (holder.getItemView(R.id.tv_title))).setText(progressBean.getStatusTitle() == null ? "" : progressBean.getStatusTitle());
                ((TextView) (holder.getItemView(R.id.tv_desc))).setText(progressBean.getStatusDesc() == null ? "" : progressBean.getStatusDesc());
                if (!TextUtils.isEmpty(progressBean.getCreateTime())) {
                    try {
                        // Shows only the hour and minute of a "yyyy-MM-dd HH:mm:ss" timestamp. A
                        // value that fails to parse leaves the time blank instead of failing the
                        // row.
                        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(progressBean.getCreateTime());
                        ((TextView) (holder.getItemView(R.id.tv_time))).setText(new SimpleDateFormat("HH:mm").format(date));
                    } catch (Exception e) {
                        ((TextView) (holder.getItemView(R.id.tv_time))).setText("");
                    }
                } else
                    ((TextView) (holder.getItemView(R.id.tv_time))).setText("");

            }

        }

        public void setCurrentProgress(int currentProgress) {
            this.currentProgress = currentProgress;
        }

        @Override
        protected int getLayoutId() {
            // The row layout must contain view_line_one and view_line_two with RelativeLayout
            // parameters, because bindItemView casts them, as well as tv_title, tv_desc and
            // tv_time.
            return R.layout.item_progress;
        }
    }

}

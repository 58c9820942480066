/*
 * Shows the detail of one move order, picked by the order id in the intent extra, keeps it current
 * by polling, and sends this user's actions on the order back to the server. refreshData starts a
 * one-second interval that fetches the order on every fifth tick and, on the ticks between, counts
 * down a timer. Each fetched entity passes through renderStatusSection, renderActionButtons,
 * renderHistory and showAwardDialogIfNeeded in that order, and only then does lastStatus take its
 * status. The status string chooses texts, visible panels and button handlers, and most successful
 * actions call refreshData to restart polling at once. The countdown fields and lastStatus are
 * shared by the poll callback and the render methods, all run on the main thread.
 */
package com.valsalin.hoocharge.ui.move;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.ImageHelper;
import com.valsalin.hoocharge.entity.AbdicatorInfoEntity;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.support.data.remote.request.MoveRequest;
import com.valsalin.hoocharge.support.webview.WebActHelper;
import com.valsalin.hoocharge.ui.CommonActivity;
import com.valsalin.hoocharge.ui.common.CommonDialog;
import com.valsalin.hoocharge.util.MoveManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

/**
 * Expects the order id under the extra key written by gotoAbdicatorMoveInfoActivity; with an empty
 * id no polling starts, and only the title and the config-driven text are set up.
 */
public class AbdicatorMoveDetailActivity extends CommonActivity {
    //是否正在倒计时
    private boolean countdownRunning = false;
    //倒计时
    private long countdownSeconds = -1;
    //轮询
    private Disposable pollSubscription;
    /**
     * Status of the previous rendered response, null until the first non-null response arrives.
     * renderStatusSection, renderHistory and showAwardDialogIfNeeded compare the new status with
     * it, so it must be updated only after all of them have run.
     */
    private String lastStatus;
    /**
     * Restarts polling from scratch and can be called again at any time: after an action succeeds,
     * after the time is changed, and from tickCountdown when the timer runs out. Each call ends
     * the old interval and starts a new one whose tick 0 fetches at once.
     */
    private void refreshData(){
        // The id is read again on every call rather than cached, so every restart polls the same
        // order the activity was opened with.
        final String orderId = getIntent().getStringExtra("order_id_extra");
        if(!TextUtils.isEmpty(orderId)){
            try {
                // On the first call pollSubscription is still null, so dispose throws and the
                // catch skips the reset below; countdownSeconds then keeps its initial -1. On
                // later calls the old interval is ended and any countdown value is dropped until
                // the next fetch sets it again.
                pollSubscription.dispose();
                countdownSeconds = -1;
            }catch (Exception e){}
            // Emits 0, 1, 2 … one second apart, with the first value right away. Both the
            // subscription and the observation are on the main thread, so the callback can touch
            // views directly.
            pollSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long times) throws Exception {
                            // Ticks 0, 5, 10 … fetch the order, so the screen refreshes every five
                            // seconds. For example, tick 7 gives 7%5 = 2 and goes to the countdown
                            // branch instead.
                            if(times%5==0) {
                                // A new observer is made for each fetch. It removes itself from
                                // the activity's disposables as soon as a result or an error
                                // arrives, so finished requests do not pile up.
                                DisposableObserver disposableObserver = new DisposableObserver<AbdicatorInfoEntity>() {
                                    @Override
                                    public void onNext(AbdicatorInfoEntity resp) {
                                        removeDisposable(this);
                                        if (resp != null) {
                                            // Each render step is wrapped on its own, so an
                                            // exception in one section still lets the others draw
                                            // and still lets lastStatus advance.
                                            try {
                                                renderStatusSection(resp);
                                            } catch (Exception e) {}
                                            try {
                                                renderActionButtons(resp);
                                            } catch (Exception e) {}
                                            try {
                                                renderHistory(resp);
                                            } catch (Exception e) {}
                                            try {
                                                showAwardDialogIfNeeded(resp);
                                            } catch (Exception e) {}
                                            // Set last, because the render steps above decide what
                                            // to redraw by comparing the new status with this
                                            // previous one.
                                            lastStatus = resp.getStatus();
                                        }
                                    }
                                    @Override
                                    public void onError(Throwable e) {
                                        // A failed fetch is only unregistered; the interval keeps
                                        // running, and the next fifth tick simply tries again.
                                        removeDisposable(this);
                                    }
                                    @Override
                                    public void onComplete() {
                                    }
                                };
                                // A new request object is built for every fetch, and its result is
                                // moved onto the main thread before the render methods touch any
                                // views.
                                Observable<AbdicatorInfoEntity> observable = new MoveRequest().getReceiverOrder(orderId);
                                observable.observeOn(AndroidSchedulers.mainThread()).subscribe(disposableObserver);
                                // Registered after subscribing; onNext and onError pass the same
                                // observer to removeDisposable.
                                addDisposable(disposableObserver);
                            }else{
                                // Between fetches the timer moves one step per second, but only
                                // while countdownRunning is true. Ticks that fetch do not step it
                                // here; on those ticks tickCountdownSetup reloads the value from
                                // the server instead.
                                if(countdownRunning){
                                    TextView tvStatusDesc = (TextView) findViewById(R.id.tv_status_desc);
                                    tickCountdown(tvStatusDesc);
                                }
                            }
                        }
                    });
            // The interval is registered with the activity as well, besides being kept in
            // pollSubscription for the next restart.
            addDisposable(pollSubscription);
        }
        // Once the move config is saved, the reward area shows the receiver-waiting text from it.
        // Every call to refreshData registers one more such callback.
        final TextView helping = findViewById(R.id.tv_reward_content);
        MoveManager.getInstance().saveConfigAndCallBack(new MoveManager.GetConfigCallBack() {
            @Override
            public void onComplete() {
                helping.setText(MoveManager.getInstance().getTextConfig().getReceiverWaiting());
            }
        });
    }
    /**
     * Sets the title and starts polling, then asks MoveManager to save the config once more, this
     * time with no callback.
     */
    private void setupPage(){
        setCommonTitle("求助移车");
        refreshData();
        //保存配置
        MoveManager.getInstance().saveConfigAndCallBack(null);
    }
    //渲染操作按钮
    private void renderActionButtons(final AbdicatorInfoEntity entity){
        // Fills the card with the sender's details and then sets the bottom buttons. Two switches
        // on the status run in turn: the first picks between the sender card and the empty-state
        // panel, the second picks the labels, icons and handlers of up to three buttons and the
        // reward text.
        final CardView cv_body = findViewById(R.id.cv_body);
        final LinearLayout ll_reward = findViewById(R.id.ll_reward);

        final ImageView iv_head = findViewById(R.id.iv_head);
        final ImageView iv_tester = findViewById(R.id.iv_tester);
        final ImageView iv_call = findViewById(R.id.iv_call);
        final ImageView iv_suggest = findViewById(R.id.iv_suggest);
        final TextView tv_name = findViewById(R.id.tv_name);
        final TextView tv_place_name_two = findViewById(R.id.tv_place_name_two);
        final TextView tv_place_num_two = findViewById(R.id.tv_place_num_two);
        final TextView tv_car_num_two = findViewById(R.id.tv_car_num_two);
        final TextView tv_start_time = findViewById(R.id.tv_start_time);
        final TextView tv_end_time = findViewById(R.id.tv_end_time);
        final TextView tv_btn_one = findViewById(R.id.tv_btn_one);
        final TextView tv_btn_two = findViewById(R.id.tv_btn_two);
        final TextView tv_btn_three = findViewById(R.id.tv_btn_three);
        final TextView tv_reward = findViewById(R.id.tv_reward);
        final LinearLayout ll_no_sender = findViewById(R.id.ll_no_sender);
        final ImageView iv_no_sender = findViewById(R.id.iv_no_sender);
        final TextView tv_no_sender_content = findViewById(R.id.tv_no_sender_content);
        final TextView tv_no_sender_desc = findViewById(R.id.tv_no_sender_desc);
        final View view_line = findViewById(R.id.view_line);
        final LinearLayout ll_btn = findViewById(R.id.ll_btn);
        final LinearLayout ll_btn_one = findViewById(R.id.ll_btn_one);
        final LinearLayout ll_btn_two = findViewById(R.id.ll_btn_two);
        final LinearLayout ll_btn_three = findViewById(R.id.ll_btn_three);
        // Both icons start hidden on every render. Only the later status cases turn them back on:
        // suggest for 20/31/32/33, call for 30/34/40.
        iv_suggest.setVisibility(View.GONE);
        iv_call.setVisibility(View.GONE);
        //头像
        if(!TextUtils.isEmpty(entity.getSenderAvatar())) {
            // An empty avatar URL falls back to the default photo, so an old image never stays on
            // the view.
            ImageHelper.displayImage(iv_head, entity.getSenderAvatar(), R.drawable.user_center_photo_default);
        }else{
            iv_head.setImageResource(R.drawable.user_center_photo_default);
        }
        //是否测试员
        if(TextUtils.equals(entity.getTester(),"1")){
            iv_tester.setVisibility(View.VISIBLE);
        }else{
            iv_tester.setVisibility(View.GONE);
        }
        //起始时间
        if(!TextUtils.isEmpty(entity.getSenderStartTime())) {
            tv_start_time.setText("发起时间:" + entity.getSenderStartTime());
            tv_start_time.setVisibility(View.VISIBLE);
        }else{
            tv_start_time.setVisibility(View.GONE);
        }
        //结束时间
        if(!TextUtils.isEmpty(entity.getSenderEndTime())) {
            tv_end_time.setText("结束时间:" + entity.getSenderEndTime());
            tv_end_time.setVisibility(View.VISIBLE);
        }else{
            tv_end_time.setVisibility(View.GONE);
        }

        //用户名
        if(!TextUtils.isEmpty(entity.getSenderNickname())) {
            tv_name.setText(entity.getSenderNickname());
            tv_name.setVisibility(View.VISIBLE);
        }else{
            tv_name.setVisibility(View.GONE);
        }
        //充电地点
        if(!TextUtils.isEmpty(entity.getPlaceName())) {
            // The place name is shown as HTML so that only the name itself takes the highlight
            // color.
            tv_place_name_two.setText(Html.fromHtml("充电地点：<font color='#EA5413'>" + entity.getPlaceName() + "</font>"));
            tv_place_name_two.setVisibility(View.VISIBLE);
        }else{
            tv_place_name_two.setVisibility(View.GONE);
        }
        //车位号
        if(!TextUtils.isEmpty(entity.getCarportNo())) {
            tv_place_num_two.setText(entity.getCarportNo());
            tv_place_num_two.setVisibility(View.VISIBLE);
        }else{
            tv_place_num_two.setVisibility(View.GONE);
        }
        //车牌号
        if(!TextUtils.isEmpty(entity.getPlateNumber())) {
            tv_car_num_two.setText(entity.getPlateNumber());
            tv_car_num_two.setVisibility(View.VISIBLE);
        }else{
            tv_car_num_two.setVisibility(View.GONE);
        }

        // Asks for confirmation first. On success it shows a toast and calls refreshData, so the
        // new status shows without waiting for the next fifth tick. On failure it shows the error
        // message.
        final View.OnClickListener refuseClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonDialog.showReceiverRefuseDialog(view.getContext(), new CommonDialog.ReceiverRefuseCallBack() {
                    @Override
                    public void onSure() {
                        DisposableObserver disposableObserver = new DisposableObserver<BaseResponse>() {
                            @Override
                            public void onNext(BaseResponse resp) {
                                showToast("已婉拒对方");
                                refreshData();
                            }
                            @Override
                            public void onError(Throwable e) {
                                showToast(e.getMessage());
                            }
                            @Override
                            public void onComplete() {
                            }
                        };
                        // Built with the orderId of the entity captured when these buttons were
                        // last rendered, so a tap always acts on that order.
                        Observable<BaseResponse> observable = new MoveRequest().refuse(entity.getOrderId());
                        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(disposableObserver);
                    }
                });
            }
        };
        // Sends the moved action; on success refreshData redraws the screen, and on failure the
        // error message is shown.
        final View.OnClickListener moveClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DisposableObserver disposableObserver = new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse resp) {
                        refreshData();
                    }
                    @Override
                    public void onError(Throwable e) {
                        showToast(e.getMessage());
                    }
                    @Override
                    public void onComplete() {
                    }
                };
                Observable<BaseResponse> observable = new MoveRequest().moved(entity.getOrderId());
                observable.observeOn(AndroidSchedulers.mainThread()).subscribe(disposableObserver);
            }
        };
        // Sends the moving action with no confirmation dialog; it handles results the same way as
        // moveClick.
        final View.OnClickListener goMoveClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DisposableObserver disposableObserver = new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse resp) {
                        refreshData();
                    }
                    @Override
                    public void onError(Throwable e) {
                        showToast(e.getMessage());
                    }
                    @Override
                    public void onComplete() {
                    }
                };
                Observable<BaseResponse> observable = new MoveRequest().moving(entity.getOrderId());
                observable.observeOn(AndroidSchedulers.mainThread()).subscribe(disposableObserver);
            }
        };
        // Once the dialog is confirmed, opens the dialer with secretNo if one exists. ACTION_DIAL
        // only fills in the number and does not place the call.
        final View.OnClickListener callClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonDialog.showAskSelfPhoneNumber(view.getContext(), new CommonDialog.WarmPromptCallBack() {
                    @Override
                    public void onSure() {
                        String secretNo = entity.getSecretNo();
                        if (!TextUtils.isEmpty(secretNo)) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + secretNo);
                            intent.setData(data);
                            startActivity(intent);
                        }
                        // The called action is reported to the server whether or not the dialer
                        // was opened, even when secretNo is empty.
                        DisposableObserver disposableObserver = new DisposableObserver<BaseResponse>() {
                            @Override
                            public void onNext(BaseResponse resp) {
                                refreshData();
                            }
                            @Override
                            public void onError(Throwable e) {
                                showToast(e.getMessage());
                            }
                            @Override
                            public void onComplete() {
                            }
                        };
                        Observable<BaseResponse> observable = new MoveRequest().called(entity.getOrderId());
                        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(disposableObserver);
                    }
                });
            }
        };
        // Opens the complaint page in the in-app web view with its header hidden, and passes the
        // order id as a query parameter.
        final View.OnClickListener complaintClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActHelper.goToWebView(view.getContext(),
                        WebActHelper.setHeadHide("https://web2.charging.example/v3/move/complaint.html?role=1&orderId=" + entity.getOrderId()));
            }
        };

        // The call icon always has its handler, but the user can reach it only in the statuses
        // that make it visible.
        iv_call.setOnClickListener(callClick);
        // All three handlers are cleared before the status is read. A status with no case in the
        // second switch therefore keeps the old button visibility, but tapping those buttons does
        // nothing.
        ll_btn_one.setOnClickListener(null);
        ll_btn_two.setOnClickListener(null);
        ll_btn_three.setOnClickListener(null);
        // With an empty status neither switch runs, so panels and buttons keep their state from
        // the last render, apart from the icons and handlers reset above.
        if (!TextUtils.isEmpty(entity.getStatus())) {
            switch (entity.getStatus()) {
                // Status 0 and the group 10/11/12/13/21 both hide the sender card and show the
                // empty-state panel; they differ only in the image and texts of the 0 case.
                case "0":
                    tv_no_sender_content.setText("等待发布中");
                    tv_no_sender_desc.setText("充电完成且到达可移车时间将发布信息");
                    iv_no_sender.setImageResource(R.drawable.move_detail_charging);
                    cv_body.setVisibility(View.GONE);
                    ll_no_sender.setVisibility(View.VISIBLE);
                    break;
                case "10":
                    tv_no_sender_content.setText("暂无移车求助");
                    tv_no_sender_desc.setText("正在等待需要帮助的人");
                    iv_no_sender.setImageResource(R.drawable.move_detail_no_sender);
                    cv_body.setVisibility(View.GONE);
                    ll_no_sender.setVisibility(View.VISIBLE);
                    break;
                case "11":
                case "12":
                case "13":
                case "21":
                    tv_no_sender_content.setText("暂无移车求助");
                    tv_no_sender_desc.setText("正在等待需要帮助的人");
                    iv_no_sender.setImageResource(R.drawable.move_detail_no_sender);
                    cv_body.setVisibility(View.GONE);
                    ll_no_sender.setVisibility(View.VISIBLE);
                    break;
                // Any other status, including unknown ones, shows the sender card and hides the
                // empty-state panel.
                default:
                    cv_body.setVisibility(View.VISIBLE);
                    ll_no_sender.setVisibility(View.GONE);
                    break;
            }
            // Even in the default case the card stays hidden when there is no sender uid, so its
            // fields never show without a sender.
            if(TextUtils.isEmpty(entity.getSenderUid())){
                cv_body.setVisibility(View.GONE);
            }
            // The second switch only sets buttons, the divider, the reward area and the call or
            // suggest icon. Statuses 0, 10–13 and 21 have no case here.
            switch (entity.getStatus()) {
                case "20":
                case "31":
                case "32":
                case "33":
                    // Three buttons: refuse, go to move (the moving action), and call first, which
                    // uses the same handler as the call icon.
                    ll_btn_one.setVisibility(View.VISIBLE);
                    setButtonStyle(tv_btn_one,"婉拒",R.drawable.move_detail_cancel,"#8C8C8E");
                    ll_btn_one.setOnClickListener(refuseClick);

                    ll_btn_two.setVisibility(View.VISIBLE);
                    setButtonStyle(tv_btn_two,"直接去移车",R.drawable.move_detail_goto_move,"#EA5413");
                    ll_btn_two.setOnClickListener(goMoveClick);

                    ll_btn_three.setVisibility(View.VISIBLE);
                    setButtonStyle(tv_btn_three,"先电话联系",R.drawable.move_detail_call,"#FFFFFF");
                    ll_btn_three.setOnClickListener(callClick);

                    iv_suggest.setVisibility(View.VISIBLE);
                    // The reward text needs the config loaded by MoveManager; until it exists the
                    // reward area is hidden rather than left blank.
                    if(MoveManager.getInstance().getTextConfig()!=null) {
                        tv_reward.setText(MoveManager.getInstance().getTextConfig().getReceiverHelping());
                        ll_reward.setVisibility(View.VISIBLE);
                    }else{
                        ll_reward.setVisibility(View.GONE);
                    }
                    view_line.setVisibility(View.VISIBLE);
                    ll_btn.setVisibility(View.VISIBLE);
                    break;
                // No actions: the buttons and the reward area are hidden, and the divider is
                // INVISIBLE so it still takes up its space.
                case "22":
                    ll_btn_one.setVisibility(View.GONE);
                    ll_btn_two.setVisibility(View.GONE);
                    ll_btn_three.setVisibility(View.GONE);
                    view_line.setVisibility(View.INVISIBLE);
                    ll_btn.setVisibility(View.GONE);
                    ll_reward.setVisibility(View.GONE);
                    break;
                // Two buttons, moved and refuse, and the call icon is shown. The reward area uses
                // the wait-confirm text.
                case "30":
                case "34":
                    ll_btn_one.setVisibility(View.VISIBLE);
                    setButtonStyle(tv_btn_one,"已移车",R.drawable.move_detail_goto_move,"#EA5413");
                    ll_btn_one.setOnClickListener(moveClick);

                    ll_btn_two.setVisibility(View.VISIBLE);
                    setButtonStyle(tv_btn_two,"婉拒",R.drawable.move_detail_cancel,"#8C8C8E");
                    ll_btn_two.setOnClickListener(refuseClick);

                    ll_btn_three.setVisibility(View.GONE);

                    iv_call.setVisibility(View.VISIBLE);
                    if(MoveManager.getInstance().getTextConfig()!=null) {
                        tv_reward.setText(MoveManager.getInstance().getTextConfig().getReceiverWaitConfirm());
                        ll_reward.setVisibility(View.VISIBLE);
                    }else{
                        ll_reward.setVisibility(View.GONE);
                    }
                    view_line.setVisibility(View.VISIBLE);
                    ll_btn.setVisibility(View.VISIBLE);
                    break;
                // No buttons, but the call icon stays and the wait-confirm reward text is shown.
                // The status line for this case is filled by the countdown.
                case "40":
                    ll_btn_one.setVisibility(View.GONE);
                    ll_btn_two.setVisibility(View.GONE);
                    ll_btn_three.setVisibility(View.GONE);
                    iv_call.setVisibility(View.VISIBLE);
                    if(MoveManager.getInstance().getTextConfig()!=null) {
                        tv_reward.setText(MoveManager.getInstance().getTextConfig().getReceiverWaitConfirm());
                        ll_reward.setVisibility(View.VISIBLE);
                    }else{
                        ll_reward.setVisibility(View.GONE);
                    }
                    view_line.setVisibility(View.INVISIBLE);
                    ll_btn.setVisibility(View.GONE);
                    break;
                // All buttons are hidden and the completed text from the config is shown, if one
                // exists.
                case "50":
                    ll_btn_one.setVisibility(View.GONE);
                    ll_btn_two.setVisibility(View.GONE);
                    ll_btn_three.setVisibility(View.GONE);
                    view_line.setVisibility(View.INVISIBLE);
                    ll_btn.setVisibility(View.GONE);
                    if(MoveManager.getInstance().getTextConfig()!=null) {
                        tv_reward.setText(MoveManager.getInstance().getTextConfig().getReceiverCompleted());
                        ll_reward.setVisibility(View.VISIBLE);
                    }else{
                        ll_reward.setVisibility(View.GONE);
                    }
                    break;
                // A single complaint button; the reward area is hidden.
                case "51":
                case "52":
                    ll_btn_one.setVisibility(View.VISIBLE);
                    setButtonStyle(tv_btn_one,"投诉",R.drawable.move_detail_complaint,"#8C8C8E");
                    ll_btn_one.setOnClickListener(complaintClick);

                    ll_btn_two.setVisibility(View.GONE);
                    ll_btn_three.setVisibility(View.GONE);
                    ll_btn.setVisibility(View.VISIBLE);
                    ll_reward.setVisibility(View.GONE);
                    view_line.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
    //渲染状态
    private void renderStatusSection(final AbdicatorInfoEntity resp){
        // Fills the top section: place, carport, plate, move window, status headline and
        // description, and the right title action. The handlers for cancel, set time and expand
        // are attached again on every fetch; each new one replaces the old.
        final TextView tv_status = findViewById(R.id.tv_status);
        final TextView tv_status_desc = findViewById(R.id.tv_status_desc);
        final TextView tv_place_name = findViewById(R.id.tv_place_name);
        final TextView tv_place_num_one = findViewById(R.id.tv_place_num_one);
        final TextView tv_car_num_one = findViewById(R.id.tv_car_num_one);
        final TextView tv_move_time = findViewById(R.id.tv_move_time);
        final TextView tv_set_move_time = findViewById(R.id.tv_set_move_time);
        final RelativeLayout rl_open = findViewById(R.id.rl_open);
        final ImageView iv_open = findViewById(R.id.iv_open);
        //充电地点
        if(!TextUtils.isEmpty(resp.getPlaceName())) {
            tv_place_name.setText(resp.getPlaceName());
            tv_place_name.setVisibility(View.VISIBLE);
        }else{
            tv_place_name.setVisibility(View.GONE);
        }
        //车位号
        if(!TextUtils.isEmpty(resp.getCarportNo())) {
            tv_place_num_one.setText(resp.getCarportNo());
            tv_place_num_one.setVisibility(View.VISIBLE);
        }else{
            tv_place_num_one.setVisibility(View.GONE);
        }
        //车牌号
        if(!TextUtils.isEmpty(resp.getPlateNumber())) {
            tv_car_num_one.setText(resp.getPlateNumber());
            tv_car_num_one.setVisibility(View.VISIBLE);
        }else{
            tv_car_num_one.setVisibility(View.GONE);
        }

        //可移车时间
        if(!TextUtils.isEmpty(resp.getMovableStartTime()) && !TextUtils.isEmpty(resp.getMovableEndTime())) {
            // Each end of the window goes through MoveManager's own formatTime, not through the
            // method of the same name in this class.
            MoveManager mmg = MoveManager.getInstance();
            String times = mmg.formatTime(resp.getMovableStartTime()) + "-" + mmg.formatTime(resp.getMovableEndTime());
            tv_move_time.setText(times);
        }else{
            // A missing start or end time shows a fixed fallback text instead of a half-filled
            // window.
            tv_move_time.setText("充电结束后随时可移车");
        }


        final LinearLayout ll_set_time = findViewById(R.id.ll_set_time);
        tv_status.setVisibility(View.VISIBLE);
        tv_status_desc.setVisibility(View.VISIBLE);
        // The right title action is cleared on every render; only statuses 0 and 10–13 set it
        // again, to the cancel action.
        String title="";
        setCommonRightText(title,null);
        // After confirmation it cancels the order. On success it calls confirmOrder with "1" and
        // closes the activity only when that call reports success.
        final View.OnClickListener cancelClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonDialog.showCancelDialog(view.getContext(), "取消报名", "确认取消报名吗？", new CommonDialog.RenderCancelCallBack() {
                    @Override
                    public void onSure() {
                        DisposableObserver disposableObserver = new DisposableObserver<BaseResponse>() {
                            @Override
                            public void onNext(BaseResponse response) {
                                showToast("取消报名成功");
                                MoveManager.getInstance().confirmOrder(resp.getOrderId(), "1", new MoveManager.ConfirmOrderCallBack() {
                                    @Override
                                    public void onSuccess() {
                                        finish();
                                    }
                                });
                            }
                            @Override
                            public void onError(Throwable e) {
                                showToast(e.getMessage());
                            }
                            @Override
                            public void onComplete() {
                            }
                        };
                        Observable<BaseResponse> observable = new MoveRequest().cancelOrder(resp.getOrderId());
                        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(disposableObserver);
                    }
                });
            }
        };
        // The dialog returns a type and start/end hour and minute. A successful update dismisses
        // the dialog and calls refreshData.
        findViewById(R.id.tv_set_move_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CommonDialog.showSetMoveTimeDialog(view.getContext(), new CommonDialog.SetTimeCallBack() {
                    @Override
                    public void onSuccess(final Dialog dialog, int type,int sh,int sm,int eh,int em) {
                        DisposableObserver disposableObserver = new DisposableObserver<BaseResponse>() {
                            @Override
                            public void onNext(BaseResponse response) {
                                removeDisposable(this);
                                showToast("修改成功");
                                if(dialog!=null && dialog.isShowing()){
                                    dialog.dismiss();
                                }
                                refreshData();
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
                        Observable<BaseResponse> observable;
                        // Type 0 sends four empty strings. Any other type sends the numbers as
                        // plain decimal strings without zero padding, so 8:05–9:30 becomes "8",
                        // "5", "9", "30".
                        if(type==0) {
                            observable = new MoveRequest().updateTime(resp.getOrderId(), "", "", "", "");
                        }else{
                            observable = new MoveRequest().updateTime(resp.getOrderId(), String.valueOf(sh), String.valueOf(sm),
                                    String.valueOf(eh), String.valueOf(em));
                        }
                        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(disposableObserver);
                        // Registered so that onNext or onError can remove it again once the update
                        // finishes.
                        addDisposable(disposableObserver);
                    }
                });
            }
        });
        // Toggles the time-setting area and swaps the arrow icon to match, judging only by the
        // area's current visibility.
        rl_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ll_set_time.getVisibility()==View.VISIBLE){
                    ll_set_time.setVisibility(View.GONE);
                    iv_open.setImageResource(R.drawable.iv_arrow_down);
                }else{
                    ll_set_time.setVisibility(View.VISIBLE);
                    iv_open.setImageResource(R.drawable.iv_arrow_up);
                }
            }
        });
        // The set-time entry is hidden only when the status has changed; statuses 0 and 10–13 show
        // it again below. When the status repeats, its visibility is left alone.
        if(!TextUtils.equals(lastStatus,resp.getStatus())){
            tv_set_move_time.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(resp.getStatus())) {
            // Uses the current sender's nickname, or the first history entry's when that is empty,
            // or an empty string when neither exists.
            String senderNickname = "";
            if(TextUtils.isEmpty(resp.getSenderNickname())) {
                if(resp.getHistory()!=null && resp.getHistory().size()>0) {
                    if (!TextUtils.isEmpty(resp.getHistory().get(0).getSenderNickname())) {
                        senderNickname = resp.getHistory().get(0).getSenderNickname();
                    }
                }
            }else{
                senderNickname = resp.getSenderNickname();
            }
            // An unmatched status leaves the headline and description as they were before.
            switch (resp.getStatus()) {
                case "0":
                    tv_status.setText("暂时未到可移车时间");
                    tv_status_desc.setText("您充电完成且到可移车时间后会开始收到求助");
                    tv_set_move_time.setVisibility(View.VISIBLE);
                    // Statuses 0 and 10–13 all show the set-time entry and the cancel action; only
                    // their texts differ.
                    setCommonRightText("取消报名", cancelClick);
                    break;
                case "10":
                    tv_status.setText("正在等待需要帮助的人...");
                    tv_status_desc.setText("正在等待求助者");
                    tv_set_move_time.setVisibility(View.VISIBLE);
                    setCommonRightText("取消报名", cancelClick);
                    break;
                case "11":
                    tv_status.setText(Html.fromHtml("<font color='#EA5413'>您已拒绝" + senderNickname + "</font>的求助"));
                    tv_status_desc.setText("正在等待求助者");
                    tv_set_move_time.setVisibility(View.VISIBLE);
                    setCommonRightText("取消报名", cancelClick);
                    break;
                case "12":
                    tv_status.setText(Html.fromHtml("<font color='#EA5413'>" + senderNickname + "</font>已取消移车求助"));
                    tv_status_desc.setText("正在等待其他求助者");
                    tv_set_move_time.setVisibility(View.VISIBLE);
                    setCommonRightText("取消报名", cancelClick);
                    break;
                case "13":
                    tv_status.setText(Html.fromHtml("系统已取消<font color='#EA5413'>" + senderNickname + "</font>移车求助"));
                    tv_status_desc.setText("正在等待其他求助者");
                    tv_set_move_time.setVisibility(View.VISIBLE);
                    setCommonRightText("取消报名", cancelClick);
                    break;
                // These statuses share one headline with the sender's name highlighted, matching
                // the three-button layout chosen in renderActionButtons.
                case "20":
                case "31":
                case "32":
                case "33":
                    tv_status.setText(Html.fromHtml("收到<font color='#EA5413'>" + senderNickname + "</font>移车求助"));
                    tv_status_desc.setText("请尽快联系对方");
                    break;
                case "22":
                    tv_status.setText("您的订单因超时已被系统取消");
                    tv_status_desc.setVisibility(View.GONE);
                    break;
                case "30":
                case "34":
                    tv_status.setText(Html.fromHtml("完成移车后，点击已移车按钮"));
                    tv_status_desc.setText("请在1小时内完成移车，否则将自动取消");
                    break;
                // No description text is set here; tickCountdownSetup fills it with the countdown
                // when the response carries one.
                case "40":
                    tv_status.setText("你已经完成移车，请提醒对方确认");
                    break;
                case "50":
                    tv_status.setText("移车已完成");
                    tv_status_desc.setVisibility(View.GONE);
                    break;
                case "51":
                    tv_status.setText(Html.fromHtml("因<font color='#EA5413'>" + senderNickname + "</font>未确认获得车位，系统因超时取消"));
                    tv_status_desc.setVisibility(View.GONE);
                    break;
                case "52":
                    tv_status.setText(Html.fromHtml("<font color='#EA5413'>" + senderNickname + "</font>未获得车位，本次求助已终止"));
                    tv_status_desc.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            // Runs for every non-empty status, but acts only for status 40.
            tickCountdownSetup(tv_status_desc,resp);
        }
    }
    /**
     * Loads the server's remaining seconds and shows the first value right away, instead of
     * waiting a second for the next non-fetch tick. Every fetch with status 40 resets the timer to
     * the server value, so any drift between ticks is corrected each five seconds.
     */
    private void tickCountdownSetup(TextView tvStatusDesc,AbdicatorInfoEntity entity){
        AbdicatorInfoEntity.CountdownBean countdown = entity.getCountdown();
        if(countdown!=null){
            if(TextUtils.equals("40",entity.getStatus())){
                try {
                    // For example, a value of 125 is shown as 2分5秒 by tickCountdown and leaves 124
                    // for the next tick.
                    countdownSeconds = Long.valueOf(countdown.getSeconds());
                    tickCountdown(tvStatusDesc);
                }catch (Exception e){
                    countdownSeconds=-1;
                    countdownRunning = false;
                    tvStatusDesc.setVisibility(View.GONE);
                }
            }
        }
    }
    //渲染历史记录
    private void renderHistory(final AbdicatorInfoEntity resp){
        // The history list is rebuilt only when the status changes. On the first response
        // lastStatus is null, so it builds, unless that status is null too.
        if(TextUtils.equals(resp.getStatus(),lastStatus)){
            return;
        }
        final LinearLayout ll_history = findViewById(R.id.ll_history);
        final TextView tv_open_history = findViewById(R.id.tv_open_history);
        // The list always starts collapsed after a rebuild, with the expand label.
        if(resp!=null && resp.getHistory()!=null && resp.getHistory().size()>0){
            tv_open_history.setVisibility(View.VISIBLE);
            tv_open_history.setText("查看历史信息");
            ll_history.setVisibility(View.GONE);
            tv_open_history.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(ll_history.getVisibility()==View.VISIBLE){
                        ll_history.setVisibility(View.GONE);
                        tv_open_history.setText("查看历史信息");
                    }else{
                        ll_history.setVisibility(View.VISIBLE);
                        tv_open_history.setText("收起历史消息");
                    }
                }
            });
            // Old rows are removed first, so a rebuild never shows an entry twice.
            ll_history.removeAllViews();
            for(int i=0; i< resp.getHistory().size();i++){
                final AbdicatorInfoEntity.HistoryItemEntity data = resp.getHistory().get(i);
                // Inflated with a null root, so each row gets the layout params of ll_history when
                // it is added.
                final View inflate = View.inflate(ll_history.getContext(), R.layout.item_history, null);
                final ImageView iv_head = inflate.findViewById(R.id.iv_head);
                final ImageView iv_tester = inflate.findViewById(R.id.iv_tester);
                final TextView tv_name = inflate.findViewById(R.id.tv_name);
                final TextView tv_place_name_two = inflate.findViewById(R.id.tv_place_name_two);
                final TextView tv_place_num_two= inflate.findViewById(R.id.tv_place_num_two);
                final TextView tv_car_num_two = inflate.findViewById(R.id.tv_car_num_two);
                final TextView tv_start_time = inflate.findViewById(R.id.tv_start_time);
                final TextView tv_end_time = inflate.findViewById(R.id.tv_end_time);
                final TextView tv_result = inflate.findViewById(R.id.tv_result);
                if(!TextUtils.isEmpty(data.getSenderAvatar())) {
                    ImageHelper.displayImage(iv_head, data.getSenderAvatar(), R.drawable.user_center_photo_default);
                }else{
                    iv_head.setImageResource(R.drawable.user_center_photo_default);
                }
                //是否测试员
                if(TextUtils.equals(resp.getTester(),"1")){
                    iv_tester.setVisibility(View.VISIBLE);
                }else{
                    iv_tester.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(data.getSenderNickname())) {
                    tv_name.setText(data.getSenderNickname());
                    tv_name.setVisibility(View.VISIBLE);
                }else{
                    tv_name.setVisibility(View.GONE);
                }

                // Place, carport and plate come from the current order resp, not from the history
                // item. Avatar, nickname and times come from the item, while the tester badge
                // above also reads resp.
                if(!TextUtils.isEmpty(resp.getPlaceName())) {
                    tv_place_name_two.setText(Html.fromHtml("充电地点：<font color='#EA5413'>" + resp.getPlaceName() + "</font>"));
                    tv_place_name_two.setVisibility(View.VISIBLE);
                }else{
                    tv_place_name_two.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(resp.getCarportNo())) {
                    tv_place_num_two.setText(resp.getCarportNo());
                    tv_place_num_two.setVisibility(View.VISIBLE);
                }else{
                    tv_place_num_two.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(resp.getPlateNumber())) {
                    tv_car_num_two.setText(resp.getPlateNumber());
                    tv_car_num_two.setVisibility(View.VISIBLE);
                }else{
                    tv_car_num_two.setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(data.getSenderStartTime())) {
                    tv_start_time.setText("发起时间：" + data.getSenderStartTime());
                    tv_start_time.setVisibility(View.VISIBLE);
                }else{
                    tv_start_time.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(data.getSenderEndTime())) {
                    tv_end_time.setText("结束时间：" + data.getSenderEndTime());
                    tv_end_time.setVisibility(View.VISIBLE);
                }else{
                    tv_end_time.setVisibility(View.GONE);
                }
                // The item's last status picks the result label; 13 and 22 share one label.
                if(!TextUtils.isEmpty(data.getLastStatus())){
                    switch (data.getLastStatus()){
                        case "11":
                            tv_result.setText("移车已婉拒");
                            break;
                        case "12":
                            tv_result.setText("移车被取消");
                            break;
                        case "13":
                        case "22":
                            tv_result.setText("移车已超时");
                            break;
                        case "21":
                            tv_result.setText("移车报名已取消");
                            break;
                        case "50":
                            tv_result.setText("移车已完成");
                            break;
                        case "51":
                            tv_result.setText("移车超时未确认");
                            break;
                        case "52":
                            tv_result.setText("移车被终止");
                            break;
                        // An unknown status, like an empty one below, gets the generic ended
                        // label.
                        default:
                            tv_result.setText("移车已结束");
                            break;
                    }
                }else{
                    tv_result.setText("移车已结束");
                }

                ll_history.addView(inflate);
            }
        }else{
            // With no history, the toggle is hidden; the earlier rows stay in ll_history but stay
            // out of view unless it was left expanded.
            tv_open_history.setVisibility(View.GONE);
        }
    }
    //领取奖励
    private void showAwardDialogIfNeeded(AbdicatorInfoEntity entity){
        // Shows the award dialog once on the change into status 50. Later polls that still return
        // 50 are skipped, because lastStatus is then 50 too.
        if(entity!=null){
            if(TextUtils.equals(entity.getStatus(),"50")){
                // lastStatus is null on a new activity, so opening an order that is already
                // complete shows the dialog again on the first fetch, if it has a description.
                if(!TextUtils.equals(lastStatus,"50") && !TextUtils.isEmpty(entity.getPackageMoneyDesc())) {
                    CommonDialog.showMoveAwardDialog(this,entity.getOrderId(),entity.getPackageMoneyDesc());
                }
            }
        }
    }
    /**
     * Sets the label, its color from a hex string such as "#EA5413", and a left icon.
     * Color.parseColor throws on a malformed string.
     */
    private void setButtonStyle(TextView view,String text,int draw,String color){
        view.setText(text);
        view.setTextColor(Color.parseColor(color));
        Drawable drawable = getResources().getDrawable(draw);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // from its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Called once per second between fetches, and once from tickCountdownSetup. It shows the
     * current value and then lowers it by one.
     */
    private void tickCountdown(TextView tvStatus){
        // When the value reaches zero or was never set, the timer stops and refreshData restarts
        // polling, so the server's new status is fetched at once.
        if(countdownSeconds<=0){
            countdownSeconds=-1;
            countdownRunning = false;
            refreshData();
        }else{
            countdownRunning = true;
            // formatTime(countdownSeconds) goes inside a highlighted span; for example 61 shows as
            // 1分1秒, and the field then drops to 60.
            tvStatus.setText(Html.fromHtml("<font color='#EA5413'>"+formatTime(countdownSeconds)+"</font>后仍未确认，本次移车将自动取消"));
            countdownSeconds--;
        }
    }

    /**
     * Starts this screen for one order; refreshData, onCreate and onDestroy read the id back under
     * the same extra key.
     */
    public static void gotoAbdicatorMoveInfoActivity(Context context, String orderId) {
        Intent intent = new Intent(context, AbdicatorMoveDetailActivity.class);
        intent.putExtra("order_id_extra", orderId);
        context.startActivity(intent);
    }
    /**
     * Splits seconds into whole minutes and the remainder, with no zero padding: 125 gives 2分5秒
     * and 59 gives 0分59秒.
     */
    public String formatTime(long time) {
        long s = time%60;
        long d = time/60;
        return d+"分"+s+"秒";
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupPage, because every render method looks up its views
        // with findViewById.
        setContentView(R.layout.abdicator_move_detail_activity);
        setupPage();
        String orderId = getIntent().getStringExtra("order_id_extra");
        // Calls confirmOrder with the order id, "1" and no callback when the screen opens;
        // onDestroy makes the same call when it closes.
        MoveManager.getInstance().confirmOrder(orderId, "1", null);
    }
    @Override
    protected void onDestroy() {
        String orderId = getIntent().getStringExtra("order_id_extra");
        // Made before super.onDestroy, while the intent and its order id are still available.
        MoveManager.getInstance().confirmOrder(orderId, "1", null);
        super.onDestroy();
    }
}

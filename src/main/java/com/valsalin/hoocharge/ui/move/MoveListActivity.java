/*
 * Shows the users at one charging place who can be asked to move their car, for the place id in
 * the launch intent. loadMoveList fetches the list through MoveListVm on creation and on each
 * pull-down, then fills the header texts, the adapter and the empty layout. Load-more only stops
 * the indicator, since the list is a single page. In MoveItemAdapter, a row without a sender
 * offers a help button: after a confirm dialog it calls MoveRequest.seekHelp and opens the request
 * detail screen. Other rows show who is already talking to that owner and disable the button.
 */
package com.valsalin.hoocharge.ui.move;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.common.ImageHelper;
import com.valsalin.hoocharge.common.adapter.BaseListAdapter;
import com.valsalin.hoocharge.common.adapter.ListViewHolder;
import com.valsalin.hoocharge.databinding.MoveListActivityBinding;
import com.valsalin.hoocharge.entity.MoveListEntity;
import com.valsalin.hoocharge.entity.SenderInfoEntity;
import com.valsalin.hoocharge.entity.statistics.EventTrackEnum;
import com.valsalin.hoocharge.support.data.remote.request.EventTrackRequest;
import com.valsalin.hoocharge.support.data.remote.request.MoveRequest;
import com.valsalin.hoocharge.support.webview.WebActHelper;
import com.valsalin.hoocharge.ui.CommonActivity;
import com.valsalin.hoocharge.ui.common.CommonDialog;
import com.valsalin.hoocharge.util.MoveManager;
import com.valsalin.hoocharge.viewmodel.movecar.MoveListVm;
import com.valsalin.hoocharge.widget.PullDownListView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;

public class MoveListActivity extends CommonActivity<MoveListActivityBinding, MoveListVm> {

    /**
     * Created in initViews before the first load, then refilled by loadMoveList's observer.
     */
    private MoveItemAdapter adapter;

    /**
     * placeId must be non-null, because it is unboxed here. It is stored under "extra_place_id",
     * which loadMoveList reads back.
     */
    public static void gotoMoveListActivity(Context context, Long placeId) {
        Intent intent = new Intent(context, MoveListActivity.class);
        intent.putExtra("extra_place_id", placeId.longValue());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding and viewModel must both be set before initViews, because loadMoveList calls
        // viewModel.getMoveList.
        binding = DataBindingUtil.setContentView(this, R.layout.move_list_activity);
        viewModel = new MoveListVm();
        binding.setViewModel(viewModel);
        initViews();

    }

    private void initViews() {
        setCommonTitle("求助移车");
        adapter = new MoveItemAdapter();
        final PullDownListView lv = (PullDownListView) findViewById(R.id.lv_move_list);
        lv.setAdapter(adapter);
        // Load-more only ends the loading indicator. This list has no further pages.
        lv.setOnLoadDataListener(new PullDownListView.OnLoadDataListener() {
            @Override
            public void onRefresh() {
                loadMoveList();
            }

            @Override
            public void onLoadMore() {
                lv.onLoadDataComplete();
            }
        });
        loadMoveList();
        MoveManager.getInstance().saveConfigAndCallBack(null);
        // The introduction text opens an in-app web page with its header hidden.
        findViewById(R.id.tv_introduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActHelper.goToWebView(v.getContext(),
                        WebActHelper.setHeadHide("https://web2.movecar.example/v3/move/define.html"));
            }
        });
    }

    private void loadMoveList() {
        final ListView lv = (ListView) findViewById(R.id.lv_move_list);
        final TextView placeText = (TextView) findViewById(R.id.tv_place);
        final TextView personText = (TextView) findViewById(R.id.tv_person);
        final LinearLayout emptyLayout = (LinearLayout) findViewById(R.id.ll_empty);
        final PullDownListView pullDownListView = (PullDownListView) findViewById(R.id.lv_move_list);
        // A missing extra yields -1, which is sent as an empty place id. A place id of 42 is sent
        // as "42".
        Long placeId = getIntent().getLongExtra("extra_place_id", -1L);
        Observable<MoveListEntity> observable = viewModel.getMoveList(
                placeId == -1L ? "" : String.valueOf(placeId));
        // Each callback removes this observer through removeDisposable, which pairs with the
        // addDisposable call after subscribe.
        DisposableObserver<MoveListEntity> observer = new DisposableObserver<MoveListEntity>() {
            @Override
            public void onComplete() {

            }

            // On failure the count shows 0, the rows are cleared and the empty layout appears. The
            // place text keeps its last value.
            @Override
            public void onError(Throwable e) {
                pullDownListView.onLoadDataComplete();
                removeDisposable(this);
                personText.setText(Html.fromHtml(
                        "<font color='#323233'>有以下</font><font color='#EA5413'>0</font><font color='#323233'>个用户可以移车</font>"));
                adapter.refreshDatas(new ArrayList<MoveListEntity.ListBean>());
                emptyLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext(MoveListEntity moveListEntity) {
                pullDownListView.onLoadDataComplete();
                removeDisposable(this);
                // A null body only stops the indicator, and the previous texts and rows stay.
                if (moveListEntity != null) {
                    placeText.setText("充电地点：" + moveListEntity.getPlaceName());
                    // The highlighted count is the list size: 3 rows render "3" between the two
                    // grey parts of the sentence.
                    if (moveListEntity.getList() != null && moveListEntity.getList().size() > 0) {
                        personText.setText(Html.fromHtml(
                                "<font color='#323233'>有以下</font><font color='#EA5413'>" + moveListEntity.getList().size() + "</font><font color='#323233'>个用户可以移车</font>"));
                        emptyLayout.setVisibility(View.GONE);
                        adapter.refreshDatas(moveListEntity.getList());
                    } else {
                        personText.setText(Html.fromHtml(
                                "<font color='#323233'>有以下</font><font color='#EA5413'>0</font><font color='#323233'>个用户可以移车</font>"));
                        adapter.refreshDatas(new ArrayList<MoveListEntity.ListBean>());
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        addDisposable(observer);
    }


    /**
     * Inner class so that row click handlers can show toasts, dialogs and screens, and finish this
     * activity.
     */
    class MoveItemAdapter extends BaseListAdapter<MoveListEntity.ListBean> {

        @Override
        protected int getLayoutId() {
            return R.layout.item_move_list;
        }

        @Override
        protected void bindItemView(ListViewHolder vh, int position, Context mContext) {
            final MoveListEntity.ListBean item = datas.get(position);
            // Null rows are hidden, and visibility is restored for others because row views are
            // recycled.
            if (item == null) {
                vh.getConverView().setVisibility(View.GONE);
                return;
            } else {
                vh.getConverView().setVisibility(View.VISIBLE);
            }
            TextView name = vh.getItemView(R.id.tv_name);
            name.setText(item.getReceiverNickname());

            TextView helpPerson = vh.getItemView(R.id.tv_help_person);
            helpPerson.setText(Html.fromHtml("<font color='#8C8C8E'>已帮助</font><font color='#EA5413'>" + item.getHelped() + "</font><font color='#8C8C8E'>人</font>"));

            TextView moveTime = vh.getItemView(R.id.tv_move_time);
            // If either bound is empty, a fixed text is shown meaning the car can be moved any
            // time after charging ends. Otherwise both bounds go through MoveManager.formatTime
            // and are joined with "-".
            if (TextUtils.isEmpty(item.getMovableStartTime()) || TextUtils.isEmpty(item.getMovableEndTime())) {
                moveTime.setText(Html.fromHtml(
                        "<font color='#000000'>可移车时间：</font><font color='#EA5413'>充电结束后随时可移车</font>"));
            } else {
                moveTime.setText(Html.fromHtml(
                        "<font color='#000000'>可移车时间：</font><font color='#EA5413'>" + MoveManager.getInstance()
                                .formatTime(item.getMovableStartTime()) + "-" + MoveManager.getInstance()
                                .formatTime(item.getMovableEndTime()) + "</font>"));
            }

            TextView placeNum = vh.getItemView(R.id.tv_place_num);
            placeNum.setText(item.getCarportNo());

            TextView carNum = vh.getItemView(R.id.tv_car_num);
            carNum.setText(item.getPlateNumber());

            // The separator and sender section are hidden on every bind. Only the busy branch
            // below shows them again, so a recycled row never keeps them by mistake.
            View line = vh.getItemView(R.id.view_line);
            line.setVisibility(View.GONE);

            LinearLayout sendlayout = vh.getItemView(R.id.ll_sender);
            sendlayout.setVisibility(View.GONE);


            final TextView seekHelpView = vh.getItemView(R.id.tv_seek_help);

            ImageView headImg = vh.getItemView(R.id.iv_head);
            ImageHelper.displayImage(headImg, item.getReceiverAvatar(), R.drawable.user_center_photo_default);
            // The tester badge shows only when tester is exactly "1". TextUtils.equals treats null
            // as not equal.
            if (TextUtils.equals(item.getTester(), "1")) {
                vh.getItemView(R.id.iv_tester).setVisibility(View.VISIBLE);
            } else {
                vh.getItemView(R.id.iv_tester).setVisibility(View.GONE);
            }
            // An empty senderUid means no one is contacting this owner yet, so the button is
            // enabled and asks for help. Otherwise it is disabled and the sender's info is shown.
            if (TextUtils.isEmpty(item.getSenderUid())) {
                seekHelpView.setEnabled(true);
                seekHelpView.setTextColor(Color.parseColor("#EA5413"));
                seekHelpView.setBackgroundResource(R.drawable.move_item_free_bg);
                seekHelpView.setText("发起求助");
                seekHelpView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // The dialog message stays empty when the text config or its sign cannot
                        // be read, because any exception there is ignored.
                        String msg = "";
                        try {
                            msg = MoveManager.getInstance().getTextConfig().getSenderSign();
                        } catch (Exception ignored) {
                        }
                        // One event is tracked when the dialog opens, and MOVE_AGREE is tracked
                        // only on confirm.
                        new EventTrackRequest().eventTrack(EventTrackEnum.ASK_HE_FOR_HELP);
                        CommonDialog.showWarmPromptDialog(v.getContext(), "温馨提示", msg, false, true, new CommonDialog.WarmPromptCallBack() {
                            @Override
                            public void onSure() {
                                //记录点击“同意”事件
                                new EventTrackRequest().eventTrack(EventTrackEnum.MOVE_AGREE);

                                // The request is sent for this row's order id.
                                Observable<SenderInfoEntity> senderInfoEntityObservable = new MoveRequest().seekHelp(item.getOrderId());
                                DisposableObserver<SenderInfoEntity> senderInfoEntityDisposableObserver = new DisposableObserver<SenderInfoEntity>() {
                                    @Override
                                    public void onComplete() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // A HoochargeException with error code 6023 opens the
                                        // verification dialog, and any other error shows its
                                        // message as a toast. Comparing with
                                        // Integer.valueOf(6023).equals avoids unboxing a null
                                        // code.
                                        if (e instanceof HoochargeException && Integer.valueOf(6023).equals(((HoochargeException) e).getErrorCode())) {
                                            CommonDialog.showAskVerifyDialog(MoveListActivity.this);
                                        } else {
                                            showToast(e.getMessage());
                                        }
                                    }

                                    @Override
                                    public void onNext(SenderInfoEntity senderInfoEntity) {
                                        showToast("求助成功");
                                        DemandMoveDetailActivity.gotoDemandMoveInfoActivity(v.getContext(), senderInfoEntity.getOrderId());
                                        finish();
                                    }
                                };
                                // Results are delivered on the main thread because the handlers
                                // show toasts, dialogs and activities.
                                senderInfoEntityObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(senderInfoEntityDisposableObserver);
                            }
                        });
                    }
                });

            } else {
                // A disabled view does not fire clicks, so a listener left on a recycled row by
                // the free branch stays inactive here.
                seekHelpView.setEnabled(false);
                seekHelpView.setTextColor(Color.parseColor("#8C8C8E"));
                seekHelpView.setBackgroundResource(R.drawable.move_item_busy_bg);
                seekHelpView.setText("正在沟通");

                TextView descTextView = vh.getItemView(R.id.tv_desc);
                ImageView headImgView = vh.getItemView(R.id.iv_head_two);
                // The sender's nickname is highlighted, followed by a fixed sentence saying that
                // sender is talking with this owner.
                descTextView.setText(Html.fromHtml("<font color='#EA5413'>" + item.getSenderNickname()
                        + "</font>正在与这位车主沟通"));
                ImageHelper.displayImage(headImgView, item.getSenderAvatar(), R.drawable.user_center_photo_default);

                View line2 = vh.getItemView(R.id.view_line);
                line2.setVisibility(View.VISIBLE);

                LinearLayout sendlayout2 = vh.getItemView(R.id.ll_sender);
                sendlayout2.setVisibility(View.VISIBLE);


            }
        }

    }
}

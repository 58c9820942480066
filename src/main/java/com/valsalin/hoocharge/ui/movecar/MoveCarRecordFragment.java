/*
 * Shows one list of move-car records, either those where the user is the applicant or those where
 * the user is the receiver, chosen by the boolean argument "moveCarRecordType". onViewCreated
 * builds a MoveCarRecordVm from that flag, then initViews attaches an adapter over the view
 * model's list. initViews then starts the first load. Loads go through loadData: the view model
 * returns a Single that reads records, and on success or failure the list is refreshed. When
 * isCallServer is set, a server sync follows through the view model. Row buttons call back into
 * the view model. Changes it reports through obNotifyDatasetChanged, and a local appeal-success
 * broadcast, cause the list to refresh or re-sync. onDestroyView removes both listeners.
 */
package com.valsalin.hoocharge.ui.movecar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.Observable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.biz.MoveCarBiz;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.common.util.UIHelper;
import com.valsalin.hoocharge.entity.MoveCarRecord;
import com.valsalin.hoocharge.support.webview.WebActHelper;
import com.valsalin.hoocharge.ui.BaseFragment;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.viewmodel.movecar.MoveCarRecordVm;
import com.valsalin.hoocharge.widget.PullDownListView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**移车记录Activity中的Fragment
 */
public class MoveCarRecordFragment extends BaseFragment {

    private PullDownListView listView;
    private MoveCarRecordAdapter adapter;
    private View emptyView;
    private MoveCarRecordVm viewModel;

    /**
     * Registered in initViews and unregistered in onDestroyView; it is null if the view was never
     * set up.
     */
    private BroadcastReceiver appealReceiver;
    private Observable.OnPropertyChangedCallback datasetChangedCallback;

    /**
     * Answers the cancel, deny and appeal checks that decide which buttons each row shows.
     */
    private MoveCarBiz moveCarBiz = new MoveCarBiz();

    /**
     * @param isMoveCarApplicant 是否是申请人，true：我挪移的车，false：挪移我的车
     * @return Fragment
     */
    public static MoveCarRecordFragment newInstance(boolean isMoveCarApplicant) {
        Bundle args = new Bundle();
        // The key must match the one read in onViewCreated; true selects the applicant list and
        // false the receiver list.
        args.putBoolean("moveCarRecordType", isMoveCarApplicant);
        MoveCarRecordFragment fragment = new MoveCarRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.move_car_record_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        // viewModel is assumed non-null here, which holds only if onViewCreated ran for this view.
        if (appealReceiver != null) {
            LocalBroadcastManager.getInstance(AppContext.getInstance()).unregisterReceiver(appealReceiver);
        }
        viewModel.obNotifyDatasetChanged.removeOnPropertyChangedCallback(datasetChangedCallback);
        viewModel.onHostDestroyed();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stays true when the fragment was created without arguments.
        boolean isMoveCarApplicant = true;

        //设置类别的标志，是默认值，还是设为其它值
        Bundle args = getArguments();
        if (args != null) {
            isMoveCarApplicant = args.getBoolean("moveCarRecordType");
        }
        // The show and hide loading callbacks are handed to the view model, so loadData's
        // isShowLoadingBar flag is passed on to it.
        viewModel = new MoveCarRecordVm(isMoveCarApplicant, createShowLoadingCallback(), createHideLoadingCallback());

        initViews(view);
    }

    private void onLoadComplete() {
        listView.onLoadDataComplete();
    }

    /**从服务器同步移车记录
     */
    private void syncRecords() {
        // Both onNext and onError reload the list through loadData(false, true, true), so a failed
        // sync still refreshes from what is stored locally; that reload also asks the view model
        // to sync again on refresh.
        DisposableObserver<List<MoveCarRecord>> observer = new DisposableObserver<List<MoveCarRecord>>() {
            @Override
            public void onNext(@NonNull List<MoveCarRecord> records) {
                // Removing itself keeps the fragment's disposable set from holding finished
                // observers.
                removeDisposable(this);
                loadData(false, true, true);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
                loadData(false, true, true);
            }

            @Override
            public void onComplete() {

            }
        };

        // Results are delivered on the main thread because the callbacks touch the list view and
        // adapter.
        viewModel.syncMoveCarRecord()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        addDisposable(observer);
    }

    /**
     * The view's tag holds the virtual phone number set by getView; a blank tag does nothing.
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
     * needed.
     */
    private View.OnClickListener dialListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String phoneNumber = (String) v.getTag();
            if (!StringUtils.isBlank(phoneNumber)) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phoneNumber));
                startActivity(intent);
            }
        }
    };
    /**
     * Both cancelListener and denyListener call cancelMoveCar; they differ only in the second
     * argument, 3 here and 4 in denyListener.
     */
    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every row listener reads the record from the clicked view's tag and ignores it when
            // the record or its rid is null.
            MoveCarRecord record = (MoveCarRecord) v.getTag();
            if (record != null && record.getRid() != null) {
                viewModel.cancelMoveCar(record, 3);
            }
        }
    };
    private View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MoveCarRecord record = (MoveCarRecord) v.getTag();
            if (record != null && record.getRid() != null) {
                viewModel.confirmMoveCar(record);
            }
        }
    };
    private View.OnClickListener appealListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MoveCarRecord record = (MoveCarRecord) v.getTag();
            // The rid is passed as a Long in an Object array next to the URL template, which has a
            // {moveCarId} placeholder.
            if (record != null && record.getRid() != null) {
                // 跳到申诉Web页
                WebActHelper.goToWebView(getActivity(), WebActHelper.setHeadHide("https://web.app.example/views/webview/v2/moveCarAppeal.html?rid={moveCarId}"), new Object[]{Long.valueOf(record.getRid().longValue())});
            }
        }
    };
    private View.OnClickListener denyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MoveCarRecord record = (MoveCarRecord) v.getTag();
            if (record != null && record.getRid() != null) {
                viewModel.cancelMoveCar(record, 4);
            }
        }
    };

    /**
     * Binds each record to a recycled row. The list reference comes from viewModel.getDataList()
     * at construction, so updates appear only when notifyDataSetChanged is called.
     */
    private class MoveCarRecordAdapter extends BaseAdapter {
        private List<MoveCarRecord> dataList;
        private int yellowColor, normalColor, grayColor;
        private SimpleDateFormat dateFormat;
        private int bottomPaddingPx;

        public MoveCarRecordAdapter(List<MoveCarRecord> dataList) {
            this.dataList = dataList;
            yellowColor = ContextCompat.getColor(AppContext.getInstance(), R.color.text_yellow);
            normalColor = ContextCompat.getColor(AppContext.getInstance(), R.color.text_normal);
            grayColor = ContextCompat.getColor(AppContext.getInstance(), R.color.text_gray);
            // Times show minute precision in the device's default locale and time zone.
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // 15dp converted to pixels, for example about 45px at a density of 3.0; only the last
            // row uses it.
            bottomPaddingPx = UIHelper.convertDpToPxInt(AppContext.getInstance(), 15f);
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the empty view can be set.
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public MoveCarRecord getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // The usual holder pattern: the view lookups run once per inflated row, and recycled
            // rows reuse the holder stored in their tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(getActivity(), R.layout.move_car_record_item, null);
                viewHolder.tvStatus = convertView.findViewById(R.id.tv_status);
                viewHolder.tvPlate = convertView.findViewById(R.id.tv_plate);
                viewHolder.tvAppealStatus = convertView.findViewById(R.id.tv_appeal_status);
                viewHolder.tvPosition = convertView.findViewById(R.id.tv_position);
                viewHolder.tvStartTime = convertView.findViewById(R.id.tv_start_time);
                viewHolder.tvTip = convertView.findViewById(R.id.tv_tip);
                viewHolder.operationContainer = convertView.findViewById(R.id.ll_operation_container);
                viewHolder.ivIcon = convertView.findViewById(R.id.iv_icon);
                viewHolder.ivPhone = convertView.findViewById(R.id.iv_phone);
                viewHolder.tvCancel = convertView.findViewById(R.id.tv_cancel);
                viewHolder.tvMoved = convertView.findViewById(R.id.tv_moved);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            MoveCarRecord record = getItem(position);

            // A null status, or a value not listed below, keeps whatever text color the recycled
            // row already had; getMoveCarStatusText is still called, even with null.
            Integer status = record.getStatus();
            if (status != null) {
                switch (status) {
                    case 1:
                        viewHolder.tvStatus.setTextColor(yellowColor);
                        break;
                    case 2:
                        viewHolder.tvStatus.setTextColor(normalColor);
                        break;
                    case 3:
                    case 4:
                        viewHolder.tvStatus.setTextColor(grayColor);
                        break;
                    case 5:
                        viewHolder.tvStatus.setTextColor(normalColor);
                        break;
                }
            }
            viewHolder.tvStatus.setText(viewModel.getMoveCarStatusText(status));

            String plate = StringUtils.isBlank(record.getToUserPlateNumber()) ? "" : record.getToUserPlateNumber();
            viewHolder.tvPlate.setText(plate);
            String position_ = StringUtils.isBlank(record.getPlaceName()) ? "" : record.getPlaceName();
            // The two parts are joined with two spaces; a place of A and carport 12 give "A  12",
            // and only a carport gives "  12".
            position_ += StringUtils.isBlank(record.getCarportNo()) ? "" : ("  " + record.getCarportNo());
            viewHolder.tvPosition.setText(position_);
            Date createTime = record.getCreateTime();
            String startTime = createTime != null ? dateFormat.format(createTime) : "";
            viewHolder.tvStartTime.setText(startTime);

            // 申请人还是接收者的提示语
            boolean isMoveCarApplicant = viewModel.isMoveCarApplicant();
            viewHolder.tvTip.setText(isMoveCarApplicant ? R.string.move_car_tip1 : R.string.move_car_tip2);

            // Tags and listeners are cleared first because a recycled row may still carry the
            // record or listener of another row, and the branches below only set the ones they
            // use.
            viewHolder.ivIcon.setTag(null);
            viewHolder.ivIcon.setOnClickListener(null);
            viewHolder.ivPhone.setTag(null);
            viewHolder.ivPhone.setOnClickListener(null);
            viewHolder.tvCancel.setTag(null);
            viewHolder.tvCancel.setOnClickListener(null);
            viewHolder.tvMoved.setTag(null);
            viewHolder.tvMoved.setOnClickListener(null);

            Integer appealStatus = record.getAppealStatus();
            viewHolder.tvAppealStatus.setText(viewModel.getAppealStatusText(isMoveCarApplicant, appealStatus)); // 设置申诉状态

            // Each branch that shows operationContainer sets the visibility of all four controls,
            // so nothing depends on a recycled row's earlier state; when the container is GONE,
            // the children's leftover visibility does not matter.
            if (isMoveCarApplicant) {
                if (moveCarBiz.isApplicantCanCancel(isMoveCarApplicant, status)) { // 申请人可以取消
                    viewHolder.ivIcon.setVisibility(View.VISIBLE);
                    // ivIcon gets the record as its tag but no click listener in this adapter.
                    viewHolder.ivIcon.setTag(record);
                    viewHolder.ivPhone.setVisibility(View.VISIBLE);
                    viewHolder.ivPhone.setTag(record.getVirtualMobile());
                    viewHolder.ivPhone.setOnClickListener(dialListener);
                    viewHolder.tvCancel.setText(R.string.move_car_cancel);
                    viewHolder.tvCancel.setVisibility(View.VISIBLE);
                    viewHolder.tvCancel.setTag(record);
                    viewHolder.tvCancel.setOnClickListener(cancelListener);
                    viewHolder.tvMoved.setText(R.string.move_car_moved);
                    viewHolder.tvMoved.setVisibility(View.VISIBLE);
                    viewHolder.tvMoved.setTag(record);
                    viewHolder.tvMoved.setOnClickListener(confirmListener);
                    viewHolder.operationContainer.setVisibility(View.VISIBLE);
                } else if (moveCarBiz.isApplicantCanAppeal(isMoveCarApplicant, status, appealStatus)) { // 申请人可以申诉
                    viewHolder.ivIcon.setVisibility(View.GONE);
                    viewHolder.ivPhone.setVisibility(View.GONE);
                    viewHolder.tvCancel.setVisibility(View.GONE);
                    viewHolder.tvMoved.setText(R.string.move_car_appeal);
                    viewHolder.tvMoved.setVisibility(View.VISIBLE);
                    viewHolder.tvMoved.setTag(record);
                    viewHolder.tvMoved.setOnClickListener(appealListener);
                    viewHolder.operationContainer.setVisibility(View.VISIBLE);
                } else { // 隐藏四个小图标的布局
                    viewHolder.operationContainer.setVisibility(View.GONE);
                }
            } else {  // 接收者
                if (moveCarBiz.isReceiverCanDeny(isMoveCarApplicant, status)) { // 接收者可以拒绝
                    viewHolder.ivIcon.setVisibility(View.VISIBLE);
                    viewHolder.ivIcon.setTag(record);
                    viewHolder.ivPhone.setVisibility(View.VISIBLE);
                    viewHolder.ivPhone.setTag(record.getVirtualMobile());
                    viewHolder.ivPhone.setOnClickListener(dialListener);
                    viewHolder.tvCancel.setText(R.string.move_car_deny);
                    viewHolder.tvCancel.setVisibility(View.VISIBLE);
                    viewHolder.tvCancel.setTag(record);
                    viewHolder.tvCancel.setOnClickListener(denyListener);
                    viewHolder.tvMoved.setVisibility(View.GONE);
                    viewHolder.operationContainer.setVisibility(View.VISIBLE);
                } else if (moveCarBiz.isReceiverCanAppeal(isMoveCarApplicant, status, appealStatus)) { // 接收者可以申诉
                    viewHolder.ivIcon.setVisibility(View.GONE);
                    viewHolder.ivPhone.setVisibility(View.GONE);
                    viewHolder.tvCancel.setVisibility(View.GONE);
                    viewHolder.tvMoved.setText(R.string.move_car_appeal);
                    viewHolder.tvMoved.setVisibility(View.VISIBLE);
                    viewHolder.tvMoved.setTag(record);
                    viewHolder.tvMoved.setOnClickListener(appealListener);
                    viewHolder.operationContainer.setVisibility(View.VISIBLE);
                } else { // 隐藏四个小图标的布局
                    viewHolder.operationContainer.setVisibility(View.GONE);
                }
            }

            // Non-last rows reset the padding to 0 because a recycled view may have been the last
            // row before.
            convertView.setPadding(0, 0, 0, position == getCount() - 1 ? bottomPaddingPx : 0);
            return convertView;
        }
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated.
     */
    private class ViewHolder {
        ImageView ivIcon;
        TextView tvStatus;
        TextView tvPlate;
        TextView tvAppealStatus;
        TextView tvPosition;
        TextView tvStartTime;
        TextView tvTip;
        View operationContainer; // 4个小图标的布局
        ImageView ivPhone;
        TextView tvCancel;
        TextView tvMoved;
    }

    private void initViews(View root) {
        listView = root.findViewById(R.id.lv);
        emptyView = root.findViewById(R.id.empty_view);
        // The adapter shares the list object returned by the view model; the load callbacks only
        // notify the adapter and never pass it data.
        adapter = new MoveCarRecordAdapter(viewModel.getDataList());
        listView.setAdapter(adapter);
        listView.setOnLoadDataListener(new PullDownListView.OnLoadDataListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh and load-more both pass onlyDB true. Refresh also shows the
                // loading bar and syncs with the server afterwards; load-more does neither.
                loadData(true, true, true);
            }

            @Override
            public void onLoadMore() {
                loadData(true, false, false);
            }
        });
        loadData(false, true, true); // 加载数据库中保存的数据

        //监听数据集变化，刷新界面
        datasetChangedCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        };
        viewModel.obNotifyDatasetChanged.addOnPropertyChangedCallback(datasetChangedCallback);

        //监听申诉成功的广播
        appealReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the fragment that is added and visible syncs, so with two tabs just the
                // shown one reacts to the broadcast.
                if (isAdded() && !isHidden()) {
                    syncRecords();
                }
            }
        };
        IntentFilter filter = new IntentFilter("com.valsalin.hoocharge.intent.action.MOVE_CAR_APPEAL_SUCCESS");
        // A local broadcast stays inside this app process; the receiver is removed in
        // onDestroyView.
        LocalBroadcastManager.getInstance(AppContext.getInstance()).registerReceiver(appealReceiver, filter);
    }

    private void loadData(final boolean onlyDB, final boolean isShowLoadingBar, final boolean isCallServer) {
        // A null Single means the view model has nothing to run, so nothing is subscribed and the
        // list view is not told the load finished.
        Single<List<MoveCarRecord>> single = viewModel.loadDataFromDB(onlyDB, isShowLoadingBar);
        if (single != null) {
            DisposableSingleObserver<List<MoveCarRecord>> observer = new DisposableSingleObserver<List<MoveCarRecord>>() {
                @Override
                public void onSuccess(@NonNull List<MoveCarRecord> movecarInfoList) {
                    removeDisposable(this);
                    // The empty view is attached only once, at the first load that finishes with
                    // no rows; after that the ListView switches between it and the list by itself.
                    if (adapter.getCount() <= 0 && listView.getEmptyView() == null) {    // 设置空白页面
                        listView.setEmptyView(emptyView);
                    }
                    adapter.notifyDataSetChanged();
                    onLoadComplete();
                    // The list from the DB is shown first, and then the view model may sync with
                    // the server, whose result arrives through obNotifyDatasetChanged.
                    if (isCallServer) {
                        viewModel.syncMoveCarRecordOnRefresh();
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    removeDisposable(this);

                    // Only HoochargeException messages are shown to the user; other errors are
                    // dropped silently.
                    if (e instanceof HoochargeException) {
                        showToast(e.getMessage());
                    }
                    if (adapter.getCount() <= 0 && listView.getEmptyView() == null) { // 设置空白页面
                        listView.setEmptyView(emptyView);
                    }
                    // After a failed load-more (isShowLoadingBar false) the adapter is not
                    // notified, but onLoadComplete still stops the list view's loading state.
                    if (isShowLoadingBar) {
                        adapter.notifyDataSetChanged();
                    }
                    onLoadComplete();
                    if (isCallServer) {
                        viewModel.syncMoveCarRecordOnRefresh();
                    }
                }
            };
            single.subscribe(observer);
            addDisposable(observer);
        }
    }
}

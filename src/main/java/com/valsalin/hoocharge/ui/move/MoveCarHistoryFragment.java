/*
 * Lists move-car history for one role, chosen by the ROLE_EXTRA argument, in a pull-to-refresh
 * list. A refresh, and every onResume, requests the first page and replaces the adapter data. A
 * load-more requests 10 rows starting at the current row count and merges them with the shown
 * rows, dropping duplicate order ids. Results reach a main-thread DisposableObserver, which also
 * switches between the list and the empty view. RecordAdapter renders each row and picks its
 * status label and time fields by role.
 */
package com.valsalin.hoocharge.ui.move;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.adapter.BaseListAdapter;
import com.valsalin.hoocharge.common.adapter.ListViewHolder;
import com.valsalin.hoocharge.entity.MoveHistoryEntity;
import com.valsalin.hoocharge.support.data.remote.request.MoveRequest;
import com.valsalin.hoocharge.widget.PullDownListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class MoveCarHistoryFragment extends Fragment {

    /**
     * Key for the int argument read in initViews. The history activity puts the tab index under
     * it.
     */
    public static final String ROLE_EXTRA = "ROLE_EXTRA";
    // 0:接收方，1:发起方
    private int role;
    private PullDownListView listView;
    private View emptyView;
    /**
     * Row offset sent with each request: 0 on refresh, and the number of rows already shown before
     * a load-more.
     */
    private int pageOffset = 0;
    private RecordAdapter adapter;
    /**
     * Kept across onCreateView calls on the same fragment instance, so the layout is inflated and
     * wired only once.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The pager can ask this fragment for its view again. Reusing rootView keeps the adapter
        // and listener from being created twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.move_car_history_fragment, container, false);
            initViews();
        }
        return rootView;
    }

    private void initViews() {
        // Arguments must be set before the view is created. A Bundle without the key yields 0, so
        // such a fragment shows the receiver list.
        role = getArguments().getInt(ROLE_EXTRA);
        listView = (PullDownListView) rootView.findViewById(R.id.lv_record);
        emptyView = rootView.findViewById(R.id.empty_view);
        adapter = new RecordAdapter();
        listView.setAdapter(adapter);
        // Pull-down reloads from the first page. Reaching the end appends the next page.
        listView.setOnLoadDataListener(new PullDownListView.OnLoadDataListener() {
            @Override
            public void onRefresh() {
                loadHistory(false);
            }

            @Override
            public void onLoadMore() {
                loadHistory(true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume resets the list to its first page, so pages appended by
        // load-more are dropped when the tab comes back.
        loadHistory(false);
    }

    /**
     * Builds an observer that merges or replaces rows, sets pageOffset, then subscribes to the
     * role's request on the main thread. onComplete decides which of the list and the empty view
     * is visible.
     */
    private void loadHistory(final boolean isLoadMore) {
        MoveRequest moveRequest = new MoveRequest();
        DisposableObserver<MoveHistoryEntity> observer = new DisposableObserver<MoveHistoryEntity>() {
            @Override
            public void onNext(MoveHistoryEntity homeScanQrcodeEntity) {
                // The loading indicator is stopped before any branch, so it ends even when the
                // body is empty.
                listView.onLoadDataComplete();
                // A null body or null rows clears the list only on refresh. On load-more the rows
                // already shown stay as they are.
                if (homeScanQrcodeEntity == null || homeScanQrcodeEntity.getRows() == null) {
                    if (!isLoadMore) {
                        adapter.refreshDatas(new ArrayList<MoveHistoryEntity.RowsBean>());
                    }
                    return;
                }
                List<MoveHistoryEntity.RowsBean> list = homeScanQrcodeEntity.getRows();
                // Merge example: shown order ids A,B,C plus a page with C,D gives A,B,C,D. The
                // first occurrence wins, so existing rows keep their place, and null rows are
                // dropped.
                if (isLoadMore) {
                    List<MoveHistoryEntity.RowsBean> origin = adapter.getDatas();
                    List<MoveHistoryEntity.RowsBean> allList = new ArrayList<>();
                    List<MoveHistoryEntity.RowsBean> needList = new ArrayList<>();
                    List<String> orderIds = new ArrayList<>();
                    allList.addAll(origin);
                    allList.addAll(list);
                    for (int i = 0; i < allList.size(); i++) {
                        MoveHistoryEntity.RowsBean bean = allList.get(i);
                        if (bean == null || orderIds.contains(bean.getOrderId())) {
                            continue;
                        }
                        needList.add(bean);
                        orderIds.add(bean.getOrderId());
                    }
                    // needList is a new list, so the adapter's current data is only read during
                    // the merge, never changed.
                    adapter.refreshDatas(needList);
                } else {
                    adapter.refreshDatas(list);
                }
            }

            @Override
            public void onError(Throwable e) {
                listView.onLoadDataComplete();
                if (!isLoadMore) {
                    adapter.refreshDatas(new ArrayList<MoveHistoryEntity.RowsBean>());
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onComplete() {
                if (adapter.getDatas().size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
            }
        };
        // The offset equals the rows now shown. For example, 20 loaded rows make the next request
        // ask for offset "20" with page size "10".
        if (isLoadMore) {
            pageOffset = adapter.getDatas().size();
        } else {
            pageOffset = 0;
        }
        // Role 0 requests receiver history and any other value requests sender history, both with
        // pages of 10.
        if (role == 0) {
            moveRequest.getReceiverHistory(String.valueOf(pageOffset), "10").
                    observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        } else {
            moveRequest.getSenderHistory(String.valueOf(pageOffset), "10").observeOn(
                    AndroidSchedulers.mainThread()).subscribe(observer);
        }

    }

    /**
     * Inner class so that bindItemView can read the fragment's role when it picks labels and
     * times.
     */
    public class RecordAdapter extends BaseListAdapter<MoveHistoryEntity.RowsBean> {

        @Override
        protected int getLayoutId() {
            return R.layout.item_move_record;
        }

        @Override
        protected void bindItemView(ListViewHolder vh, int position, Context mContext) {
            MoveHistoryEntity.RowsBean item = datas.get(position);
            // Null rows are hidden. Non-null rows are set back to VISIBLE because row views are
            // recycled.
            if (item == null) {
                vh.getConverView().setVisibility(View.GONE);
                return;
            } else {
                vh.getConverView().setVisibility(View.VISIBLE);
            }
            TextView status = vh.getItemView(R.id.tv_status);
            // An empty status shows the generic ended label. Each listed code maps to a fixed
            // label, and any other code falls to the same ended label. The two roles show the same
            // labels except for the wording of "11", "12" and "52".
            if (!TextUtils.isEmpty(item.getStatus())) {
                if (role == 0) {
                    switch (item.getStatus()) {
                        case "21":
                            status.setText("移车报名已取消");
                            break;
                        case "22":
                        case "13":
                            status.setText("移车已超时");
                            break;
                        case "50":
                            status.setText("移车已完成");
                            break;
                        case "51":
                            status.setText("移车超时未确认");
                            break;
                        case "52":
                            status.setText("移车被终止");
                            break;
                        case "12":
                            status.setText("移车被取消");
                            break;
                        case "11":
                            status.setText("移车已婉拒");
                            break;
                        default:
                            status.setText("移车已结束");
                            break;
                    }
                } else {
                    switch (item.getStatus()) {
                        case "11":
                            status.setText("移车被拒绝");
                            break;
                        case "12":
                            status.setText("移车已取消");
                            break;
                        case "13":
                        case "22":
                            status.setText("移车已超时");
                            break;
                        case "21":
                            status.setText("移车报名已取消");
                            break;
                        case "50":
                            status.setText("移车已完成");
                            break;
                        case "51":
                            status.setText("移车超时未确认");
                            break;
                        case "52":
                            status.setText("移车已终止");
                            break;
                        default:
                            status.setText("移车已结束");
                            break;
                    }
                }
            } else {
                status.setText("移车已结束");
            }

            TextView placeName = vh.getItemView(R.id.tv_place_name);
            // A null place name blanks the place, carport and plate lines together, even when
            // carport or plate have values.
            placeName.setText(item.getPlaceName() == null ? "" : ("充 电 点：" + item.getPlaceName()));

            TextView placeNum = vh.getItemView(R.id.tv_place_num);
            placeNum.setText(item.getPlaceName() == null ? "" : ("车 位 号：" + item.getCarportNo()));

            TextView carNum = vh.getItemView(R.id.tv_car_num);
            // When a place name exists but the plate is empty, the plate line shows "-".
            if (TextUtils.isEmpty(item.getPlateNumber())) {
                carNum.setText(item.getPlaceName() == null ? "" : "车 牌 号：-");
            } else {
                carNum.setText(item.getPlaceName() == null ? "" : ("车 牌 号：" + item.getPlateNumber()));
            }
            TextView startTime = vh.getItemView(R.id.tv_start_time);
            TextView endTime = vh.getItemView(R.id.tv_end_time);
            TextView sign = vh.getItemView(R.id.tv_sign);
            // The sign line is shown only for a non-empty desc, and its visibility is reset on
            // every bind.
            if (!TextUtils.isEmpty(item.getDesc())) {
                sign.setText(item.getDesc());
                sign.setVisibility(View.VISIBLE);
            } else {
                sign.setVisibility(View.GONE);
            }
            // Role 0 shows receiver times and role 1 shows sender times. Each line is hidden when
            // its value is empty, which resets the state left by a recycled row.
            if (role == 0) {
                if (!TextUtils.isEmpty(item.getReceiverStartTime())) {
                    startTime.setText("发起时间：" + item.getReceiverStartTime());
                    startTime.setVisibility(View.VISIBLE);
                } else {
                    startTime.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(item.getReceiverEndTime())) {
                    endTime.setText("结束时间：" + item.getReceiverEndTime());
                    endTime.setVisibility(View.VISIBLE);
                } else {
                    endTime.setVisibility(View.GONE);
                }

            } else {
                if (!TextUtils.isEmpty(item.getSenderStartTime())) {
                    startTime.setText("发起时间：" + item.getSenderStartTime());
                    startTime.setVisibility(View.VISIBLE);
                } else {
                    startTime.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(item.getSenderEndTime())) {
                    endTime.setText("结束时间：" + item.getSenderEndTime());
                    endTime.setVisibility(View.VISIBLE);
                } else {
                    endTime.setVisibility(View.GONE);
                }
            }
        }
    }
}

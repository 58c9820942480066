/*
 * Shows the trade records of one trade type in a pull-down list. onViewCreated reads the type from
 * the arguments and passes it to initContent. initContent builds the record and charge view models
 * and the adapter, which gets the record model's data list. It then wires refresh and load-more to
 * loadRecords, starts the first load and the sync, and for type 2 also listens for charge results
 * on RxBus. onDestroyView undoes the callback and bus registration and releases the adapter and
 * both models.
 */
package com.valsalin.hoocharge.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.Observable;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.rxbus.RxBus;
import com.valsalin.hoocharge.entity.dto.ChargeParamDTO;
import com.valsalin.hoocharge.entity.trade.TradeDataRecord;
import com.valsalin.hoocharge.ui.BaseFragment;
import com.valsalin.hoocharge.ui.pile.HandleChargeDialogHelper;
import com.valsalin.hoocharge.viewmodel.pile.StartChargeVm;
import com.valsalin.hoocharge.viewmodel.user.TradeRecordVm;
import com.valsalin.hoocharge.widget.PullDownListView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 交易记录fragment
 */
public class TradeRecordFragment extends BaseFragment {

    private PullDownListView tradeRecordListView;
    private TradeRecordAdapter adapter;
    private View emptyView;

    private TradeRecordVm tradeRecordVm;
    private StartChargeVm startChargeVm;
    /**
     * Kept as a field so onDestroyView can remove this same callback instance from obFinishUI.
     */
    private Observable.OnPropertyChangedCallback finishUiCallback;

    public TradeRecordFragment() {
        // Required empty public constructor
    }

    /**
     * A null tradeType leaves the fragment without arguments, so onViewCreated falls back to -1.
     */
    public static TradeRecordFragment newInstance(@Nullable Integer tradeType) {
        TradeRecordFragment fragment = new TradeRecordFragment();
        if (tradeType != null) {
            Bundle args = new Bundle();
            args.putInt("tradeType", tradeType);
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * Only called when tradeType is 2. Each ChargeParamDTO posted on the bus goes to the dialog
     * helper, and a toast is the fallback. The observer is tracked through addDisposable, and the
     * bus registration is undone in onDestroyView.
     */
    private void observeChargeResult() {
        RxBus.getDefault().register(this);
        DisposableObserver<ChargeParamDTO> paramDispose = new DisposableObserver<ChargeParamDTO>() {
            @Override
            public void onNext(@NonNull ChargeParamDTO chargeParamDTO) {
                // The message is read before the helper runs but is only shown when the helper
                // reports that no QR code dialog was shown.
                String chargeMsg = chargeParamDTO.getException().getMessage();
                boolean showQrCode = HandleChargeDialogHelper.handleChargeDialog(getActivity(),
                        chargeParamDTO, startChargeVm);
                if (!showQrCode)
                    showToast(chargeMsg);
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        // Delivered on the main thread because onNext opens dialogs and shows toasts.
        RxBus.getDefault().ofType(ChargeParamDTO.class).observeOn(AndroidSchedulers.mainThread()).subscribe(paramDispose);
        addDisposable(paramDispose);
    }

    /**
     * 初始化界面
     *
     * @param view      根view
     * @param tradeType 交易类型
     */
    private void initContent(View view, final int tradeType) {
        tradeRecordVm = new TradeRecordVm(tradeType);
        //实例化ViewModel
        startChargeVm = new StartChargeVm(createShowLoadingCallback(), createHideLoadingCallback());
        //obFinishUI 为 true 时关闭当前页面
        finishUiCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The callback fires on every change of obFinishUI, so the value itself must be
                // true before the host activity is finished.
                if (startChargeVm != null && startChargeVm.obFinishUI.get())
                    getActivity().finish();
            }
        };
        startChargeVm.obFinishUI.addOnPropertyChangedCallback(finishUiCallback);

        tradeRecordListView = (PullDownListView) view.findViewById(R.id.charging_lv_trade_record);
        emptyView = view.findViewById(R.id.empty_view);
        // The adapter gets a weak reference to the activity, both view models and the same data
        // list that loadRecords later refreshes through notifyDataSetChanged.
        adapter = new TradeRecordAdapter(tradeType, new WeakReference<>(getActivity()),
                tradeRecordVm.getDataList(), tradeRecordVm, startChargeVm, createShowLoadingCallback(), createHideLoadingCallback());
        tradeRecordListView.setAdapter(adapter);
        tradeRecordListView.setOnLoadDataListener(new PullDownListView.OnLoadDataListener() {

            @Override
            public void onRefresh() {
                // Both user-triggered loads pass checkNetWork as true, unlike the first load in
                // initContent; only refresh restarts from the beginning.
                loadRecords(true, true);
            }

            @Override
            public void onLoadMore() {
                loadRecords(true, false);
            }
        });

        //加载记录
        loadRecords(false, false);
        // The sync is started after the first database load has been requested.
        tradeRecordVm.syncTradeRecord();
        if (tradeType == 2)
            observeChargeResult();
    }

    /**
     * 加载
     */
    private void loadRecords(boolean checkNetWork, boolean fromStart) {
        Single<List<TradeDataRecord>> loadObservable = tradeRecordVm.loadDataFromDB(checkNetWork, fromStart);
        if (loadObservable != null) {
            DisposableSingleObserver<List<TradeDataRecord>> disposableSingleObserver = new DisposableSingleObserver<List<TradeDataRecord>>() {
                @Override
                public void onSuccess(@NonNull List<TradeDataRecord> recordList) {
                    // The Single has finished, so its observer no longer needs to be tracked for
                    // disposal.
                    removeDisposable(this);
                    // The empty view is attached once, on the first result that leaves the adapter
                    // empty, and getEmptyView then stops it from being set again.
                    if (adapter.getCount() <= 0 && tradeRecordListView.getEmptyView() == null)
                        tradeRecordListView.setEmptyView(emptyView);
                    adapter.notifyDataSetChanged();
                    finishLoading();
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    removeDisposable(this);
                    if (adapter.getCount() <= 0 && tradeRecordListView.getEmptyView() == null)
                        tradeRecordListView.setEmptyView(emptyView);
                    // After a failed load, the list is redrawn only for a load from the start. A
                    // failed load-more leaves the shown rows without a notify.
                    if (fromStart)
                        adapter.notifyDataSetChanged();
                    finishLoading();
                }
            };
            loadObservable.subscribe(disposableSingleObserver);
            addDisposable(disposableSingleObserver);
        }
    }

    private void finishLoading() {
        tradeRecordListView.onLoadDataComplete();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.trade_record_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // -1 is used when there are no arguments or the key is absent.
        int tradeType = -1;
        Bundle bundle = getArguments();
        if (bundle != null)
            tradeType = bundle.getInt("tradeType", -1);
        initContent(view, tradeType);
    }

    @Override
    public void onDestroyView() {
        // The adapter is released first. Then the finish callback and bus registration are
        // removed. Each view model gets onHostDestroyed before release, and all of this runs
        // before the superclass tears down the view.
        adapter.release();
        startChargeVm.obFinishUI.removeOnPropertyChangedCallback(finishUiCallback);
        RxBus.getDefault().unregister(this);
        tradeRecordVm.onHostDestroyed();
        tradeRecordVm.release();
        startChargeVm.onHostDestroyed();
        startChargeVm.release();
        super.onDestroyView();
    }
}

/*
 * Shows one or more running charging sessions as pages of a ViewPager. Each page is a
 * PileChargingItemVm held by a PileChargingVm, which is built from the ChargingRecord list in the
 * fragment arguments. onCreateView creates the view model and three shared observers (stop, scan,
 * account detail) that the items emit into. onViewCreated then wires the views and registers a
 * local broadcast receiver, and both steps do nothing when no records arrived. Broadcasts about
 * role switches, finished charges and place ids refresh the pager, open a finished or error
 * dialog, or load the place label. Removing the last session asks HomeActivity2 to drop the
 * fragment.
 */
package com.valsalin.hoocharge.ui.pile;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.common.util.UIHelper;
import com.valsalin.hoocharge.databinding.PileChargingFragmentBinding;
import com.valsalin.hoocharge.entity.chargingpile.ChargingPile2;
import com.valsalin.hoocharge.entity.chargingrecord.ChargingRecord;
import com.valsalin.hoocharge.model.pile.PileCostDetailModel;
import com.valsalin.hoocharge.model.pile.PileScanModel;
import com.valsalin.hoocharge.support.webview.WebActHelper;
import com.valsalin.hoocharge.ui.BaseFragment;
import com.valsalin.hoocharge.ui.HomeActivity2;
import com.valsalin.hoocharge.ui.ScanActivity;
import com.valsalin.hoocharge.ui.common.CommonDialog;
import com.valsalin.hoocharge.ui.place.AccountDetailActivity;
import com.valsalin.hoocharge.ui.user.UserLoginRegActivity;
import com.valsalin.hoocharge.util.DateUtils;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.util.ToastUtils;
import com.valsalin.hoocharge.viewmodel.pile.PileChargingItemVm;
import com.valsalin.hoocharge.viewmodel.pile.PileChargingVm;
import com.zhuge.analysis.stat.ZhugeioInstrumented;
import com.zhuge.analysis.util.AutoTrackHelper;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;

/**
 * BaseFragment supplies the binding and viewModel fields, the disposable set and the
 * loading-dialog helpers that this class uses throughout.
 */
public class PileChargingFragment extends BaseFragment<PileChargingFragmentBinding, PileChargingVm> {

    /**
     * Set in initViews to 27dp in pixels and used as the pager's side padding only in multi-page
     * mode, so neighbouring pages show at the edges; verticalPadding is always 0.
     */
    private int horizontalPadding;
    private int verticalPadding;

    /**
     * These view references are filled in initViews, which only runs when a view model exists, so
     * updateLayout and loadPlaceNature must not run before onViewCreated has wired them.
     */
    private View headerView;
    private TextView titleView;
    private TextView chargeAnotherView;
    private TextView signView;
    private ViewGroup containerLayout;

    /**
     * Replaced with a fresh adapter on every updateLayout call; the page transformer and the
     * property callback read this field, so they always see the current adapter.
     */
    private PileChargingAdapter adapter;
    private ViewPager viewPager;

    /**
     * The three observers are created once in onCreateView and passed into the view model;
     * addCharging hands the same instances to every item added later, so all pages share them.
     */
    private DisposableObserver<Long> stopObserver;
    private DisposableObserver<Long> accountDetailObserver;
    private DisposableObserver<Long> scanObserver;

    /**
     * Registered in onViewCreated and unregistered in onDestroyView, so broadcasts are only
     * handled while a view exists.
     */
    private BroadcastReceiver receiver;
    /**
     * Kept in a field so onDestroyView can detach exactly this callback from ofCanChargeAnother.
     */
    private Observable.OnPropertyChangedCallback propertyChangedCallback;

    /**
     * Replays finished dialogs for items whose completed flag is 1; showFinishedDialog skips items
     * already shown and does nothing while the fragment is invisible, so repeated calls from
     * onResume and onHiddenChanged do not stack dialogs.
     */
    private void showCompletedDialogs() {
        if (canOperateUi() && viewModel != null) {
            for (PileChargingItemVm itemVm : viewModel.getItemVmList()) {
                if (itemVm.getCompleted() != null && itemVm.getCompleted() == 1) {
                    showFinishedDialog(itemVm);
                }
            }
        }
    }

    /**
     * Stores the records under the key "data", the same key onCreateView reads back.
     */
    public static PileChargingFragment newInstance(ArrayList<ChargingRecord> recordList) {
        PileChargingFragment pileChargingFragment = new PileChargingFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", recordList);
        pileChargingFragment.setArguments(args);
        return pileChargingFragment;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated before the argument check, so a root view is returned even when
        // there is nothing to show.
        binding = DataBindingUtil.inflate(inflater, R.layout.pile_charging_fragment, container, false);
        Bundle bundle = getArguments();
        ArrayList<ChargingRecord> recordList =
                bundle == null ? null : (ArrayList) bundle.getParcelableArrayList("data");
        // With no records, viewModel stays null; onViewCreated, onStart, onStop and
        // onHiddenChanged all check for null and then do nothing.
        if (recordList == null || recordList.isEmpty()) {
            return binding.getRoot();
        }
        // The observers must exist before the view model because its constructor takes them; each
        // getter returns the existing field if it is set, so a recreated view reuses the same
        // instances.
        stopObserver = getStopObserver();
        addDisposable(stopObserver);
        scanObserver = getScanObserver();
        addDisposable(scanObserver);
        accountDetailObserver = getAccountDetailObserver();
        addDisposable(accountDetailObserver);
        // The loading callbacks come from the base class, so the view model can show and hide the
        // shared loading dialog.
        viewModel = new PileChargingVm(recordList, createShowLoadingCallback(), createHideLoadingCallback(), stopObserver, scanObserver,
                accountDetailObserver);
        binding.setVm(viewModel);
        return binding.getRoot();
    }

    private void registerReceiver2() {
        receiver = new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                // Each branch assumes initViews has already run, because it uses viewModel,
                // adapter or signView.
                switch (intent.getAction()) {
                    case "com.valsalin.hoocharge.intent.action.SWITCH_ROLE":
                        // Setting null fires propertyChangedCallback, which hides the
                        // charge-another button and refreshes the pages until a new value is set.
                        viewModel.ofCanChargeAnother.set(null);
                        adapter.notifyDataSetChanged();
                        viewModel.canChargeAnother();
                        break;
                    case "com.valsalin.hoocharge.intent.action.CHARGE_COMPLETED": {
                        // Any missing extra falls back to -1 or null; an rid of -1 fails the rid
                        // >= 0 checks below, so no dialog is shown for it.
                        final int errorCode = intent.getIntExtra("stop_reason_code", -1);
                        final String errorMsg = intent.getStringExtra("stop_reason_detail");
                        final long rid = intent.getLongExtra("data", -1);
                        final String pid = intent.getStringExtra("stop_pid");
                        // The listed codes take the error-dialog path when a message is present;
                        // every other code goes to default and shows the plain finished dialog.
                        switch (errorCode) {
                            //快速再来一次
                            case 0:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 13:
                            case 14:
                            case 15: {
                                // With no message the listed codes act like the default case: only
                                // a valid rid gets a finished dialog, and the break leaves the
                                // inner switch.
                                if (TextUtils.isEmpty(errorMsg)) {
                                    if (rid >= 0) {
                                        showFinishedDialog(viewModel.getItemVmByRid(rid));
                                    }
                                    break;
                                }
                                // An rid with no matching page ends onReceive at once; a page
                                // removed earlier cannot get an error dialog.
                                if (viewModel.getItemVmByRid(rid) == null) {
                                    return;
                                }
                                // The flag is set right after the error dialog opens, so a later
                                // showFinishedDialog for the same rid returns early and the error
                                // dialog replaces the finished one.
                                if (isVisible() && !viewModel.getItemVmByRid(rid).isHasShowFinishedDialog()) {
                                    CommonDialog.showPileErrorDialog(getActivity(), errorMsg, errorCode,
                                            new CommonDialog.PileErrorDialogCallBack() {
                                                // The item is looked up again at dismissal time, not
                                                // captured, so it reflects the list as it is when
                                                // the dialog closes.
                                                @Override public void onDismissDialog() {
                                                    removeItem(viewModel.getItemVmByRid(rid));
                                                }

                                                // Fetches the pile by the pid from the broadcast and
                                                // opens its detail screen with the receiver's
                                                // context; a failed fetch only shows the error
                                                // message as a toast.
                                                @Override public void onStartAgain() {
                                                    DisposableObserver<ChargingPile2> observer =
                                                            new DisposableObserver<ChargingPile2>() {
                                                                @Override public void onNext(ChargingPile2 pile) {
                                                                    if (pile != null) {
                                                                        PileDetailActivity.goToPileDetailActivity(context,
                                                                                pile.getPile());
                                                                    }
                                                                }

                                                                @Override public void onError(Throwable e) {
                                                                    ToastUtils.showToast(e.getMessage());
                                                                }

                                                                @Override public void onComplete() {

                                                                }
                                                            };
                                                    PileScanModel model = new PileScanModel();
                                                    io.reactivex.Observable<ChargingPile2> data = model.getPileDetail(pid);
                                                    // Results are moved to the main thread because
                                                    // onNext starts an activity and onError shows a
                                                    // toast.
                                                    data.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
                                                }
                                            });
                                    viewModel.getItemVmByRid(rid).setHasShowFinishedDialog(true);
                                }
                                break;
                            }
                            default:
                                // Codes outside the list skip the error dialog and go straight to
                                // the finished dialog for a valid rid.
                                if (rid >= 0) {
                                    showFinishedDialog(viewModel.getItemVmByRid(rid));
                                }
                                break;
                        }
                        break;
                    }
                    // The place label only appears in the single-page header, so the lookup runs
                    // only when exactly one session is shown.
                    case "com.valsalin.hoocharge.intent.action.CHARGE_CHARGE_GET_PLACE_ID":
                        if (viewModel != null && viewModel.getItemVmList() != null
                                && viewModel.getItemVmList().size() == 1) {
                            loadPlaceNature();
                        }
                        break;
                }
            }
        };
        // One filter covers all three actions; registration uses the application context through
        // LocalBroadcastManager, so only in-app broadcasts arrive.
        IntentFilter filter = new IntentFilter("com.valsalin.hoocharge.intent.action.SWITCH_ROLE");
        filter.addAction("com.valsalin.hoocharge.intent.action.CHARGE_COMPLETED");
        filter.addAction("com.valsalin.hoocharge.intent.action.CHARGE_CHARGE_GET_PLACE_ID");
        LocalBroadcastManager.getInstance(AppContext.getInstance()).registerReceiver(receiver, filter);
    }

    /**
     * When the user is logged in (uid set and token not blank), a scan event opens the scanner for
     * charging; otherwise the event is ignored, unlike the charge-another button, which sends the
     * user to login.
     */
    private DisposableObserver<Long> getScanObserver() {
        if (scanObserver != null) {
            return scanObserver;
        }
        return new DisposableObserver<Long>() {
            @Override public void onNext(@NonNull Long aLong) {
                if (UserMemoryCache.getInstance().getUid() != null &&
                        !StringUtils.isBlank(UserMemoryCache.getInstance().getToken())) {
                    ScanActivity.openForCharge(getActivity());
                }
            }

            @Override public void onError(@NonNull Throwable e) {

            }

            @Override public void onComplete() {

            }
        };
    }

    /**
     * The Long received is passed on as the account id when opening the bill detail screen; the
     * two null arguments are passed unchanged.
     */
    private DisposableObserver<Long> getAccountDetailObserver() {
        if (accountDetailObserver != null) {
            return accountDetailObserver;
        }
        return new DisposableObserver<Long>() {
            @Override public void onNext(@NonNull Long accountId) {
                //访问账单详情页面
                AccountDetailActivity.gotoAccountDetailActivity(getActivity(), accountId, null, null);
            }

            @Override public void onError(@NonNull Throwable e) {

            }

            @Override public void onComplete() {

            }
        };
    }

    /**
     * The Long received is a record id; a confirm dialog is shown only while the fragment is
     * visible, and only pressing confirm calls stopCharge2 with that id.
     */
    private DisposableObserver<Long> getStopObserver() {
        if (stopObserver != null) {
            return stopObserver;
        }
        return new DisposableObserver<Long>() {
            @Override public void onNext(@NonNull final Long rid) {
                if (!isVisible()) {
                    return;
                }
                String msg = AppContext.getInstance().getString(R.string.charging_stop_message);
                String confirmBtn = AppContext.getInstance().getString(R.string.charging_stop_confirm);
                CommonDialog.OnConfirmListener confirmListener = new CommonDialog.OnConfirmListener() {
                    @Override public void onConfirm() {
                        stopCharge2(rid);
                    }
                };
                CommonDialog.showConfirmCancelDialog(getActivity(), null, msg, confirmBtn, null, confirmListener);
            }

            @Override public void onError(@NonNull Throwable e) {

            }

            @Override public void onComplete() {

            }
        };
    }

    /**
     * Only unregisters if registration happened, which is not the case when no records were given.
     */
    private void unregisterReceiver2() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(AppContext.getInstance()).unregisterReceiver(receiver);
        }
    }

    /**
     * Reads the place id of the first page, so it is only meaningful in single-page mode; any
     * exception while building the request is caught and the label is left as it was.
     */
    private void loadPlaceNature() {
        try {
            long placeId = viewModel.getItemVmList().get(0).getPlaceId();
            PileCostDetailModel pileCostDetailModel = new PileCostDetailModel();
            Single<String> single = pileCostDetailModel.getPlaceNature(placeId);
            DisposableSingleObserver<String> disposableObserver = new DisposableSingleObserver<String>() {
                // The Single ends after one result, so the observer removes itself from the
                // disposable set first. "1" or "2" shows the 非自营 label, "3" shows 自营, and null or
                // any other value hides the label.
                @Override public void onSuccess(String videoAdCopyBean) {
                    removeDisposable(this);
                    try {
                        if (TextUtils.equals(videoAdCopyBean, "1")) {
                            signView.setVisibility(View.VISIBLE);
                            signView.setText("非自营");
                        } else if (TextUtils.equals(videoAdCopyBean, "2")) {
                            signView.setVisibility(View.VISIBLE);
                            signView.setText("非自营");
                        } else if (TextUtils.equals(videoAdCopyBean, "3")) {
                            signView.setVisibility(View.VISIBLE);
                            signView.setText("自营");
                        } else {
                            signView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {

                    }
                }

                // Errors only remove the observer from the disposable set and leave the label
                // unchanged.
                @Override public void onError(Throwable e) {
                    removeDisposable(this);
                }
            };
            // onTerminateDetach drops the chain's references once it ends; observeOn moves the
            // result to the main thread because signView is updated there.
            single.onTerminateDetach().observeOn(AndroidSchedulers.mainThread()).subscribe(disposableObserver);
            addDisposable(disposableObserver);
        } catch (Exception e) {

        }
    }

    /**
     * viewPager is null until initViews runs. The bounds check keeps a stale page index from
     * reading past a list that has just shrunk.
     */
    private void refreshCurrentPrice() {
        if (viewPager == null) {
            return;
        }
        int position = viewPager.getCurrentItem();
        if (position >= 0 && position < viewModel.getItemVmList().size()) {
            PileChargingItemVm itemVm = viewModel.getItemVm(position);
            if (itemVm != null) {
                //refresh current price
                itemVm.getPriceFromServer();
            }
        }
    }

    /**
     * Runs only when a view model exists, because it reads the item list and the
     * ofCanChargeAnother field.
     */
    private void initViews(View view) {
        horizontalPadding = UIHelper.convertDpToPxInt(getActivity(), 27);
        verticalPadding = 0;
        headerView = view.findViewById(R.id.charging_header);
        titleView = view.findViewById(R.id.common_header_tv_title);
        signView = view.findViewById(R.id.common_header_iv_sign);
        containerLayout = view.findViewById(R.id.charging_ll_container);
        chargeAnotherView = view.findViewById(R.id.charging_tv_charge_another);
        chargeAnotherView.setOnClickListener(new View.OnClickListener() {
            @Override
            @ZhugeioInstrumented
            public void onClick(View v) {
                // A logged-out user (no uid or blank token) goes to login; otherwise the scanner
                // opens. The click is tracked on both paths.
                if (UserMemoryCache.getInstance().getUid() == null ||
                        StringUtils.isBlank(UserMemoryCache.getInstance().getToken())) {
                    startActivity(new Intent(getActivity(), UserLoginRegActivity.class));
                } else {
                    ScanActivity.openForCharge(getActivity());
                }
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
        // This first adapter is replaced almost at once by updateLayout below; the transformer
        // reads the field, so it uses whichever adapter is current.
        adapter = new PileChargingAdapter(viewModel.getItemVmList());
        viewPager = view.findViewById(R.id.charging_vp_charge);
        viewPager.setPageMargin(UIHelper.convertDpToPxInt(getActivity(), 5));
        // Scales pages by distance from centre: position 0 gives 1.0, ±0.5 gives 0.95 + 0.05 × 0.5
        // = 0.975, and anything beyond ±1 gives 0.95; a lone page always stays at full size.
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override public void transformPage(@NonNull View page, float position) {
                if (adapter.getCount() <= 1) {
                    page.setScaleX(1.0f);
                    page.setScaleY(1.0f);
                    return;
                }
                if (position < -1.0f || position > 1.0f) {
                    page.setScaleX(0.95f);
                    page.setScaleY(0.95f);
                    return;
                }
                float ratio = Math.abs(position);
                float scale = 0.95f + 0.05f * (1.0f - ratio);
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Changing the selected page recomputes the summary in the view model.
            @Override public void onPageSelected(int position) {
                viewModel.computeSummary();
            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(adapter);

        // Applies the single- or multi-page layout for the initial count and installs the adapter
        // the pager actually uses.
        updateLayout(viewModel.getItemVmList().size());

        // The button shows only when the flag is true and there is more than one page; the adapter
        // is also refreshed so page views pick up the new flag.
        propertyChangedCallback = new Observable.OnPropertyChangedCallback() {
            @Override public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.ofCanChargeAnother.get() != null && viewModel.ofCanChargeAnother.get() &&
                        adapter.getCount() > 1) {
                    chargeAnotherView.setVisibility(View.VISIBLE);
                } else {
                    chargeAnotherView.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }
        };
        viewModel.ofCanChargeAnother.addOnPropertyChangedCallback(propertyChangedCallback);
    }

    /**
     * Count 1 takes the place name as title and loads the place label; 0 or more than 1 leaves the
     * title empty. Count 0 or 1 gives an unpadded pager with a white header, no container and no
     * summary. More than 1 adds 27dp padding, hides the header, shows the container and starts the
     * summary.
     */
    private void updateLayout(int viewCount) {
        String title = null;
        if (viewCount == 1) {
            title = viewModel.getItemVmList().get(0).ofPlaceName.get();
            loadPlaceNature();
        }
        titleView.setText(title == null ? "" : title);

        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        if (viewCount <= 1) {
            viewPager.setPadding(0, 0, 0, 0);
            headerView.setVisibility(View.VISIBLE);
            headerView.setBackgroundColor(0xffffffff);
            ((LinearLayout.LayoutParams) params).bottomMargin = 0;
            containerLayout.setVisibility(View.GONE);
            viewModel.stopComputeSummary();
        } else {
            viewPager.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            headerView.setVisibility(View.GONE);
            headerView.setBackgroundColor(0x0);
            ((LinearLayout.LayoutParams) params).bottomMargin = UIHelper.convertDpToPxInt(getActivity(), 10);
            containerLayout.setVisibility(View.VISIBLE);
            // In this branch there are always at least two pages, so only the flag decides whether
            // the button shows, matching propertyChangedCallback.
            if (viewModel.ofCanChargeAnother.get() != null && viewModel.ofCanChargeAnother.get()) {
                chargeAnotherView.setVisibility(View.VISIBLE);
            } else {
                chargeAnotherView.setVisibility(View.GONE);
            }
            viewModel.startComputeSummary();
        }
        // A new adapter makes the pager rebuild every page from the current list after items are
        // added or removed.
        adapter = new PileChargingAdapter(viewModel.getItemVmList());
        viewPager.setAdapter(adapter);
        // Reapplying the mutated params triggers a new layout pass so the bottom margin change
        // takes effect.
        viewPager.setLayoutParams(params);
        viewModel.canChargeAnother();
    }

    /**
     * Needs a non-null view model, so the fragment must have been created with at least one
     * record. The new item gets the shared observers, then the layout is recomputed for the new
     * count.
     */
    public void addCharging(ChargingRecord record) {
        viewModel.addChargingItem(record, stopObserver, scanObserver, accountDetailObserver);
        updateLayout(viewModel.getItemVmList().size());
    }

    /**
     * Does nothing once the UI can no longer be touched. A positive score is toasted before
     * removal; a count of zero afterwards casts the host to HomeActivity2 and asks it to remove
     * this fragment.
     */
    private void removeItem(PileChargingItemVm itemVm) {
        if (!canOperateUi()) {
            return;
        }
        if (itemVm.getScore() != null && itemVm.getScore() > 0) {
            showToast(String.format(AppContext.getInstance().getString(R.string.charging_get_score), itemVm.getScore()));
        }
        viewModel.removeItemVm(itemVm);
        int viewCount = viewModel.getItemVmList().size();
        updateLayout(viewCount);
        if (viewCount == 0) {
            ((HomeActivity2) getActivity()).removeChargingFragment();
        }
    }

    /**
     * Returns early for a null item, an invisible fragment or an item already marked as shown;
     * otherwise it fills the summary dialog and marks the item at the end, so each session gets
     * the dialog at most once.
     */
    private void showFinishedDialog(final PileChargingItemVm vm) {
        if (vm == null) {
            return;
        }
        if (!isVisible()) {
            return;
        }
        if (vm.isHasShowFinishedDialog()) {
            return;
        }
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog_base_style);
        View view = View.inflate(getActivity(), R.layout.charging_finished_dialog, null);
        //site name
        if (!StringUtils.isBlank(vm.getPlaceName())) {
            ((TextView) view.findViewById(R.id.tv_place_name)).setText(vm.getPlaceName());
        }
        //carport no
        if (!StringUtils.isBlank(vm.getCarport())) {
            ((TextView) view.findViewById(R.id.tv_carport)).setText(vm.getCarport());
        }
        //real cost
        if (vm.ofRealMoney != null) {
            ((TextView) view.findViewById(R.id.tv_real_cost)).setText(vm.ofRealMoney.get() + "元");
        }
        //effective charging time
        ((TextView) view.findViewById(R.id.tv_time)).setText(DateUtils.secondsToDurationTime2(vm.getDuration()));
        //total electricity
        ((TextView) view
                .findViewById(R.id.tv_ammeter))
                .setText(vm.getAmmeter() + AppContext.getInstance().getString(R.string.charging_ammeter_unit));
        //remark
        if (!StringUtils.isBlank(vm.getRemark())) {
            ((TextView) view.findViewById(R.id.tv_remark)).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.tv_remark)).setText(vm.getRemark());
        } else {
            // The remark row is hidden whenever the remark is blank.
            view.findViewById(R.id.tv_remark).setVisibility(View.GONE);
        }
        //feedback
        View llFeedback = view.findViewById(R.id.ll_feedback);
        // Only a charge status of 3 shows the feedback row and hides the placeholder view; any
        // other value, or null, does the opposite.
        if (vm.getChargeStatus() != null && vm.getChargeStatus() == 3) {
            llFeedback.setOnClickListener(new View.OnClickListener() {
                @Override
                @ZhugeioInstrumented
                public void onClick(View v) {
                    if (canOperateUi()) {
                        WebActHelper.goToWebView(getActivity(),
                                WebActHelper.setHeadHide("https://web.charging.example/views/webview/v2/feedback.html"));
                    }
                    AutoTrackHelper.trackViewOnClick(v);
                }
            });
            llFeedback.setVisibility(View.VISIBLE);
            view.findViewById(R.id.view_holder).setVisibility(View.GONE);
        } else {
            llFeedback.setVisibility(View.GONE);
            view.findViewById(R.id.view_holder).setVisibility(View.VISIBLE);
        }

        //discount
        //original cost
        ((TextView) view.findViewById(R.id.tv_original_cost)).setText(vm.getMoney() + "元");
        // The discount row appears only with a non-blank package name; inside it a blank or
        // missing discount amount is shown as "0元".
        ObservableField<String> packageName = vm.ofPackageName;
        if (packageName != null && !StringUtils.isBlank(packageName.get())) {
            ((TextView) view.findViewById(R.id.tv_package_name)).setText(vm.ofPackageName.get());
            view.findViewById(R.id.ll_discount).setVisibility(View.VISIBLE);
            ObservableField<String> preferentialMoney = vm.ofPreferentialMoney;
            if (preferentialMoney != null && !StringUtils.isBlank(preferentialMoney.get())) {
                ((TextView) view.findViewById(R.id.tv_discount_cost)).setText(vm.ofPreferentialMoney.get() + "元");
            } else {
                ((TextView) view.findViewById(R.id.tv_discount_cost)).setText("0元");
            }
        } else {
            view.findViewById(R.id.ll_discount).setVisibility(View.GONE);
        }
        // The dialog cannot be cancelled, so this close button is the only way out; it dismisses
        // the dialog and then removes the session page.
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @ZhugeioInstrumented
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                removeItem(vm);
                AutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Decor padding is cleared and the width set to 85% of the display width, e.g. 1080 px
        // gives 918 px, while the height wraps the content.
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        lp.width = (int) (d.getWidth() * 0.85f);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        dialog.setContentView(view);
        // Back presses and outside touches are both disabled, so the close button must be used.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Marking the item after show() is what stops the broadcast receiver, stopCharge2 and
        // showCompletedDialogs from opening a second dialog for it.
        vm.setHasShowFinishedDialog(true);
    }

    /**
     * The receiver and callback are removed before super; viewModel is null when no records were
     * given, and then there is no callback to remove.
     */
    @Override public void onDestroyView() {
        unregisterReceiver2();
        if (viewModel != null) {
            viewModel.ofCanChargeAnother.removeOnPropertyChangedCallback(propertyChangedCallback);
        }
        super.onDestroyView();
    }

    /**
     * While hidden, the summary is stopped. When shown again, the fragment resumes it, recomputes
     * the charge-another flag, refreshes the current price and replays finished dialogs skipped
     * because showFinishedDialog needs the fragment visible.
     */
    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (viewModel == null) {
            return;
        }
        if (!hidden) {
            viewModel.startComputeSummary();
            viewModel.canChargeAnother();
            refreshCurrentPrice();
            showCompletedDialogs();
        } else {
            viewModel.stopComputeSummary();
        }
    }

    /**
     * Replays finished dialogs for sessions that completed while the fragment was not resumed.
     */
    @Override public void onResume() {
        super.onResume();
        showCompletedDialogs();
    }

    /**
     * Starts the summary and refreshes the current price each time the fragment becomes visible;
     * with no records there is nothing to start.
     */
    @Override public void onStart() {
        super.onStart();
        if (viewModel == null) {
            return;
        }
        viewModel.startComputeSummary();
        refreshCurrentPrice();
    }

    /**
     * Pairs with onStart so the summary computation does not keep running while the fragment is
     * stopped.
     */
    @Override public void onStop() {
        super.onStop();
        if (viewModel == null) {
            return;
        }
        viewModel.stopComputeSummary();
    }

    /**
     * Views and the receiver are only wired when records produced a view model; otherwise the
     * inflated layout stays empty.
     */
    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (viewModel == null) {
            return;
        }
        initViews(view);
        registerReceiver2();
    }

    /**
     * stop charging api
     */
    private void stopCharge2(final long rid) {
        // A null result means the view model issued no request, so no loading dialog is shown and
        // nothing is subscribed.
        io.reactivex.Observable<Boolean> result = viewModel.stopCharge(rid);
        if (result == null) {
            return;
        }
        showLoadingDialog();
        DisposableObserver<Boolean> observer = new DisposableObserver<Boolean>() {
            // A true value closes loading and shows the finished dialog for this rid; false does
            // nothing here, and onComplete closes loading then.
            @Override public void onNext(Boolean value) {
                if (value) {
                    removeDisposable(this);
                    dismissLoadingDialog();
                    showFinishedDialog(viewModel.getItemVmByRid(rid));
                }
            }

            // Code -9 shows its message, if any, in a positive dialog. Code 2221 shows the
            // message, or a default text, and its button opens the finished dialog unless one was
            // already shown. Any other code, or a different exception type, falls through to a
            // toast.
            @Override public void onError(@NonNull Throwable e) {
                removeDisposable(this);
                dismissLoadingDialog();
                boolean needToast = true;
                String msg = e.getMessage();
                if (e instanceof HoochargeException) {
                    Integer errorCode = ((HoochargeException) e).getErrorCode();
                    if (errorCode != null) {
                        switch (errorCode) {
                            case -9:
                                needToast = false;
                                if (!StringUtils.isEmpty(msg)) {
                                    UIHelper.showPositiveDialog(getActivity(), null, msg,
                                            AppContext.getInstance().getString(R.string.charge_dialog_title_default),
                                            null, false);
                                }
                                break;
                            case 2221: // charging finished，so show the finished dialog
                                needToast = false;
                                if (StringUtils.isEmpty(msg)) {
                                    msg = AppContext.getInstance().getString(R.string.charging_has_stoped);
                                }
                                DialogInterface.OnClickListener finishListener = new DialogInterface.OnClickListener() {
                                    @Override public void onClick(DialogInterface dialog, int which) {
                                        PileChargingItemVm itemVm = viewModel.getItemVmByRid(rid);
                                        if (itemVm != null && !itemVm.isHasShowFinishedDialog()) {
                                            showFinishedDialog(viewModel.getItemVmByRid(rid));
                                        }
                                    }
                                };
                                UIHelper.showPositiveDialog(getActivity(), finishListener, msg, null, null, false);
                                break;
                        }

                    }
                }

                if (needToast) {
                    showToast(msg);
                }
            }

            @Override public void onComplete() {
                removeDisposable(this);
                dismissLoadingDialog();
            }
        };
        // Results move to the main thread because they drive dialogs; the observer is then added
        // to the fragment's disposables.
        result.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        addDisposable(observer);
    }
}

/*
 * Drives the charging-pile home screen: an ad icon and banner, a looping square animation that
 * opens the scanner, a task card, the monthly charge count and lock info. On each resume it either
 * loads ads (logged in and not in examine mode) or shows the placeholder, and asks the view model
 * to refresh lock, task and count data. onPause disposes the ad subscription, so each resume
 * starts a fresh one. initView builds the view model, wires the animation and task-card callbacks
 * and registers with the event bus, which onDestroy undoes.
 */
package com.valsalin.hoocharge.ui.pile;

import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.common.rxbus.RxBus;
import com.valsalin.hoocharge.common.rxbus.annotation.RxSubscribe;
import com.valsalin.hoocharge.common.rxbus.util.EventThread;
import com.valsalin.hoocharge.databinding.PileEntranceFragmentBinding;
import com.valsalin.hoocharge.entity.AdEntity;
import com.valsalin.hoocharge.entity.ChargeEndEvent;
import com.valsalin.hoocharge.entity.LockRefreshEvent;
import com.valsalin.hoocharge.entity.OpenLoginAuthEvent;
import com.valsalin.hoocharge.support.webview.WebActHelper;
import com.valsalin.hoocharge.support.zhuge.ZhugeUtils;
import com.valsalin.hoocharge.ui.BasePagerFragment;
import com.valsalin.hoocharge.ui.ScanActivity;
import com.valsalin.hoocharge.util.AdUtils;
import com.valsalin.hoocharge.util.SystemConfigUtils;
import com.valsalin.hoocharge.viewmodel.pile.PileEntranceVm;
import com.valsalin.hoocharge.widget.ad.AdIcon;
import com.valsalin.hoocharge.widget.banner.AutoFlingPagerAdapter;
import com.valsalin.hoocharge.widget.banner.SimpleBannerAdapter;
import com.valsalin.hoocharge.widget.task.TaskView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.util.List;

/**
 * 桩首页
 */
public class PileEntranceFragment extends BasePagerFragment<PileEntranceFragmentBinding, PileEntranceVm> {
    /**
     * Current ad subscription, kept so onPause can dispose it; null while no load is pending.
     */
    private DisposableObserver<AdEntity> adObserver;

    private void loadAdData() {
        binding.banner.setScale(0.29154518f);

        // Requests the index-page ads; the result arrives later through the observer built below.
        Observable<AdEntity> observable = AdUtils.getAdData(AdUtils.AdEnum.INDEX_PAGE.eventName, null, null, null);

        DisposableObserver<AdEntity> disposableObserver = new DisposableObserver<AdEntity>() {
            @Override
            public void onNext(AdEntity adEntity) {
                // Checked when the result arrives, not when the request starts: a parent reporting
                // a charging record hides both ad views and shows the placeholder, whatever the ad
                // data holds.
                if (getParentFragment() instanceof PileFragment && ((PileFragment) getParentFragment()).hasChargingRecord()) {//有充电记录，不展示广告
                    binding.adIcon.setVisibility(View.GONE);
                    binding.banner.setVisibility(View.GONE);
                    binding.viewHolder.setVisibility(View.VISIBLE);
                    return;
                }

                if (adEntity != null) {
                    // The icon is offered only while this static flag is true; closing the icon
                    // clears it, so later resumes skip the icon.
                    if (AdUtils.sIsNeedShowHomeIcon) {
                        final AdEntity.CommonBean entity = AdUtils.filterIconData(adEntity.getIcon(), AdUtils.AdEnum
                                .INDEX_PAGE.eventName);
                        if (entity != null) {
                            binding.adIcon.setVisibility(View.VISIBLE);
                            binding.adIcon.show(entity, new AdIcon.OnCloseCallBack() {
                                @Override
                                public void onClose() {
                                    AdUtils.sIsNeedShowHomeIcon = false;
                                }
                            });
                        } else {
                            binding.adIcon.setVisibility(View.GONE);
                        }
                    } else {
                        binding.adIcon.setVisibility(View.GONE);
                    }

                    // A banner appears only when filtering leaves at least one entry; otherwise
                    // the placeholder takes its place.
                    List<AdEntity.CommonBean> beanList = AdUtils.filterBannerData(adEntity.getBanner(), AdUtils.AdEnum
                            .INDEX_PAGE.eventName);
                    if (beanList != null && beanList.size() > 0) {
                        // A new adapter is built on every delivery and given its data before
                        // autoplay starts.
                        AutoFlingPagerAdapter<AdEntity.CommonBean> adapter = new SimpleBannerAdapter();
                        binding.banner.setAdapter(adapter);
                        adapter.setData(beanList);
                        binding.banner.start();
                        binding.banner.setVisibility(View.VISIBLE);
                        // The banner and the placeholder view are kept mutually exclusive:
                        // whenever one is visible the other is gone.
                        binding.viewHolder.setVisibility(View.GONE);
                        // Tracks the shown entries once per delivery, only on the path where the
                        // banner is actually displayed.
                        ZhugeUtils.trackAdShow(beanList, "banner");
                    } else {
                        binding.banner.setVisibility(View.GONE);
                        binding.viewHolder.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.adIcon.setVisibility(View.GONE);
                    binding.banner.setVisibility(View.GONE);
                    binding.viewHolder.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure only the banner area falls back to the placeholder; the icon keeps
                // whatever visibility it had.
                binding.banner.setVisibility(View.GONE);
                binding.viewHolder.setVisibility(View.VISIBLE);
            }

            @Override
            public void onComplete() {

            }
        };
        adObserver = disposableObserver;
        // Callbacks touch views, so delivery is switched to the main thread.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(disposableObserver);
    }

    private void setupLottieView() {
        // Waits until the view has been measured, since its width is unknown before layout.
        binding.lottieView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener
                () {
            @Override
            public boolean onPreDraw() {
                // Removed first so the resize and animation start happen only once.
                binding.lottieView.getViewTreeObserver().removeOnPreDrawListener(this);
                int finalWidth = binding.lottieView.getMeasuredWidth();
                //重置高度，使控件为正方形
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.lottieView
                        .getLayoutParams();
                // Height is set equal to the measured width, e.g. 300 px wide gives 300 px high.
                params.height = finalWidth;
                binding.lottieView.setLayoutParams(params);

                binding.lottieView.setAnimation("home.json");
                binding.lottieView.setImageAssetsFolder("images");
                binding.lottieView.loop(true);
                binding.lottieView.playAnimation();
                // Returning false cancels this frame, so the next draw uses the new square size.
                return false;
            }
        });

    }

    private void setLottieClickListener() {
        getRootView().findViewById(R.id.lottie_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users go straight to the charge scanner; otherwise a login event is
                // posted for a bus subscriber to handle.
                if (UserMemoryCache.getInstance().isLogin()) {
                    ScanActivity.openForCharge(v.getContext());
                } else {
                    RxBus.getDefault().post(new OpenLoginAuthEvent());
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pile_entrance_fragment;
    }

    @Override
    protected boolean useDataBinding() {
        return true;
    }

    /**
     * Runs on the main thread, so the Handler below is bound to the main looper.
     */
    @RxSubscribe(observeOnThread = EventThread.MAIN)
    private void handleChargeEndUpdateMonthCount(ChargeEndEvent event) {
        //充电结束后延迟更新月充电次数
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Fires 15 s (1000 * 15 ms) after the charge ends; by then the user may have
                    // logged out or the view may be gone, hence the recheck. INVISIBLE keeps the
                    // row's space in the layout.
                    if (UserMemoryCache.getInstance().isLogin() && !isViewDestroyed()) {
                        viewModel.getMouthCount();
                        binding.llMonthAccount.setVisibility(View.VISIBLE);
                    } else {
                        binding.llMonthAccount.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                }

            }
        }, 1000 * 15);
    }

    @RxSubscribe(observeOnThread = EventThread.MAIN)
    private void handleRefreshLockStatus(LockRefreshEvent event) {
        // Reloads lock info whenever another component posts a lock refresh event.
        viewModel.getLockInfo();
    }

    @Override
    protected void initView(View view) {
        // Created here, before bus registration and the task callbacks, since both read it.
        viewModel = new PileEntranceVm(getActivity());
        binding.setViewModel(viewModel);

        setupLottieView();
        setLottieClickListener();

        // Guards against registering twice if the view is rebuilt.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }

        binding.taskView.setActionCallBack(new TaskView.ActionCallBack() {
            @Override
            public void onClickJoin() {
                if (viewModel != null) {
                    try {
                        // The task id comes from ofTaskDetail, which a logged-out resume sets to
                        // null; the resulting exception is swallowed and the click does nothing.
                        viewModel.onClickJoin(viewModel.ofTaskDetail.get().getTaskId());
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onClickIntroduce() {
                if (viewModel != null) {
                    try {
                        // Opens the task rule page with the header hidden and the current task id
                        // appended as a query parameter.
                        WebActHelper.goToWebView(getActivity(), WebActHelper.setHeadHide(
                                "https://web2.charge-service.example/v3/taskRule.html") + "&taskId="
                                + viewModel.ofTaskDetail.get().getTaskId());
                    } catch (Exception e) {
                    }
                }

            }

            @Override
            public void onClickClose() {
                if (viewModel != null) {
                    try {
                        viewModel.onClickClose(viewModel.ofTaskDetail.get().getTaskId());
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onClickPackage() {
                // The package page needs no task id, so it opens without touching the view model.
                WebActHelper.goToWebView(getActivity(), WebActHelper.setHeadHide(
                        "https://web2.charge-service.example/views/webview/v2/package.html"));
            }
        });
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initView.
        if (RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adObserver != null) {
            // Disposing stops delivery to a paused screen; nulling it lets the next resume store
            // its new subscription cleanly.
            adObserver.dispose();
            adObserver = null;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Ads load only for logged-in users outside examine mode; everyone else sees the
            // placeholder with both ad views hidden.
            if (UserMemoryCache.getInstance().isLogin() && !SystemConfigUtils.isExamine()) {
                loadAdData();
            } else {
                binding.banner.setVisibility(View.GONE);
                binding.viewHolder.setVisibility(View.VISIBLE);
                binding.adIcon.setVisibility(View.GONE);
            }

            // Lock info is refreshed whether or not the user is logged in.
            viewModel.getLockInfo();

            if (UserMemoryCache.getInstance().isLogin()) {
                viewModel.getTaskInfo();
                viewModel.getMouthCount();
                viewModel.obShowStatistic.set(true);
            } else {
                viewModel.obShowStatistic.set(false);
                // Logged-out users see no statistics and an empty task card.
                viewModel.ofTaskDetail.set(null);
            }
        } catch (Exception e) {
        }

    }
}

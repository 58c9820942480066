/*
 * Runs the service tab: it inflates a data-bound layout with a new ServiceVm, routes the search
 * bar to place search, and embeds a web page fragment. After the view is created it schedules an
 * ad popup 200 ms later, but only if the locally cached ad data has popup entries for this page.
 * Each resume logs the page start and loads or refreshes the web fragment. Each pause logs the
 * page end and cancels any popup still pending.
 */
package com.valsalin.hoocharge.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.databinding.ServiceFragmentBinding;
import com.valsalin.hoocharge.entity.statistics.StatisticsEventEnum;
import com.valsalin.hoocharge.entity.statistics.StatisticsPageEnum;
import com.valsalin.hoocharge.support.webview.WebActHelper;
import com.valsalin.hoocharge.ui.place.PlaceSearchActivity;
import com.valsalin.hoocharge.util.ActivityUtils;
import com.valsalin.hoocharge.util.AdUtils;
import com.valsalin.hoocharge.util.StatisticsUtils;
import com.valsalin.hoocharge.viewmodel.ServiceVm;
import com.zhuge.analysis.stat.ZhugeioInstrumented;
import com.zhuge.analysis.util.AutoTrackHelper;

public class ServiceFragment extends BaseFragment<ServiceFragmentBinding, ServiceVm> {
    /**
     * Created on the first resume and reused; later resumes call refreshPage instead of adding
     * another fragment.
     */
    private WebViewFragment saveMoneyFragment;

    /**
     * Bound to the creating thread's Looper; it delays showAdRunnable and lets onPause and
     * scheduleAdDialog cancel it.
     */
    private Handler handler = new Handler();
    private Runnable showAdRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The dialog appears only while this fragment's activity is on top, so a popup
                // that falls due after the user has moved on is skipped.
                if (ActivityUtils.isTopActivity(getActivity())) {
                    AdUtils.showAdDialog(getActivity(), AdUtils.AdEnum.SERVICE_PAGE.eventName, null);
                }
            } catch (Exception e) {

            }
        }
    };


    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        @ZhugeioInstrumented
        public void onClick(View v) {
            // Only home_ll_search is registered, so any other id reaches just the tracking call
            // below.
            switch (v.getId()) {
                case R.id.home_ll_search:
                    goToPlaceSearch();
                    StatisticsUtils.onEvent(StatisticsEventEnum.SERVICE_PART_SEARCH);
                    break;
            }
            AutoTrackHelper.trackViewOnClick(v);
        }
    };

    private void goToPlaceSearch() {
        PlaceSearchActivity.goToPlaceSearchActivity(this.getActivity(), Long.valueOf(-123456789L), true);
    }

    private void bindViews(View view) {
        // Ids that share searchClickListener; a new clickable view needs an id here and a case in
        // its switch.
        int[] eventIds = {R.id.home_ll_search};
        for (int i = 0; i < eventIds.length; i++) {
            view.findViewById(eventIds[i]).setOnClickListener(searchClickListener);
        }
        scheduleAdDialog();
    }


    /**
     * 展示广告页面
     */
    private void scheduleAdDialog() {
        // Schedules only when cached ad data exists, has popup entries, and at least one entry
        // passes the service-page filter; the cache is read again for each of these checks.
        if (AdUtils.getDataFromLocal() != null && AdUtils.getDataFromLocal().getPopup() != null && AdUtils.filterDialogData(AdUtils.getDataFromLocal().getPopup(), AdUtils.AdEnum.SERVICE_PAGE.eventName).size() > 0) {
            try {
                // Removing first keeps a single pending popup when this runs again before the 200
                // ms delay ends.
                handler.removeCallbacks(showAdRunnable);
                handler.postDelayed(showAdRunnable, 200);
            } catch (Exception e) {

            }
        }
    }


    private void loadSaveMoneyPage() {
        if (saveMoneyFragment == null) {
            saveMoneyFragment = new WebViewFragment();
            Bundle bundle = new Bundle();
            // Common query parameters are appended to the page address before it reaches the web
            // fragment under extra_url.
            bundle.putString("extra_url", WebActHelper.addCommonParams("https://web2.charging-service.example/v3/saveMoney.html"));
            saveMoneyFragment.setArguments(bundle);
            // commitAllowingStateLoss lets the transaction go through even after state is saved,
            // at the cost of not restoring it.
            getChildFragmentManager().beginTransaction().replace(R.id.fl_save_money, saveMoneyFragment).commitAllowingStateLoss();
        } else {
            saveMoneyFragment.refreshPage();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Binding and view model are set here, before onViewCreated calls bindViews.
        binding = DataBindingUtil.inflate(inflater, R.layout.service_fragment, container, false);
        viewModel = new ServiceVm();
        binding.setVm(viewModel);
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsUtils.onPageEnd(StatisticsPageEnum.SERVICE_PAGE.name);
        try {
            // Cancels a popup still waiting so it cannot appear after the page is left.
            handler.removeCallbacks(showAdRunnable);
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsUtils.onPageStart(StatisticsPageEnum.SERVICE_PAGE.name);
        loadSaveMoneyPage();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        bindViews(view);
    }
}

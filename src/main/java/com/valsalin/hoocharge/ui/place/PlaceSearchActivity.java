/*
 * Shows a search screen that filters charging places by typed keyword and lists the matches.
 * Static helpers build the launch intent with an optional city id and a click-mode flag. onCreate
 * reads these, creates the view model with an observer that redraws results once its data arrives,
 * and then wires the list and input in initViews. Every text change and every data load end in
 * showSearchResult, which filters through the view model and sets the empty-state and history
 * views.
 */
package com.valsalin.hoocharge.ui.place;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.cache.MyPositionCache;
import com.valsalin.hoocharge.databinding.PlaceSearchActivityBinding;
import com.valsalin.hoocharge.entity.chargingplace.ChargingPlace;
import com.valsalin.hoocharge.entity.statistics.StatisticsPageEnum;
import com.valsalin.hoocharge.ui.BaseActivity;
import com.valsalin.hoocharge.util.StatisticsUtils;
import com.valsalin.hoocharge.util.SyncRateUtils;
import com.valsalin.hoocharge.viewmodel.place.PlaceSearchVm;

import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableSingleObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 充电点搜索页面
 *
 */
public class PlaceSearchActivity extends BaseActivity<PlaceSearchActivityBinding, PlaceSearchVm> {

    /**
     * 默认城市ID是一个不可能使用的值
     */
    public static final long NO_CITY_ID = -123456789L;

    private PlaceAdapter placeAdapter;
    private TextWatcher searchTextWatcher;

    /**
     * 从fragment中启动搜索界面
     *
     * @param fragment          fragment
     * @param cityId            当前所在城市ID，而页面切换到当前所在城市
     * @param requestCode       用于结果回调的请求码
     * @param showDetailOnClick 搜索结果的点击事件是否是展示充电点详情，true为展示详情，false为返回数据给前端
     */
    public static void goToPlaceSearchActivity(Fragment fragment, Long cityId, int requestCode, boolean showDetailOnClick) {
        // The intent is built from the fragment's host activity, but the fragment starts it so
        // that its own onActivityResult receives the requestCode.
        Intent intent = createSearchIntent(fragment.getActivity(), cityId, showDetailOnClick);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 从activity中启动搜索界面
     *
     * @param activity          activity
     * @param cityId            当前所在城市ID，而页面切换到当前所在城市
     * @param requestCode       用于结果回调的请求码
     * @param showDetailOnClick 搜索结果的点击事件是否是展示充电点详情，true为展示详情，false为返回数据给前端
     */
    public static void goToPlaceSearchActivity(Activity activity, Long cityId, int requestCode, boolean showDetailOnClick) {
        // Same as the Fragment overload, except the result comes back to the calling activity.
        activity.startActivityForResult(createSearchIntent(activity, cityId, showDetailOnClick), requestCode);
    }

    /**
     * The cityId extra is written only when cityId is non-null. Without it, onCreate uses the
     * default city's id. The click-mode flag is always written.
     */
    private static Intent createSearchIntent(Activity activity, Long cityId, boolean showDetailOnClick) {
        Intent intent = new Intent(activity, PlaceSearchActivity.class);
        if (cityId != null) {
            intent.putExtra("cityId", cityId.longValue());
        }
        intent.putExtra("showDetailOnItemClicked", showDetailOnClick);
        return intent;
    }

    /**
     * 从activity中启动搜索界面
     *
     * @param activity          activity
     * @param cityId            当前所在城市ID，而页面切换到当前所在城市
     * @param showDetailOnClick 搜索结果的点击事件是否是展示充电点详情，true为展示详情，false为返回数据给前端
     * @param requestCode       用于结果回调的请求码
     */
    public static void goToPlaceSearchActivity(Activity activity, Long cityId, boolean showDetailOnClick, int requestCode) {
        // Behaves like the overload above, with showDetailOnClick and requestCode in swapped
        // order.
        activity.startActivityForResult(createSearchIntent(activity, cityId, showDetailOnClick), requestCode);
    }

    /**
     * 从activity中启动搜索界面
     *
     * @param activity          activity
     * @param cityId            当前所在城市ID，而页面切换到当前所在城市
     * @param showDetailOnClick 搜索结果的点击事件是否是展示充电点详情，true为展示详情，false为返回数据给前端
     */
    public static void goToPlaceSearchActivity(Activity activity, Long cityId, boolean showDetailOnClick) {
        // Started without a request code, so no result comes back to the caller.
        activity.startActivity(createSearchIntent(activity, cityId, showDetailOnClick));
    }

    private void initViews() {
        // A missing extra defaults to true, so result clicks open place details unless a launcher
        // passes false.
        boolean showDetailOnItemClicked = getIntent().getBooleanExtra("showDetailOnItemClicked", true);
        // Converts milliseconds to whole seconds by integer division. For example, 12345678 ms
        // becomes 12345 s.
        long currentSecond = System.currentTimeMillis() / 1000;
        // Needs viewModel already built, so initViews must run after onCreate assigns it.
        placeAdapter = new PlaceAdapter(new WeakReference<Activity>(this), viewModel, showDetailOnItemClicked,SyncRateUtils.getMuchPlaceRateInfo( currentSecond));
        binding.searchLv.setAdapter(placeAdapter);

        // 添加搜索输入框文本改变监听器
        searchTextWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Runs after each edit. Every keystroke filters the list again from the full text.
            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s == null ? null : s.toString();
                showSearchResult(keyword);
            }
        };
        binding.searchEtSearch.addTextChangedListener(searchTextWatcher);
        binding.placeIvBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void showSearchResult(String keyword) {
        if (placeAdapter != null) {
            // Only the lower-cased keyword goes to the view model for matching, while the adapter
            // gets the keyword as typed. toLowerCase uses the default locale.
            String lowerKeyword = keyword == null ? null : keyword.toLowerCase();
            // 根据keyword过滤充电点
            List<ChargingPlace> filteredPlaces = viewModel.searchPlace(lowerKeyword);
            // A null result is treated as an empty list, so the size checks below never see null.
            if (filteredPlaces == null) {
                filteredPlaces = new ArrayList<>();
            }
            // 展示搜索结果
            placeAdapter.setKeywordAndData(keyword, filteredPlaces);

            // The empty placeholder shows only when there are zero matches.
            findViewById(R.id.layout_empty).setVisibility(filteredPlaces.size() > 0 ? View.GONE : View.VISIBLE);
            TextView emptyView = (TextView) findViewById(R.id.tv_empty);
            // For a null or empty keyword, the hint text is shown and the history block appears
            // only if there are places. For example, an empty keyword with 3 places hides the
            // placeholder and shows the history block.
            if (TextUtils.isEmpty(keyword)) {
                emptyView.setText("支持目的地、充电点搜索");
                findViewById(R.id.ll_history).setVisibility(filteredPlaces.size() <= 0 ? View.GONE : View.VISIBLE);
            } else {
                // Any non-empty keyword hides the history block, whether or not it matches
                // anything.
                emptyView.setText("暂无充电点搜索结果");
                findViewById(R.id.ll_history).setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.place_search_activity);

        // 初始化当前数据
        Intent intent = getIntent();
        // Used when the launcher passed no cityId.
        long cityId = intent.getLongExtra("cityId", MyPositionCache.getDefaultCity().getCityId());
        // Handed to the view model. On success it reads the current input text and shows results
        // for it, so text typed before loading finished is still applied. Both callbacks remove
        // the observer from the tracked disposables once it has fired.
        DisposableSingleObserver observer = new DisposableSingleObserver() {
            @Override
            public void onSuccess(@NonNull Object result) {
                removeDisposable(this);

                String keyword = binding.searchEtSearch.getText() == null ? null : binding.searchEtSearch.getText().toString();
                // 展示搜索结果
                showSearchResult(keyword);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
            }
        };
        addDisposable(observer);

        // Must come before initViews, because the adapter and showSearchResult both use viewModel.
        viewModel = new PlaceSearchVm(cityId, createShowLoadingCallback(), createHideLoadingCallback(), observer);
        binding.setVm(viewModel);

        initViews();
    }

    @Override
    protected void onDestroy() {
        // Detached before teardown, so no later text change triggers showSearchResult on a
        // destroyed screen.
        binding.searchEtSearch.removeTextChangedListener(searchTextWatcher);
        super.onDestroy();

        // Runs after super.onDestroy. placeAdapter is always set by then, because onCreate calls
        // initViews.
        placeAdapter.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, so each visible period is recorded as one page
        // session.
        StatisticsUtils.onPageEnd(StatisticsPageEnum.SEARCH_MAP_PAGE.name);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtils.onPageStart(StatisticsPageEnum.SEARCH_MAP_PAGE.name);
    }
}

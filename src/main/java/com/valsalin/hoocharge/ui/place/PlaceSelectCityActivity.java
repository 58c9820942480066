/*
 * Shows the list of cities for the map and returns the one the user taps to the caller. The
 * launcher passes the current city id, and onCreate turns a missing or non-positive id into no
 * selection. It then creates the view model and loads cities from it on the main thread behind a
 * loading dialog. The inner adapter picks a style for each row by comparing its name with two
 * header labels. It marks the selected city with an icon, and a tap returns the city's id and name
 * with RESULT_OK.
 */
package com.valsalin.hoocharge.ui.place;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.util.UIHelper;
import com.valsalin.hoocharge.entity.City;
import com.valsalin.hoocharge.ui.CommonActivity;
import com.valsalin.hoocharge.viewmodel.place.PlaceSelectCityVm;
import com.valsalin.hoocharge.widget.EmptyRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;

/**
 * 地图的城市选择界面
 */
public class PlaceSelectCityActivity extends CommonActivity {

    private static final String TAG = PlaceSelectCityActivity.class.getSimpleName();

    private PlaceSelectCityVm cityViewModel;

    public PlaceSelectCityActivity() {
        // Passes the tag and the title string resource to the base activity.
        super(TAG, Integer.valueOf(R.string.place_select_city_title));
    }

    /**
     * 从当前城市，启动地图的城市选择界面
     *
     * @param activity    activity
     * @param currentCity 当前城市ID
     * @param requestCode 结果回调的请求码
     */
    public static void goToPlaceSelectCityActivity(Activity activity, Long currentCity, int requestCode) {
        Intent intent = new Intent(activity, PlaceSelectCityActivity.class);
        // The extra is left out for a null id. onCreate then reads its -1 default and shows no
        // city as selected.
        if (currentCity != null) {
            intent.putExtra("cityId", currentCity.longValue());
        }

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.place_select_city_activity);

        Intent intent = getIntent();
        // Missing extras and non-positive ids both become null. For example, -1 or 0 gives null,
        // while 42 gives 42.
        long cityId = intent.getLongExtra("cityId", -1l);
        Long selectedCityId = cityId > 0 ? Long.valueOf(cityId) : null;

        cityViewModel = new PlaceSelectCityVm(selectedCityId);

        // 加载城市列表
        loadCities();
    }

    @Override
    protected void onDestroy() {
        // The view model gets the host-destroyed notice before release, and both happen before the
        // base class tears down.
        cityViewModel.onHostDestroyed();
        cityViewModel.release();
        super.onDestroy();
    }

    private void loadCities() {
        final EmptyRecyclerView recyclerView = (EmptyRecyclerView) findViewById(R.id.place_rv_city);
        // 设置RecyclerView的布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Lists from top to bottom, in the order the view model returns cities.
        linearLayoutManager.setReverseLayout(false);
        recyclerView.setLayoutManager(linearLayoutManager);

        DisposableSingleObserver<List<City>> observer = new DisposableSingleObserver<List<City>>() {

            @Override
            public void onSuccess(@NonNull List<City> cities) {
                removeDisposable(this);
                // 展示从数据库获取的城市列表
                recyclerView.setAdapter(new CityAdapter(cities));
                recyclerView.setEmptyView(findViewById(R.id.empty_view));
                dismissLoadingDialog();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
                recyclerView.setEmptyView(findViewById(R.id.empty_view));
                dismissLoadingDialog();
            }
        };
        // Shown before subscribing, so each callback's dismissLoadingDialog matches exactly one
        // show.
        showLoadingDialog();
        // observeOn moves delivery to the main thread, because both callbacks touch views.
        cityViewModel.loadDataFromDB().observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        // Tracked until a callback removes it. Disposing it stops delivery to a screen that is
        // gone.
        addDisposable(observer);
    }

    /**
     * RecyclerView的Adapter
     */
    private class CityAdapter extends RecyclerView.Adapter {

        /**
         * Works out once the margins (12, 24 and 30 dp converted to pixels), colours and header
         * labels that every bind reuses. A zero or negative line-size dimension is raised to 1
         * pixel.
         */
        public CityAdapter(List<City> cities) {
            this.cities = cities;

            normalTopMargin = UIHelper.convertDpToPxInt(PlaceSelectCityActivity.this, 12f);
            headerTopMargin = UIHelper.convertDpToPxInt(PlaceSelectCityActivity.this, 24f);
            openedTopMargin = UIHelper.convertDpToPxInt(PlaceSelectCityActivity.this, 30f);
            separateLineSize = AppContext.getInstance().getResources().getDimensionPixelSize(R.dimen.separate_line_size);
            if (separateLineSize <= 0) {
                separateLineSize = 1;
            }

            normalTextColor = ContextCompat.getColor(AppContext.getInstance(), R.color.text_normal);
            grayTextColor = ContextCompat.getColor(AppContext.getInstance(), R.color.text_gray);

            positionCityName = AppContext.getInstance().getString(R.string.place_position_city);
            openedCityName = AppContext.getInstance().getString(R.string.place_opened_city);

            // Read once. A selection changed later in the view model is not reflected until a new
            // adapter is made.
            selectedCityId = cityViewModel.getSelectedCityId();
        }

        private float headerTextSize = 13f;
        private float normalTextSize = 15f;

        private int normalTopMargin;
        private int headerTopMargin;
        private int openedTopMargin;

        /**
         * One listener is shared by all rows. It gets the City from the view tag set in
         * onBindViewHolder. A null tag or null id is ignored, and any other row sends back its id
         * and name and closes the screen.
         */
        private View.OnClickListener itemClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                City city = (City) v.getTag();
                if (city != null && city.getCityId() != null) {
                    // 返回选择的城市数据给前端
                    Intent intent = new Intent();
                    intent.putExtra("cityId", city.getCityId().longValue());
                    intent.putExtra("cityName", city.getCityName());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        };
        private List<City> cities;
        private int separateLineSize;
        private int normalTextColor;
        private int grayTextColor;

        private String positionCityName;
        private String openedCityName;
        private Long selectedCityId;

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return cities == null ? 0 : cities.size();
        }

        /**
         * Rows are told apart by exact name match. Type 0 is the position-city label and type 2 is
         * the opened-city label. Any other name, null included, is type 1.
         */
        @Override
        public int getItemViewType(int position) {
            String name = cities.get(position).getCityName();
            if (positionCityName.equals(name)) {
                return 0;
            } else if (openedCityName.equals(name)) {
                return 2;
            } else {
                return 1;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            City city = cities.get(position);

            RvViewHolder rvViewHolder = (RvViewHolder) holder;

            // The container's existing params are changed in place and set back below, so the new
            // top margin is applied on recycled views too.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rvViewHolder.containerLayout.getLayoutParams();
            int itemViewType = getItemViewType(position);
            // Both header types get the small gray text and differ only in top margin (24 dp
            // versus 30 dp). Normal rows get 15sp text in the normal colour with a 12 dp margin.
            switch (itemViewType) {
                case 0:
                    rvViewHolder.cityNameView.setTextSize(headerTextSize);
                    rvViewHolder.cityNameView.setTextColor(grayTextColor);
                    layoutParams.topMargin = headerTopMargin;
                    break;
                case 2:
                    rvViewHolder.cityNameView.setTextSize(headerTextSize);
                    rvViewHolder.cityNameView.setTextColor(grayTextColor);
                    layoutParams.topMargin = openedTopMargin;
                    break;
                default:
                    rvViewHolder.cityNameView.setTextSize(normalTextSize);
                    rvViewHolder.cityNameView.setTextColor(normalTextColor);
                    layoutParams.topMargin = normalTopMargin;
            }

            rvViewHolder.cityNameView.setText(city.getCityName());

            // 判断是否显示选择图标
            rvViewHolder.selectIcon.setVisibility(city.getCityId() != null && selectedCityId != null && selectedCityId.longValue() == city.getCityId().longValue() ? View.VISIBLE : View.GONE);

            rvViewHolder.containerLayout.setLayoutParams(layoutParams);

            // Header rows get the tag and listener too, so they also return a result if their id
            // is non-null.
            holder.itemView.setTag(city);
            holder.itemView.setOnClickListener(itemClickListener);
        }

        @Override
        public RvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every view type uses the same item layout, and binding alone decides how it looks.
            // attachToRoot is false because RecyclerView attaches the view itself.
            return new RvViewHolder(LayoutInflater.from(PlaceSelectCityActivity.this).inflate(R.layout.place_select_city_item, parent, false));
        }

        /**
         * Looks up the three child views once per inflated item, so binding does not repeat the
         * findViewById calls.
         */
        private class RvViewHolder extends RecyclerView.ViewHolder {
            LinearLayout containerLayout;
            TextView cityNameView;
            ImageView selectIcon;

            public RvViewHolder(View itemView) {
                super(itemView);

                containerLayout = (LinearLayout) itemView.findViewById(R.id.place_ll_container);
                cityNameView = (TextView) itemView.findViewById(R.id.place_tv_city);
                selectIcon = (ImageView) itemView.findViewById(R.id.place_iv_select);
            }
        }
    }
}

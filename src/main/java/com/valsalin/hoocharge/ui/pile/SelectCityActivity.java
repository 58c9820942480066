/*
 * Lets the user pick a city from a searchable list grouped by letter, or from the current
 * location, and publishes the choice on RxBus as a WeatherCityEntity before finishing. onCreate
 * builds the views, loads every city and starts a location lookup, and each edit of the search box
 * reloads the list filtered by keyword. loadCities reads the cities from the DAO, filters and
 * sorts them by the first head string PinyinUtils returns, and flattens them into header rows
 * (type 0) followed by city rows (type 1). SelectCityAdapter renders these two row types. A
 * refused location permission for request code 991 is recorded in SPData.
 */
package com.valsalin.hoocharge.ui.pile;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.cache.MyPositionCache;
import com.valsalin.hoocharge.common.rxbus.RxBus;
import com.valsalin.hoocharge.entity.City;
import com.valsalin.hoocharge.entity.SelectCityEntity;
import com.valsalin.hoocharge.entity.WeatherCityEntity;
import com.valsalin.hoocharge.support.PermissionManager;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.support.map.LocationUtils;
import com.valsalin.hoocharge.ui.BaseActivity;
import com.valsalin.hoocharge.util.PinyinUtils;
import com.valsalin.hoocharge.widget.ClearDrawableEditView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @desc: 选择所在城市
 */

public class SelectCityActivity extends BaseActivity {

    /**
     * Shows the located city name; it becomes clickable only once an address comes back.
     */
    private TextView cityNameView;
    private SelectCityAdapter adapter;

    /**
     * Rebuilds the list on each call: a null or empty keyword keeps every city, otherwise a city
     * stays only if its name contains the keyword as a case-sensitive substring. With no
     * subscribeOn, the query, filter and sort run on the calling thread at subscribe time;
     * observeOn only moves onNext to the main thread.
     */
    private void loadCities(final String keyword) {
        Observable<List<SelectCityEntity>> observe = Observable.create(new ObservableOnSubscribe<List<City>>() {
            @Override
            public void subscribe(ObservableEmitter<List<City>> emitter) throws Exception {
                // Emits one list per subscription and never calls onComplete.
                List<City> allCity = DaoManager.getInstance().getCityDao().getAllCity();
                if (TextUtils.isEmpty(keyword)) {
                    emitter.onNext(allCity);
                    return;
                }
                List<City> result = new ArrayList<>();
                for (City city : allCity) {
                    // Null entries are skipped rather than matched.
                    if (city != null && city.getCityName().contains(keyword)) {
                        result.add(city);
                    }
                }
                emitter.onNext(result);
            }
        }).map(new Function<List<City>, List<SelectCityEntity>>() {
            @Override
            public List<SelectCityEntity> apply(List<City> cities) throws Exception {
                // Collections.sort is stable, so cities with the same first head string keep their
                // DAO order; only that first element is compared, ignoring case.
                Collections.sort(cities, new Comparator<City>() {
                    @Override
                    public int compare(City c0, City c1) {
                        String[] header0 = PinyinUtils.getHeadByString(c0.getCityName());
                        String[] header1 = PinyinUtils.getHeadByString(c1.getCityName());
                        return header0[0].compareToIgnoreCase(header1[0]);
                    }
                });
                // lastHead starts empty, and a header row is added each time the head string
                // changes; for example, heads A, A, B give rows A, city, city, B, city.
                String lastHead = "";
                List<SelectCityEntity> selectCityEntities = new ArrayList<>();
                for (City city : cities) {
                    String[] header = PinyinUtils.getHeadByString(city.getCityName());
                    if (!TextUtils.equals(lastHead, header[0])) {
                        lastHead = header[0];
                        SelectCityEntity head = new SelectCityEntity();
                        head.setType(0);
                        head.setLetter(lastHead);
                        selectCityEntities.add(head);
                    }
                    SelectCityEntity child = new SelectCityEntity();
                    child.setType(1);
                    child.setCity(city);
                    selectCityEntities.add(child);
                }
                return selectCityEntities;
            }
        });

        DisposableObserver<List<SelectCityEntity>> subscribe = new DisposableObserver<List<SelectCityEntity>>() {

            @Override
            public void onNext(List<SelectCityEntity> selectCityEntities) {
                // A null list and an error both reset the adapter to an empty list rather than
                // leaving the previous rows.
                if (selectCityEntities != null) {
                    adapter.refreshData(selectCityEntities);
                } else {
                    adapter.refreshData(new ArrayList<SelectCityEntity>());
                }
            }

            @Override
            public void onError(Throwable e) {
                adapter.refreshData(new ArrayList<SelectCityEntity>());
            }

            @Override
            public void onComplete() {
            }
        };
        observe.observeOn(AndroidSchedulers.mainThread()).subscribe(subscribe);
        // Each call registers a new observer through addDisposable; earlier loads are not disposed
        // here.
        addDisposable(subscribe);
    }

    /**
     * Asks LocationUtils for a position, then resolves it to an address through MyPositionCache;
     * only a returned address updates the label and makes it clickable. The request, refusal,
     * failure and no-address callbacks leave the label unchanged.
     */
    private void locatePosition() {
        LocationUtils.getPosition(this, true, new LocationUtils.OnLocationListener() {
            @Override
            public void onRequest() {
            }

            @Override
            public void onLocation(double longitude, double latitude) {
                MyPositionCache.setLocation(longitude, latitude, false, new MyPositionCache.OnAddressCallBack() {
                    @Override
                    public void onAddressReturn(final String provinceName, final String cityName, String region) {
                        // Tapping the located city publishes it the same way a list row does,
                        // using the province and city from the address lookup, then closes the
                        // screen.
                        cityNameView.setText(cityName);
                        cityNameView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                WeatherCityEntity weatherCityEntity = new WeatherCityEntity();
                                weatherCityEntity.setProvinceName(provinceName);
                                weatherCityEntity.setCityName(cityName);
                                RxBus.getDefault().post(weatherCityEntity);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onNoAddress() {
                    }
                });
            }

            @Override
            public void onRefuse() {
            }

            @Override
            public void onFail() {
            }
        });
    }

    private void initViews() {
        cityNameView = (TextView) findViewById(R.id.tv_city_name);
        ListView citiesListView = (ListView) findViewById(R.id.lv);
        adapter = new SelectCityAdapter();
        citiesListView.setAdapter(adapter);
        ClearDrawableEditView searchView = (ClearDrawableEditView) findViewById(R.id.et_search);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed so leading or trailing spaces do not block a substring match; input of
                // only spaces becomes empty and shows every city.
                loadCities(s.toString().trim());
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectCityActivity.this.finish();
            }
        });

        // The reset button reruns the location lookup without reloading the list.
        findViewById(R.id.tv_reset_position).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locatePosition();
            }
        });

        // The first load uses an empty keyword, so every city is shown, and a location lookup is
        // then started to fill the label.
        loadCities("");
        locatePosition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_city_activity);
        initViews();
    }


    /**
     * For request code 991, a grant retries locatePosition and a denial saves the refusal in
     * SPData; other codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionManager.isPermissionGranted(grantResults)) {
            if (requestCode == 991) {
                locatePosition();
            }
        } else {
            if (requestCode == 991) {
                SPData spData = new SPData();
                spData.saveRefuseLocation(true);
            }
        }
    }

    /**
     * Holds a flat list of header rows and city rows; each entry's type is used directly as the
     * view type, so it must be 0 or 1 to stay within getViewTypeCount.
     */
    public class SelectCityAdapter extends BaseAdapter {

        private List<SelectCityEntity> cities;


        public SelectCityAdapter() {
            cities = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public SelectCityEntity getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).getType();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            int itemViewType = getItemViewType(position);
            // A type other than 0 or 1 falls through and returns convertView unchanged.
            switch (itemViewType) {
                case 0:
                    view = createLetterView(position, view, parent);
                    break;
                case 1:
                    view = createCityView(position, view, parent);
                    break;
            }
            return view;
        }

        /**
         * Copies the entries into the adapter's own list, so later changes to the passed list do
         * not affect the rows; null just clears the list.
         */
        public void refreshData(List<SelectCityEntity> selectCityEntities) {
            cities.clear();
            if (selectCityEntities != null) {
                cities.addAll(selectCityEntities);
            }
            notifyDataSetChanged();
        }

        private View createCityView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            CityViewHolder holder;
            // ListView recycles views only within the same view type, so a reused view here
            // carries a CityViewHolder tag.
            if (convertView == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city, null);
                holder = new CityViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (CityViewHolder) view.getTag();
            }
            holder.bindView(getItem(position), position);
            return view;
        }

        private View createLetterView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            LetterViewHolder holder;
            if (convertView == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_letter, null);
                holder = new LetterViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (LetterViewHolder) view.getTag();
            }
            holder.bindView(getItem(position), position);
            return view;
        }

        private class LetterViewHolder {
            TextView letterText;

            public LetterViewHolder(View view) {
                this.letterText = (TextView) view.findViewById(R.id.tv_letter);
            }

            public void bindView(SelectCityEntity selectCityEntity, int position) {
                letterText.setText(selectCityEntity.getLetter());
            }
        }

        private class CityViewHolder {
            TextView cityText;

            public CityViewHolder(View view) {
                this.cityText = (TextView) view.findViewById(R.id.tv_city);
            }

            /**
             * The click listener is replaced on every bind, so a recycled row publishes the city
             * it currently shows.
             */
            public void bindView(final SelectCityEntity selectCityEntity, int position) {
                cityText.setText(selectCityEntity.getCity().getCityName());
                cityText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WeatherCityEntity weatherCityEntity = new WeatherCityEntity();
                        weatherCityEntity.setProvinceName(selectCityEntity.getCity().getProvName());
                        weatherCityEntity.setCityName(selectCityEntity.getCity().getCityName());
                        // The province comes from the City's getProvName, and finish closes the
                        // picker right after posting.
                        RxBus.getDefault().post(weatherCityEntity);
                        finish();
                    }
                });
            }
        }
    }
}

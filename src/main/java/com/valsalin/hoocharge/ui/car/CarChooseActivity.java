/*
 * One ListView shows two lists. A null shownBrand means brands are shown; otherwise that brand's
 * models are shown, and both the click listener and Back branch on it. Brands load once through
 * CarChooseModel, observed on the main thread, behind a loading dialog. The observer leaves the
 * activity's disposables on its first answer or error. Picking a model finishes the activity with
 * its id, its name and its brand's name.
 */
package com.valsalin.hoocharge.ui.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.entity.car.CarBrand;
import com.valsalin.hoocharge.entity.car.CarModel;
import com.valsalin.hoocharge.model.car.CarChooseModel;
import com.valsalin.hoocharge.ui.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

/**
 * 选择车型: a list of the brands, then of the chosen brand's models. The chosen model comes back
 * as RESULT_OK with the extras "modelId", "modelName" and "brandName"; back from the models shows
 * the brands again.
 */
public class CarChooseActivity extends BaseActivity {
    private ListView listView;
    private CarBrand[] brands;
    private CarBrand shownBrand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        setContentView(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (shownBrand == null) {
                    // Positions map straight to array indexes, because each adapter is built from
                    // the same array in the same order.
                    showModels(brands[position]);
                } else {
                    CarModel model = shownBrand.getAutoModelList()[position];
                    Intent data = new Intent();
                    // A model with a null id is sent as 0, the same value getLongExtra gives when
                    // the extra is missing.
                    data.putExtra("modelId", model.getAutoModelId() == null ? 0 : model.getAutoModelId().longValue());
                    data.putExtra("modelName", model.getModelName());
                    data.putExtra("brandName", shownBrand.getBrandName());
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });

        DisposableObserver<CarBrand[]> observer = new DisposableObserver<CarBrand[]>() {
            @Override
            public void onNext(CarBrand[] carBrands) {
                // One answer is all that is expected, so the observer drops out of the activity's
                // disposables straight away.
                removeDisposable(this);
                dismissLoadingDialog();
                showBrands(carBrands);
            }

            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
                dismissLoadingDialog();
                // Only HoochargeException messages are shown. Other errors just close the loading
                // dialog, and the list stays empty.
                if (e instanceof HoochargeException) {
                    showToast(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        };
        showLoadingDialog();
        new CarChooseModel().getCarBrand().observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        addDisposable(observer);
    }

    private void showBrands(CarBrand[] carBrands) {
        // A null answer becomes an empty array, so building names and looking up by position still
        // work.
        brands = carBrands == null ? new CarBrand[0] : carBrands;
        // Clearing shownBrand puts clicks and Back into brand mode.
        shownBrand = null;
        String[] names = new String[brands.length];
        for (int i = 0; i < brands.length; i++) {
            names[i] = brands[i].getBrandName();
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    private void showModels(CarBrand brand) {
        CarModel[] models = brand.getAutoModelList() == null ? new CarModel[0] : brand.getAutoModelList();
        // Storing the empty array back on the brand lets the click handler index getAutoModelList
        // without a null check.
        brand.setAutoModelList(models);
        shownBrand = brand;
        String[] names = new String[models.length];
        for (int i = 0; i < models.length; i++) {
            names[i] = models[i].getModelName();
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onBackPressed() {
        if (shownBrand != null) {
            // Back from the models rebuilds the brand list from the kept array instead of leaving
            // the screen.
            showBrands(brands);
            return;
        }
        super.onBackPressed();
    }
}

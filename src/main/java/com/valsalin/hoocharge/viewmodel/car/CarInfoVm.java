package com.valsalin.hoocharge.viewmodel.car;

import android.app.Activity;
import android.view.View;

import androidx.databinding.Observable.OnPropertyChangedCallback;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.CarInfo;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.model.car.CarInfoModel;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.util.VerifyUtils;
import com.valsalin.hoocharge.viewmodel.BaseVm;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

/**
 * The user's car: plate (province character + the rest) and car model. Only the parts that are
 * shown (oiPlateVisible, oiCarModelVisible) are checked and bound; a bound car closes the screen
 * with RESULT_OK.
 */
public class CarInfoVm extends BaseVm {
    public final ObservableField<String> ofPlateProvince = new ObservableField<>();
    public final ObservableField<String> ofPlate = new ObservableField<>();
    public final ObservableField<String> ofBrandName = new ObservableField<>();
    public final ObservableField<String> ofCarModelName = new ObservableField<>();
    /**
     * Visibility of the province picker.
     */
    public final ObservableInt oIProvince = new ObservableInt(View.GONE);
    public final ObservableInt oiPlateVisible;
    public final ObservableInt oiCarModelVisible;

    private final Activity activity;
    private Long autoModelId;

    /**
     * hasPlateNumber/hasCarModel: what the user already has, so that part is not asked for. The
     * fields start from the cached user's car.
     */
    public CarInfoVm(Activity activity, boolean hasPlateNumber, boolean hasCarModel,
                     OnPropertyChangedCallback showLoadingCallback, OnPropertyChangedCallback hideLoadingCallback) {
        super(showLoadingCallback, hideLoadingCallback);
        this.activity = activity;
        oiPlateVisible = new ObservableInt(hasPlateNumber ? View.GONE : View.VISIBLE);
        oiCarModelVisible = new ObservableInt(hasCarModel ? View.GONE : View.VISIBLE);

        User user = UserMemoryCache.getInstance().getUser();
        CarInfo car = user == null ? null : user.getUserCar();
        String plate = car == null ? null : car.getPlateNumber();
        if (StringUtils.isBlank(plate)) {
            ofPlateProvince.set(AppContext.getInstance().getResources().getStringArray(R.array.car_province_array)[0]);
        } else {
            ofPlateProvince.set(plate.substring(0, 1));
            ofPlate.set(plate.substring(1));
        }
        if (car != null) {
            autoModelId = car.getAutoModelId();
            ofBrandName.set(car.getBrandName());
            ofCarModelName.set(car.getModelName());
        }
    }

    public void onClickProvince(View view) {
        oIProvince.set(View.VISIBLE);
    }

    public void onClickProvinceSpace(View view) {
        oIProvince.set(View.GONE);
    }

    public void selectProvince(String province) {
        ofPlateProvince.set(province);
        oIProvince.set(View.GONE);
    }

    public void selectCarModel(long modelId, String brandName, String modelName) {
        autoModelId = modelId;
        ofBrandName.set(brandName);
        ofCarModelName.set(modelName);
    }

    public void onClickConfirm(View view) {
        String plate = null;
        if (oiPlateVisible.get() == View.VISIBLE) {
            plate = ofPlateProvince.get() + (ofPlate.get() == null ? "" : ofPlate.get().trim().toUpperCase());
            if (!VerifyUtils.isPlateValid(plate)) {
                showToastRes(R.string.move_car_error_plate_tip);
                return;
            }
        }
        Long modelId = oiCarModelVisible.get() == View.VISIBLE ? autoModelId : null;
        if (plate == null && modelId == null) {
            showToast("请选择车型");
            return;
        }

        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                removeDisposable(this);
                hideLoading();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }

            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
                hideLoading();
                if (e instanceof HoochargeException) {
                    showError(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        };
        showLoading();
        new CarInfoModel().bindCar(plate, modelId, ofBrandName.get(), ofCarModelName.get())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        addDisposable(observer);
    }
}

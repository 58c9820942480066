/*
 * Binds a plate number and car model to the current user through a remote request, then mirrors
 * the change into that user's in-memory CarInfo and persists the user through the user DAO. The
 * user is read from UserMemoryCache when bindCar is called, not when the stream emits, so the
 * local update applies to that captured instance. The local write happens only after the request
 * emits a response, on whatever thread that emission arrives on.
 */
package com.valsalin.hoocharge.model.car;

import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.CarInfo;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.remote.request.car.BindCarRequest;
import com.valsalin.hoocharge.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class CarInfoModel {

    public CarInfoModel() {
    }

    /**
     * Merges only the fields that were supplied. A model id writes the model id together with the
     * brand and model names. A non-blank plate writes the plate number. Both can apply together.
     * When autoModelId is null and the plate is blank, no field changes, but the user row is still
     * updated. A missing CarInfo is created and attached before merging. A null user skips
     * everything, including the DAO write.
     */
    private void updateUserCar(User user, Long autoModelId, String plateNumber, String brandName, String modelName) {
        if (user != null) {
            CarInfo userCar = user.getUserCar();

            if (userCar == null) {
                userCar = new CarInfo();
                user.setUserCar(userCar);
            }

            if (autoModelId != null && !StringUtils.isBlank(plateNumber)) {
                userCar.setAutoModelId(autoModelId);
                userCar.setBrandName(brandName);
                userCar.setModelName(modelName);
                userCar.setPlateNumber(plateNumber);
            } else if (autoModelId != null && StringUtils.isBlank(plateNumber)) {
                userCar.setAutoModelId(autoModelId);
                userCar.setBrandName(brandName);
                userCar.setModelName(modelName);
            } else if (autoModelId == null && !StringUtils.isBlank(plateNumber)) {
                userCar.setPlateNumber(plateNumber);
            }

            DaoManager.getInstance().getUserDao().update(user);
        }
    }

    public Observable<BaseResponse> bindCar(final String plateNumber, final Long autoModelId,
                                            final String brandName, final String modelName) {
        final User user = UserMemoryCache.getInstance().getUser();

        return new BindCarRequest().bindCar(plateNumber, autoModelId)
                .doOnNext(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        // Runs for every response the request emits, without looking at the
                        // response's contents.
                        updateUserCar(user, autoModelId, plateNumber, brandName, modelName);
                    }
                });
    }


}

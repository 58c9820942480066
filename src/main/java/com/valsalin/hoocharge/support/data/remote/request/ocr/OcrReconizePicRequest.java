/*
 * Uploads a photo for recognition and reshapes the answer. newOcrDrivingLicense does the upload
 * and unwraps the response data. ocrDrivingLicense turns that data into a single
 * DrivingLicenseDTO, and ocrPlate keeps only the plate number.
 */
package com.valsalin.hoocharge.support.data.remote.request.ocr;

import com.valsalin.hoocharge.entity.DriverLicenseEntity;
import com.valsalin.hoocharge.entity.DriverLicenseEntityResponse;
import com.valsalin.hoocharge.entity.dto.DrivingLicenseDTO;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 行驶证、车牌的图片识别：照片上传到服务端，由服务端识别。
 */
public class OcrReconizePicRequest extends BaseRequest2 {

    /**
     * 识别行驶证，返回服务端保存的行驶证信息
     */
    public Observable<DriverLicenseEntity> newOcrDrivingLicense(File file) {
        // A stream from judgeNetworkBeforRequest is returned in place of the upload.
        Observable<DriverLicenseEntity> offline = judgeNetworkBeforRequest();
        if (offline != null) {
            return offline;
        }
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        return lift(getMultipartRequest(IOcrReconizePicRequest.class).uploadDrivingLicense(part))
                .map(new Function<DriverLicenseEntityResponse, DriverLicenseEntity>() {
                    @Override
                    public DriverLicenseEntity apply(@NonNull DriverLicenseEntityResponse response) throws Exception {
                        // A null data value makes map fail with a NullPointerException, so the
                        // caller gets an error rather than an empty result.
                        return response.getData();
                    }
                })
                .onTerminateDetach();
    }

    /**
     * 识别行驶证，结果按行驶证的栏目给出
     */
    public Single<DrivingLicenseDTO> ocrDrivingLicense(File file) {
        // singleOrError succeeds only on exactly one item; an empty stream fails with
        // NoSuchElementException and more than one item with IllegalArgumentException.
        return newOcrDrivingLicense(file).singleOrError().map(new Function<DriverLicenseEntity, DrivingLicenseDTO>() {
            @Override
            public DrivingLicenseDTO apply(@NonNull DriverLicenseEntity entity) throws Exception {
                DrivingLicenseDTO dto = new DrivingLicenseDTO();
                // Entity fields map onto licence fields by meaning: carNumber to plate, trueName
                // to owner, carType to vehicle type, employ to use character.
                dto.setPlateNo(entity.getCarNumber());
                dto.setOwner(entity.getTrueName());
                dto.setVehicleType(entity.getCarType());
                dto.setUseCharacter(entity.getEmploy());
                dto.setVin(entity.getVin());
                dto.setEngineNo(entity.getEngineNo());
                dto.setRegisterDate(entity.getCarRegisterDate());
                dto.setIssueDate(entity.getCarCertDate());
                return dto;
            }
        });
    }

    /**
     * 识别车牌号
     */
    public Observable<String> ocrPlate(File file) {
        // Stays an Observable and emits each plate number; a null carNumber ends the stream with
        // an error.
        return newOcrDrivingLicense(file).map(new Function<DriverLicenseEntity, String>() {
            @Override
            public String apply(@NonNull DriverLicenseEntity entity) throws Exception {
                return entity.getCarNumber();
            }
        });
    }
}

package com.valsalin.hoocharge.model;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.DriverLicenseEntity;
import com.valsalin.hoocharge.entity.PayOrderEntity;
import com.valsalin.hoocharge.entity.PayOrderV2Entity;
import com.valsalin.hoocharge.entity.dto.DrivingLicenseDTO;
import com.valsalin.hoocharge.entity.payorder.AlipayOrder;
import com.valsalin.hoocharge.entity.payorder.PayOrderResult;
import com.valsalin.hoocharge.entity.payorder.WXPayOrder;
import com.valsalin.hoocharge.support.data.remote.request.impl.PayForVipPackageRequest;
import com.valsalin.hoocharge.support.data.remote.request.impl.UploadFeedBackFileRequest;
import com.valsalin.hoocharge.support.data.remote.request.ocr.OcrReconizePicRequest;
import com.valsalin.hoocharge.support.data.remote.request.pay.MallOrderRequest;
import com.valsalin.hoocharge.support.data.remote.request.pay.PayOrderRequest;
import com.valsalin.hoocharge.support.data.remote.request.pay.PrepaidRequest;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.io.File;

/**
 * Exposes the web view's native actions as RxJava streams. These cover mall, VIP-package and
 * prepaid orders through Alipay or WeChat Pay, pay-info lookups by order id, paying an order, OCR
 * of driving licenses and plates, and uploading a feedback file. Every method builds a new request
 * object per call and shares no state with the others. All except ocrPlate return the request's
 * stream unchanged.
 */
public class WebViewModel {
    /**
     * Mall orders are identified only by mcode; the Alipay and WeChat variants differ only in the
     * request method and the order type returned.
     */
    public Observable<AlipayOrder> createMallOrderByAli(String mcode) {
        MallOrderRequest mallOrderRequest = new MallOrderRequest();
        return mallOrderRequest.createMallOrderByAli(mcode);
    }

    public Observable<WXPayOrder> createMallOrderByWX(String mcode) {
        MallOrderRequest mallOrderRequest = new MallOrderRequest();
        return mallOrderRequest.createMallOrderByWX(mcode);
    }

    /**
     * The VIP-package payment details arrive as one payInfo string, which is forwarded without
     * parsing.
     */
    public Observable<AlipayOrder> createVipPackageOrderByAlipay(String payInfo) {
        PayForVipPackageRequest payForVipPackageRequest = new PayForVipPackageRequest();
        return payForVipPackageRequest.createVipPackageOrderByAlipay(payInfo);
    }

    public Observable<WXPayOrder> createVipPackageOrderByWX(String payInfo) {
        PayForVipPackageRequest payForVipPackageRequest = new PayForVipPackageRequest();
        return payForVipPackageRequest.createVipPackageOrderByWX(payInfo);
    }

    /**
     * Three pay-info lookups by the same order id: getPayInfoByOrderId returns PayOrderEntity,
     * while the BI and V2 variants return PayOrderV2Entity.
     */
    public Observable<PayOrderV2Entity> getBIPayInfoByOrderId(String orderId) {
        PayOrderRequest payOrderRequest = new PayOrderRequest();
        return payOrderRequest.getBIPayInfoByOrderId(orderId);
    }

    public Observable<PayOrderEntity> getPayInfoByOrderId(String orderId) {
        PayOrderRequest payOrderRequest = new PayOrderRequest();
        return payOrderRequest.getPayInfoByOrderId(orderId);
    }

    public Observable<PayOrderV2Entity> getPayInfoByOrderIdV2(String orderId) {
        PayOrderRequest payOrderRequest = new PayOrderRequest();
        return payOrderRequest.getPayInfoByOrderIdV2(orderId);
    }

    /**
     * Two driving-license OCR paths with different result types: newOcrDrivingLicense emits a
     * DriverLicenseEntity Observable, and ocrDrivingLicense a DrivingLicenseDTO Single.
     */
    public Observable<DriverLicenseEntity> newOcrDrivingLicense(File file) {
        OcrReconizePicRequest ocrReconizePicRequest = new OcrReconizePicRequest();
        return ocrReconizePicRequest.newOcrDrivingLicense(file);
    }

    public Single<DrivingLicenseDTO> ocrDrivingLicense(File file) {
        OcrReconizePicRequest ocrReconizePicRequest = new OcrReconizePicRequest();
        return ocrReconizePicRequest.ocrDrivingLicense(file);
    }

    public Single<String[]> ocrPlate(File file) {
        OcrReconizePicRequest ocrReconizePicRequest = new OcrReconizePicRequest();
        // singleOrError fails unless exactly one plate string is emitted. The plate is then
        // wrapped in a one-element array, so a single result becomes an array of length 1.
        return ocrReconizePicRequest.ocrPlate(file).singleOrError()
                .map(new Function<String, String[]>() {
                    @NonNull
                    @Override
                    public String[] apply(@NonNull String plate) throws Exception {
                        return new String[]{plate};
                    }
                })
                .onTerminateDetach();
    }

    public Observable<PayOrderResult> payOrder(String orderCode) {
        PayOrderRequest payOrderRequest = new PayOrderRequest();
        return payOrderRequest.payOrder(orderCode);
    }

    /**
     * The amount, deposit and extra values stay strings and are forwarded as given; no format or
     * range is checked here.
     */
    public Observable<AlipayOrder> prepaidByAli(String amount, String deposit, String extra) {
        PrepaidRequest prepaidRequest = new PrepaidRequest();
        return prepaidRequest.prepaidByAli(amount, deposit, extra);
    }

    public Observable<WXPayOrder> prepaidByWX(String amount, String deposit, String extra) {
        PrepaidRequest prepaidRequest = new PrepaidRequest();
        return prepaidRequest.prepaidByWX(amount, deposit, extra);
    }

    /**
     * Uploads the file through the feedback-file request and emits its BaseResponse.
     */
    public Observable<BaseResponse> uploadFile(File file) {
        UploadFeedBackFileRequest uploadRequest = new UploadFeedBackFileRequest();
        return uploadRequest.upload(file);
    }
}

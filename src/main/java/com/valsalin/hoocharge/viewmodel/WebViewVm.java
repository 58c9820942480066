/*
 * A view model for a web page. Most of its methods hand their calls straight to one WebViewModel:
 * creating Alipay and WeChat orders, prepaid orders, pay info lookups, driving license OCR and
 * file upload. Callers get the model's Observable or Single back unchanged, so they choose the
 * threads and own the subscription. It also has local helpers. These map an Alipay result status
 * to a flag and a message, check permission results, and read a picked contact's name and number.
 * Others build timestamped photo and video files in the public Pictures directory, or fill a
 * PayReq and send it through the shared API from MyWXApi.
 */
package com.valsalin.hoocharge.viewmodel;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.DriverLicenseEntity;
import com.valsalin.hoocharge.entity.PayOrderEntity;
import com.valsalin.hoocharge.entity.PayOrderV2Entity;
import com.valsalin.hoocharge.entity.dto.DrivingLicenseDTO;
import com.valsalin.hoocharge.entity.payorder.AlipayOrder;
import com.valsalin.hoocharge.entity.payorder.AlipayResult;
import com.valsalin.hoocharge.entity.payorder.PayOrderResult;
import com.valsalin.hoocharge.entity.payorder.WXPayOrder;
import com.valsalin.hoocharge.model.WebViewModel;
import com.valsalin.hoocharge.wxapi.MyWXApi;
import com.tencent.mm.opensdk.modelpay.PayReq;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WebViewVm extends BaseVm {
    /**
     * Created once in the constructor and used by every delegating method and by uploadFile.
     */
    private WebViewModel webViewModel;

    public WebViewVm() {
        webViewModel = new WebViewModel();
    }

    public Observable<AlipayOrder> createVipPackageOrderByAlipay(String orderId) {
        return webViewModel.createVipPackageOrderByAlipay(orderId);
    }

    public Observable<WXPayOrder> createVipPackageOrderByWX(String orderId) {
        return webViewModel.createVipPackageOrderByWX(orderId);
    }

    public Single<DrivingLicenseDTO> ocrDrivingLicense(File file) {
        return webViewModel.ocrDrivingLicense(file);
    }

    public Observable<DriverLicenseEntity> newOcrDrivingLicense(File file) {
        return webViewModel.newOcrDrivingLicense(file);
    }

    public Observable<PayOrderEntity> getPayInfoByOrderId(String orderId) {
        return webViewModel.getPayInfoByOrderId(orderId);
    }

    public Observable<PayOrderResult> payOrder(String orderId){
        return webViewModel.payOrder(orderId);
    }

    public Observable<PayOrderV2Entity> getPayInfoByOrderIdV2(String orderId) {
        return webViewModel.getPayInfoByOrderIdV2(orderId);
    }

    public Observable<PayOrderV2Entity> getBIPayInfoByOrderId(String orderId) {
        return webViewModel.getBIPayInfoByOrderId(orderId);
    }

    public Observable<AlipayOrder> createMallOrderByAli(String orderId) {
        return webViewModel.createMallOrderByAli(orderId);
    }

    public Observable<WXPayOrder> createMallOrderByWX(String orderId) {
        return webViewModel.createMallOrderByWX(orderId);
    }

    /**
     * 预支付请求
     */
    public Observable<AlipayOrder> prepaidByAli(String sceneEnum, String couponId, String prepaid) {
        return webViewModel.prepaidByAli(sceneEnum, couponId, prepaid);
    }

    /**
     * 预支付请求
     */
    public Observable<WXPayOrder> prepaidByWX(String sceneEnum, String couponId, String prepaid) {
        return webViewModel.prepaidByWX(sceneEnum, couponId, prepaid);
    }

    /**
     * Returns a pair {flag, string resource id}. The flag is 1 only for "9000" and 0 for the
     * failure and processing statuses. Any other status, including null, returns null, so callers
     * must check for null before indexing.
     */
    public int[] handleAliPayResult(String result) {
        AlipayResult alipayResult = new AlipayResult(result);
        String status = alipayResult.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(status, "9000")) {
            return new int[]{1, R.string.account_pay_success};// 支付成功
        } else {
            // 4000, 6001 and 6002 all map to the same failure message.
            if (TextUtils.equals(status, "4000") || TextUtils.equals(status, "6001") || TextUtils.equals(status, "6002")) {
                // "支付失败"
                return new int[]{0, R.string.account_pay_fail};
            } else if (TextUtils.equals(status, "8000")) {
                // "正在处理中"
                return new int[]{0, R.string.account_pay_confirming};
            } else {
                return null;
            }
        }
    }

    /**
     * A null or empty array counts as not granted. Otherwise every entry must be
     * PERMISSION_GRANTED, and the first denied entry ends the loop. For example, {GRANTED, DENIED}
     * returns false.
     */
    public boolean isGrantedPAllermission(int[] grantResults) {
        boolean isGranted = (grantResults != null && grantResults.length > 0);
        if (isGranted) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isGranted = false;
                    break;
                }
            }
        }
        return isGranted;
    }

    /**
     * Index 0 and 1 of the result follow the projection order: display name, then number. Each row
     * overwrites both slots, so with several rows the last row's values are returned. With no rows
     * both slots stay null. Null is returned only when the query gives no cursor.
     */
    public static String[] getPhoneContacts(Context mContext, Uri contactData) {
        String[] contact = new String[2];
        // 得到ContentResolver对象
        ContentResolver cr = mContext.getContentResolver();
        // 取得电话本中开始一项的光标
        Cursor cursor = cr.query(contactData, new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (null != cursor) {
            // 向下移动光标
            cursor.moveToFirst();
            // Keeps the do-while from reading a row when the cursor is empty.
            if (cursor.getCount() > 0) {
                do {
                    String name = cursor.getString(0);
                    String number = cursor.getString(1);
                    contact[0] = name;
                    contact[1] = number;
                } while (cursor.moveToNext());
            }
            // The cursor is closed before returning on every non-null path.
            cursor.close();
            return contact;
        }
        return null;
    }

    /**
     * Creates the Pictures directory if it is absent, then builds the name "yyyyMMdd_<epoch
     * millis>.jpg". The millisecond part keeps two calls on the same day from colliding.
     */
    public File getExternalCacheFile() {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dcim.exists()) {
            dcim.mkdirs();
        }
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String time = dateFormat.format(date) + "_" + date.getTime();
        return new File(dcim, time + ".jpg");
    }

    /**
     * Same naming as getExternalCacheFile but with an ".mp4" suffix. Video files also go into the
     * Pictures directory.
     */
    public File getExternalCacheVideoFile() {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dcim.exists()) {
            dcim.mkdirs();
        }
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String time = dateFormat.format(date) + "_" + date.getTime();
        return new File(dcim, time + ".mp4");
    }

    /**
     * The order's timestamp is turned into a string with toString(), because PayReq takes a
     * string.
     */
    public void startWXPay(WXPayOrder result) {
        PayReq payReq = new PayReq();
        payReq.appId = result.getAppid();
        payReq.sign = result.getSign();
        payReq.partnerId = result.getPartnerid();
        payReq.prepayId = result.getPrepayid();
        payReq.nonceStr = result.getNoncestr();
        payReq.timeStamp = result.getTimestamp().toString();
        payReq.packageValue = result.getPackageEscape();
        MyWXApi.getWXAPI().sendReq(payReq);
    }

    public void uploadFile(File file) {
        // The response is ignored. The observer only removes itself from BaseVm's disposables when
        // the stream ends, with or without an error.
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
            @Override
            public void onNext(@NonNull BaseResponse baseResponse) {
            }

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
            }

            @Override
            public void onComplete() {
                removeDisposable(this);
            }
        };
        webViewModel.uploadFile(file).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Same as the WXPayOrder overload, but ArgsBean's timestamp is already a string and is
     * assigned directly.
     */
    public void startWXPay(PayOrderEntity.ArgsBean args) {
        PayReq payReq = new PayReq();
        payReq.appId = args.getAppid();
        payReq.sign = args.getSign();
        payReq.partnerId = args.getPartnerid();
        payReq.prepayId = args.getPrepayid();
        payReq.nonceStr = args.getNoncestr();
        payReq.timeStamp = args.getTimestamp();
        payReq.packageValue = args.getPackageEscape();
        MyWXApi.getWXAPI().sendReq(payReq);
    }
}

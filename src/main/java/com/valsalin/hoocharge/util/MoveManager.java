package com.valsalin.hoocharge.util;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.MoveTextConfigEntity;
import com.valsalin.hoocharge.support.data.remote.request.MoveRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

/**
 * 移车：当前选择的场站、移车文案配置与确认订单。
 */
public class MoveManager {

    private static final MoveManager instance = new MoveManager();

    private Long placeId;

    /**
     * 场站是否由用户手动选择过
     */
    private boolean placeChanged;

    private MoveTextConfigEntity.TextBean textConfig;

    public interface ConfirmOrderCallBack {
        void onSuccess();
    }

    public interface GetConfigCallBack {
        void onComplete();
    }

    public static MoveManager getInstance() {
        return instance;
    }

    public Long getPlaceId() {
        return placeId;
    }

    public void setPlaceId(Long placeId) {
        this.placeId = placeId;
    }

    public void setChangePlace() {
        placeChanged = true;
    }

    /**
     * 最近一次取到的文案；还没有取到时为 null
     */
    public MoveTextConfigEntity.TextBean getTextConfig() {
        return textConfig;
    }

    /**
     * 从服务端取移车文案并保存，成功后在主线程回调（callBack 可为空）
     */
    public void saveConfigAndCallBack(final GetConfigCallBack callBack) {
        new MoveRequest().getTextConfig().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<MoveTextConfigEntity>() {
                    @Override
                    public void onNext(MoveTextConfigEntity entity) {
                        if (entity != null && entity.getText() != null) {
                            textConfig = entity.getText();
                            if (callBack != null) {
                                callBack.onComplete();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dispose();
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }
                });
    }

    /**
     * 确认移车订单，成功后在主线程回调（callBack 可为空）
     *
     * @param role 确认方："1" 车主，"2" 求助方
     */
    public void confirmOrder(String orderId, String role, final ConfirmOrderCallBack callBack) {
        new MoveRequest().confirmOrder(orderId, role).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (callBack != null) {
                            callBack.onSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dispose();
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }
                });
    }

    /**
     * 取时间中的 "时:分"，如 "2020-05-01 18:30:00" 得 "18:30"；不是这种格式时原样返回
     */
    public String formatTime(String time) {
        if (time != null && time.length() >= 16 && time.charAt(13) == ':') {
            return time.substring(11, 16);
        }
        return time;
    }
}

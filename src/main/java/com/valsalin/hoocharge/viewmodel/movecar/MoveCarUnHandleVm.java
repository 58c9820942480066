/*
 * Drives the detail screen for one unhandled move-car record, seen either as the applicant or as
 * the receiving spot. It copies record fields into observable fields for data binding.
 * updateViewState decides which of the phone, cancel, appeal/deny and moved buttons show, and
 * which picture and status texts appear. Cancel and moved requests, and every sync result, end in
 * refreshRecord, which rereads the record by rid and redraws if a record with a rid returns. RxBus
 * unread-count events update the message button. clear() unregisters from RxBus and tears down the
 * nested MoveCarRecordVm.
 */
package com.valsalin.hoocharge.viewmodel.movecar;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.Observable.OnPropertyChangedCallback;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.biz.MoveCarBiz;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.common.ImageHelper;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.common.rxbus.RxBus;
import com.valsalin.hoocharge.common.rxbus.annotation.RxSubscribe;
import com.valsalin.hoocharge.common.rxbus.util.EventThread;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.MoveCarRecord;
import com.valsalin.hoocharge.entity.dto.IMUnreadCountDTO;
import com.valsalin.hoocharge.entity.statistics.StatisticsEventEnum;
import com.valsalin.hoocharge.model.movecar.MoveCarRecordModel;
import com.valsalin.hoocharge.model.movecar.MoveCarUnHandleModel;
import com.valsalin.hoocharge.util.StatisticsUtils;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.viewmodel.BaseVm;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;

/**
 * 未处理的挪车记录ViewModel
 */
public class MoveCarUnHandleVm extends BaseVm {
    // 对方头像
    public ObservableField<String> ofPhoto = new ObservableField<>();
    // 对方姓名/车牌号
    public ObservableField<String> ofName = new ObservableField<>();
    // 可打电话
    public ObservableInt oiPhoneVisible = new ObservableInt(View.VISIBLE);
    // 背景图
    public ObservableInt oiPic = new ObservableInt();
    // 状态文字说明
    public ObservableField<String> ofStatus = new ObservableField<>();
    // 申诉文字说明
    public ObservableField<String> ofAppealStatus = new ObservableField<>();
    // 取消按钮是否可见
    public ObservableInt oiCancelVisible = new ObservableInt(View.VISIBLE);
    // 申诉/拒绝按钮
    public ObservableField<String> ofAppealDenyText = new ObservableField<>();
    // 申诉/拒绝是否可见
    public ObservableInt oiAppealDenyVisible = new ObservableInt(View.GONE);
    // 已挪车按钮是否可见
    public ObservableInt oiMovedVisible = new ObservableInt(View.VISIBLE);
    // 发消息按钮
    public ObservableField<String> ofMessageBtnText = new ObservableField<>();
    // 刷新服务订单
    private MoveCarRecordVm recordVm;
    // 模型。
    private MoveCarUnHandleModel unHandleModel = new MoveCarUnHandleModel();
    private MoveCarRecordModel recordModel = new MoveCarRecordModel();
    // 业务
    private MoveCarBiz moveCarBiz = new MoveCarBiz();
    // 是车主还是车位
    private boolean moveCarApplicant;
    // 挪车记录
    private MoveCarRecord moveCarRecord;

    /**
     * ofName shows the counterpart: the receiver's name when this side is the applicant, otherwise
     * the sender's name. The nested MoveCarRecordVm shares the same loading callbacks. View state
     * is computed before RxBus registration. The SMS request goes out only when sendMessage is set
     * and the record already has a rid.
     */
    public MoveCarUnHandleVm(boolean moveCarApplicant, MoveCarRecord record, OnPropertyChangedCallback showLoadingCallback, OnPropertyChangedCallback hideLoadingCallback, boolean sendMessage) {
        super(showLoadingCallback, hideLoadingCallback);
        this.moveCarApplicant = moveCarApplicant;
        this.moveCarRecord = record;
        this.recordVm = new MoveCarRecordVm(moveCarApplicant, showLoadingCallback, hideLoadingCallback);
        ofName.set(moveCarApplicant ? record.getToUserName() : record.getFromUserName());
        // TODO显示未读信息数量
        ofMessageBtnText.set(getString(R.string.move_car_send_message));

        updateViewState(record);
        // 注册rxbus
        RxBus.getDefault().register(this);
        // 发送挪车短信
        if (sendMessage && record.getRid() != null) {
            sendMoveCarSms(record.getRid());
        }
    }

    /**
     * Receives unread-count events on the main thread. The counterpart uid is toUid for an
     * applicant and fromUid otherwise. Events for any other target, or with a blank target, are
     * ignored. For example, with counterpart 15, an event for "15" with 2 unread shows the
     * new-message text, and with 0 unread the send-message text. With no known counterpart, the
     * button is reset whatever the event holds.
     */
    @RxSubscribe(observeOnThread = EventThread.MAIN)
    private void changeMessageBtnText(IMUnreadCountDTO dto) {
        Long targetId = null;
        if (moveCarApplicant) {
            targetId = moveCarRecord.getToUid();
        } else {
            targetId = moveCarRecord.getFromUid();
        }
        if (targetId == null) {
            ofMessageBtnText.set(getString(R.string.move_car_send_message));
            return;
        }

        String uid = dto.getTargetId();

        if (StringUtils.isBlank(uid) || !uid.equals(targetId.toString())) {
            return;
        }

        ofMessageBtnText.set(getString(dto.getUnreadCount() > 0 ? R.string.move_car_new_message : R.string.move_car_send_message));
    }

    // ############################################################################
    // #######                    databinding属性                          #########
    // ############################################################################
    public static void showMoveCarPic(ImageView iv, int pic) {
        // 0 means no picture has been chosen: oiPic starts at 0 and stays there until a status
        // from 1 to 5 is seen. In that case the view keeps whatever image it already has.
        if (pic != 0) {
            iv.setImageResource(pic);
        }
    }

    // 头像
    public static void showPhoto(ImageView iv, String photo) {
        // A blank URL sets the default avatar directly. Otherwise the default is also passed to
        // the image loader.
        if (StringUtils.isBlank(photo)) {
            iv.setImageResource(R.drawable.move_car_default_photo);
            return;
        }
        ImageHelper.displayImage(iv, photo, R.drawable.move_car_default_photo);
    }

    /**
     * 取消挪车
     *
     * @param cancelReason 取消原因
     */
    public void cancelMoveCar(int cancelReason) {
        // Acts on the currently held record. On success it rereads that record through
        // refreshRecord rather than flipping a flag the way MoveCarRecordVm does.
        DisposableObserver<BaseResponse> obs = new DisposableObserver<BaseResponse>() {
            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
                dismissLoading();
                if (e instanceof HoochargeException) {
                    showMessage(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(@NonNull BaseResponse s) {
                removeDisposable(this);
                dismissLoading();
                refreshRecord();
            }

        };

        showLoading();
        recordModel.cancelMoveCar(moveCarRecord, cancelReason)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(obs);

        addDisposable(obs);
    }


    @Override
    protected void clear() {
        // recordVm is created and held only by this instance, so its teardown is started here.
        // Unregistering stops RxBus from delivering further unread-count events to this object.
        recordVm.onHostDestroyed();
        // 注销
        RxBus.getDefault().unregister(this);
    }

    /**
     * 申诉或者拒绝移车
     *
     * @return 需要申诉的记录rid，否则为null
     */
    public Long onClickAppealOrDeny() {
        // rid为空退出
        if (moveCarRecord.getRid() == null) {
            return null;
        }

        // For a receiver who can deny, the deny request is sent at once with reason 4, and null is
        // returned. A receiver who can appeal gets the rid back for the caller to open an appeal.
        // An applicant always gets the rid here, with no isApplicantCanAppeal check. Only the
        // button visibility set in updateViewState limits that.
        Integer status = moveCarRecord.getStatus();
        Integer appealStatus = moveCarRecord.getAppealStatus();

        // false车位
        if (!moveCarApplicant) {
            // 可以拒绝
            if (moveCarBiz.isReceiverCanDeny(moveCarApplicant, status)) {
                // 车位拒绝
                cancelMoveCar(4);
            } else if (moveCarBiz.isReceiverCanAppeal(moveCarApplicant, status, appealStatus)) {
                // 可以申诉
                return moveCarRecord.getRid();
            }
        } else {
            // 车主，申诉
            return moveCarRecord.getRid();
        }
        // Null is also returned to a receiver who can neither deny nor appeal.
        return null;
    }

    /**
     * 拨打电话
     *
     * @param view 上下文
     */
    public void onClickCallPhone(View view) {
        if (!StringUtils.isBlank(moveCarRecord.getVirtualMobile())) {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call,
            // so no call permission is involved. A blank virtual number does nothing.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + moveCarRecord.getVirtualMobile()));
            view.getContext().startActivity(intent);
        }
    }

    /**
     * 取消按钮
     */
    public void onClickCancel(View view) {
        // 必须有recordId
        if (moveCarRecord.getRid() == null) {
            return;
        }


        // 取消
        cancelMoveCar(3);
    }

    /**
     * 通知已挪车
     */
    public void onClickMoved(View view) {
        // 必须有recordId
        if (moveCarRecord.getRid() == null) {
            return;
        }

        DisposableObserver<BaseResponse> obs = new DisposableObserver<BaseResponse>() {
            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
                dismissLoading();
                if (e instanceof HoochargeException) {
                    showMessage(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(@NonNull BaseResponse s) {
                removeDisposable(this);
                dismissLoading();
                refreshRecord();
            }

        };

        // The statistics event below is recorded right after the request is sent, whatever the
        // request's outcome.
        showLoading();
        recordModel.confirmMoveCar(moveCarRecord)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(obs);

        addDisposable(obs);
        // 发送统计
        StatisticsUtils.onEvent(StatisticsEventEnum.SERVICE_PART_CLICK_HAS_MOVED);
    }

    /**
     * 同步挪车Service服务记录到本地
     */
    public void syncMoveCarRecord() {
        // Uses the uid cached at call time, not the one recordVm captured. Nothing happens when no
        // user is cached.
        Long uid = UserMemoryCache.getInstance().getUid();
        if (uid == null) {
            return;
        }

        DisposableObserver<List<MoveCarRecord>> obs = new DisposableObserver<List<MoveCarRecord>>() {
            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
                // 不管同步是否成功，都刷新数据
                refreshRecord();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(@NonNull List<MoveCarRecord> moveCarRecords) {
                removeDisposable(this);
                refreshRecord();
            }

        };

        // 监听MoveCarRecord的刷新之后刷新本地数据
        recordVm.syncMoveCarRecord(uid.longValue())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(obs);

        addDisposable(obs);
    }


    /**
     * 本地数据刷新
     */
    private void refreshRecord() {
        // 传进来的订单可能被改了
        DisposableSingleObserver<MoveCarRecord> obs = new DisposableSingleObserver<MoveCarRecord>() {
            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
            }

            @Override
            public void onSuccess(@NonNull MoveCarRecord record) {
                removeDisposable(this);
                // A loaded record without a rid is ignored, and the current record and view state
                // stay. An error also leaves them unchanged.
                if (record.getRid() != null) {
                    moveCarRecord = record;
                    updateViewState(moveCarRecord);
                }
            }

        };

        // Looks up the rid of the record held now, which an earlier refresh may already have
        // replaced.
        unHandleModel.getMoveCarRecord(moveCarRecord.getRid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(obs);

        addDisposable(obs);
    }

    /**
     * 发送挪车短信
     */
    private void sendMoveCarSms(long recordId) {
        // No loading indicator is shown. Success is silent, and only a HoochargeException's
        // message reaches the user.
        DisposableObserver<BaseResponse> obs = new DisposableObserver<BaseResponse>() {
            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
                if (e instanceof HoochargeException) {
                    showMessage(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(@NonNull BaseResponse s) {
                removeDisposable(this);
            }

        };

        unHandleModel.sendMoveCarSms(recordId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(obs);

        addDisposable(obs);

    }

    /**
     * 更新界面按钮状态
     *
     * @param moveCarRecord 挪车记录
     */
    private void updateViewState(MoveCarRecord moveCarRecord) {
        // Every button visibility is reset to GONE first, so flags from a previous status can't
        // carry over after a reload.
        Integer status = moveCarRecord.getStatus();
        Integer appealStatus = moveCarRecord.getAppealStatus();

        // 电话
        oiPhoneVisible.set(View.GONE);
        // 取消
        oiCancelVisible.set(View.GONE);
        // 申诉拒绝
        oiAppealDenyVisible.set(View.GONE);
        // 已挪车
        oiMovedVisible.set(View.GONE);

        // 车主
        if (moveCarApplicant) {
            // For an applicant allowed to cancel, the phone, cancel and moved buttons all show.
            // Otherwise only the appeal button may show, with the appeal text.
            if (moveCarBiz.isApplicantCanCancel(moveCarApplicant, status)) {
                oiPhoneVisible.set(View.VISIBLE);
                oiCancelVisible.set(View.VISIBLE);
                oiMovedVisible.set(View.VISIBLE);
            } else if (moveCarBiz.isApplicantCanAppeal(moveCarApplicant, status, appealStatus)) {
                ofAppealDenyText.set(getString(R.string.move_car_appeal2));
                oiAppealDenyVisible.set(View.VISIBLE);
            }

        } else {
            // 车位
            // 电话
            if (moveCarBiz.isReceiverCanDeny(moveCarApplicant, status)) {
                // For a receiver allowed to deny, the phone and the deny button show. Otherwise an
                // appeal may be offered, without the phone.
                oiPhoneVisible.set(View.VISIBLE);
                ofAppealDenyText.set(getString(R.string.move_car_deny2));
                oiAppealDenyVisible.set(View.VISIBLE);
            } else if (moveCarBiz.isReceiverCanAppeal(moveCarApplicant, status, appealStatus)) {
                ofAppealDenyText.set(getString(R.string.move_car_appeal2));
                oiAppealDenyVisible.set(View.VISIBLE);
            }

        }

        // A null status stops here, leaving the picture and both status texts as they were.
        if (status == null) {
            return;
        }
        // 图片
        switch (status.intValue()) {
            // Status 1 picks the waiting picture, 3 and 4 the canceled one, 2 and 5 the moved one.
            // Any other value leaves oiPic unchanged but still updates both texts.
            case 1:
                oiPic.set(R.drawable.move_car_waiting);
                break;
            case 3:
            case 4:
                oiPic.set(R.drawable.move_car_canceled);
                break;
            case 2:
            case 5:
                oiPic.set(R.drawable.move_car_moved);
                break;
        }

        // 状态
        ofStatus.set(recordVm.getMoveCarStatusText(status));
        // 申诉状态
        ofAppealStatus.set(recordVm.getAppealStatusText(moveCarApplicant, appealStatus));

    }
}

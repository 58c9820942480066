/*
 * Drives one charging-session card. It polls the charging model for live meter, money and status
 * data and copies them into observable fields bound by the layout. It also keeps a local per-tick
 * duration counter that is corrected against the server's elapsed time. init starts polling and
 * the cost-type lookup, and sometimes the duration timer. Each poll result goes through
 * updateChargeStatus, which switches the poll mode, starts or drops the timer and fills the
 * booking countdown. Prices come from getPriceFromServer, which chains activity-rate and
 * place-nature lookups once a place id is known.
 */
package com.valsalin.hoocharge.viewmodel.pile;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableInt;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.common.Networks;
import com.valsalin.hoocharge.common.http.HttpCodes;
import com.valsalin.hoocharge.entity.ChargingData;
import com.valsalin.hoocharge.entity.PlaceRateItemEntity;
import com.valsalin.hoocharge.entity.chargingpile.ChargingPile;
import com.valsalin.hoocharge.entity.dto.StopChargeResultDTO;
import com.valsalin.hoocharge.model.pile.PileActivityModel;
import com.valsalin.hoocharge.model.pile.PileChargingModel;
import com.valsalin.hoocharge.model.pile.PileCostDetailModel;
import com.valsalin.hoocharge.model.pile.PileDetailModel;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.support.webview.WebActHelper;
import com.valsalin.hoocharge.ui.common.CommonDialog;
import com.valsalin.hoocharge.util.DateUtils;
import com.valsalin.hoocharge.util.MathUtils;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.viewmodel.BaseVm;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class PileChargingItemVm extends BaseVm {
    /**
     * One instance per charging record: pid names the pile and rid the record, and both go with
     * every charging-data, stop and pile-detail request.
     */
    private String pid;
    private long rid;
    private Long placeId;
    /**
     * Fallback unit price shown as the original price when no activity discount applies; set by
     * setPrice or from pile detail, and only ever overwritten with non-null values.
     */
    private Float cost;
    /**
     * Parsed from the pile-detail fee strings in getPriceFromServer; a string that fails to parse
     * leaves the previous value in place.
     */
    private Float rateFee;
    private Float serviceFee;
    public ObservableField<String> ofPlaceName = new ObservableField<>();
    public ObservableField<String> ofCarport = new ObservableField<>();
    public ObservableField<String> ofAmmeter = new ObservableField<>();
    public ObservableInt oiDuration = new ObservableInt();
    public ObservableFloat ofMoney = new ObservableFloat();
    public ObservableFloat ofRealMoney = new ObservableFloat();
    public ObservableField<String> ofPreferentialMoney = new ObservableField<>();
    /**
     * Latched flag: loadCostType only ever sets it to true and nothing here resets it.
     */
    public ObservableBoolean obMutipleCost = new ObservableBoolean(false);
    public ObservableField<Float> ofPrice = new ObservableField<>();
    public ObservableField<String> ofSign = new ObservableField<>();
    public ObservableField<String> ofChargeStatusName = new ObservableField<>();
    /**
     * 0 means no warning, 1 is a pause whose stop reason is 6, 2 is trickle charging and 3 is any
     * other pause; updateChargeStatus sets it and onShowStatusDialog reads it to pick the dialog.
     */
    public ObservableInt oIPileErroeType = new ObservableInt(0);
    /**
     * Mode handed to getChargingData; it starts at 2, and updateChargeStatus sets it to 10 while
     * charging or paused and to 30 while booking, restarting the poll when it changes.
     */
    private int pollMode = 2;
    private Integer chargeStatus;
    /**
     * Server flag where 1 means the session is finished, which stops polling and the timer and
     * makes getPriceFromServer return early.
     */
    private Integer completed;
    private String remark;
    private String extraInfo;
    private String extraUrl;
    private Long score;

    private PileChargingModel chargingModel;
    /**
     * Shared with the owner, which passes it in; this class only stores it.
     */
    public final ObservableField<Boolean> ofCanChargeAnother;
    /**
     * Local duration timer; updateChargeStatus treats null or disposed as not running and restarts
     * it in the charging states.
     */
    private DisposableObserver durationObserver;
    /**
     * Current polling subscription; each restart removes the previous one before assigning a new
     * observer here.
     */
    private DisposableObserver chargingDataObserver;

    /**
     * Millisecond timestamp compared against the clock in getPriceFromServer's five-minute
     * throttle.
     */
    private long lastPriceTime;
    private String bookStartTime;
    private String bookEndTime;
    /**
     * Localized text placed between booking start and end times in the booking status label,
     * loaded once in the constructor.
     */
    private String bookTimeSeparator;

    public void setBookStartTime(String bookStartTime) {
        this.bookStartTime = bookStartTime;
    }

    public void setBookEndTime(String bookEndTime) {
        this.bookEndTime = bookEndTime;

    }

    //是否显示弹框
    private boolean hasShowFinishedDialog;
    /**
     * Owner-supplied sinks for button clicks; onDestroy clears all three, after which the click
     * handlers do nothing.
     */
    private Observer<Long> stopObserver;
    private Observer<Long> chargeAnotherObserver;
    private Observer<Long> priceObserver;

    public PileChargingItemVm(String pid, long rid, ObservableField<Boolean> ofCanChargeAnother,
            PileChargingModel chargingModel, Observer<Long> stopObserver,
            Observer<Long> chargeAnotherObserver, Observer<Long> priceObserver) {
        this.pid = pid;
        this.rid = rid;
        this.ofCanChargeAnother = ofCanChargeAnother;
        this.chargingModel = chargingModel;
        this.stopObserver = stopObserver;
        this.chargeAnotherObserver = chargeAnotherObserver;
        this.priceObserver = priceObserver;
        bookTimeSeparator = getString2(R.string.charging_to);
    }

    /**
     * 充电模块数据初始化
     */
    public void init(boolean notCanChargeAnyMoney) {
        startPolling();
        // loadCostType reads placeId as it stands now; if it is still null, getPriceFromServer
        // calls loadCostType again once pile detail supplies a place id.
        loadCostType();
        // The timer is skipped only when notCanChargeAnyMoney is true and the duration is still 0;
        // for example a fresh card with the flag set gets no timer until a charging status from
        // the server starts one.
        if (!notCanChargeAnyMoney || oiDuration.get() > 0) {
            startDurationTimer();
        }
    }

    public void onClickChargeAnother(View v) {
        if (chargeAnotherObserver != null) {
            // The rid tells the owner which card's button was pressed.
            chargeAnotherObserver.onNext(rid);
        }
    }

    public void onClickStopCharge(View v) {
        if (stopObserver != null) {
            stopObserver.onNext(rid);
        }
    }

    public void onClickPrice() {
        // Ignored until a place id is known, either from setPlaceId or from pile detail.
        if (placeId != null && priceObserver != null) {
            priceObserver.onNext(placeId);
        }
    }

    /**
     * 开始计时
     */
    private void startDurationTimer() {
        // The previous timer is removed before a new one is built, so repeated calls replace the
        // timer rather than adding another.
        removeDisposable(durationObserver);
        durationObserver = new DisposableObserver<Long>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull Long value) {
                // Each emission from analogChargeTime adds one to the shown duration and its value
                // is ignored, so 120 becomes 121.
                oiDuration.set(oiDuration.get() + 1);
            }

            // Errors are ignored, leaving the duration at its last value.
            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
            }

            @Override
            public void onComplete() {
                removeDisposable(this);
            }
        };
        chargingModel.analogChargeTime().subscribe(durationObserver);
        addDisposable(durationObserver);
    }

    /**
     * 开始轮询
     */
    private void startPolling() {
        // Polling is a subscription to getChargingData with the current pollMode, so a poll-mode
        // change only takes effect through this call.
        requestChargingData(false);
    }

    /**
     * The retry flag only changes the last argument: a restart after an error passes pollMode
     * there, a normal start passes null.
     */
    private void requestChargingData(final boolean retry) {
        removeDisposable(chargingDataObserver);
        chargingDataObserver = new DisposableObserver<ChargingData>() {
            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                // A token timeout ends polling for good; any other error resubscribes with retry
                // set, so polling continues after other failures.
                if (e instanceof HoochargeException) {
                    Integer code = ((HoochargeException) e).getErrorCode();
                    if (code != null && code == HttpCodes.CODE_TOKEN_TIMEOUT) {
                        removeDisposable(chargingDataObserver);
                        return;
                    }
                }
                requestChargingData(true);
            }

            @Override
            public void onComplete() {
                removeDisposable(this);
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull ChargingData chargingData) {
                // Energy and money values are copied as given; the three readings below fall back
                // to "0" when empty so the layout never shows a blank.
                ofAmmeter.set(chargingData.getEnergy());
                ofMoney.set(chargingData.getMoney());
                ofRealMoney.set(chargingData.getUserConsumeMoney());

                if (TextUtils.isEmpty(chargingData.getElectric())) {
                    ofElectric.set("0");
                } else {
                    ofElectric.set(chargingData.getElectric());
                }

                if (TextUtils.isEmpty(chargingData.getVoltage())) {
                    ofVoltage.set("0");
                } else {
                    ofVoltage.set(chargingData.getVoltage());
                }

                if (TextUtils.isEmpty(chargingData.getPower())) {
                    ofPower.set("0");
                } else {
                    ofPower.set(chargingData.getPower());
                }

                ofPackageName.set(chargingData.getPackageName());

                // A package deduction is shown only when positive, formatted by
                // formatDecimalCeilToStringPreciseFive; zero or null clears the field.
                if (chargingData.getPackageConsumeMoney() != null && chargingData.getPackageConsumeMoney() > 0) {
                    ofPreferentialMoney.set(MathUtils
                            .formatDecimalCeilToStringPreciseFive(chargingData.getPackageConsumeMoney()));
                } else {
                    ofPreferentialMoney.set(null);
                }

                completed = chargingData.getCompleted();
                chargeStatus = chargingData.getChargeStatus();
                //刷新状态
                if (chargeStatus != null) {
                    // A null status leaves every status field from the previous poll unchanged.
                    updateChargeStatus(chargeStatus, chargingData.getElapsedTime(), chargingData.getStopReason(),
                            chargingData.getBeginTime(),
                            chargingData.getTimestamp());
                }
                // Completion is checked after the status update, so the final status and duration
                // are shown before polling and the timer are removed.
                if (completed != null && completed == 1) {
                    removeDisposable(chargingDataObserver);
                    removeDisposable(durationObserver);
                    // hasShowFinishedDialog changes only through its setter, so the owner decides
                    // whether completion is broadcast again; remark and extra details are stored
                    // for their getters.
                    if (!hasShowFinishedDialog) {
                        remark = chargingData.getRemark();
                        ChargingData.Extra extra = chargingData.getExtra();
                        extraInfo = extra == null ? null : extra.getName();
                        extraUrl = extra == null ? null : extra.getValue();
                        Intent intent = new Intent("com.valsalin.hoocharge.intent.action.CHARGE_COMPLETED");
                        intent.putExtra("data", rid);
                        intent.putExtra("stop_pid", chargingData.getPid());
                        // A missing stop reason is sent as -1, so the extra is always an int.
                        intent.putExtra("stop_reason_code", chargingData.getStopReason() == null ? -1 : chargingData
                                .getStopReason());
                        intent.putExtra("stop_reason_detail", chargingData.getReason());
                        LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(intent);
                    }
                }
            }
        };

        // onTerminateDetach drops the links between this observer and the upstream once it
        // terminates or is disposed.
        chargingModel.getChargingData(pid, rid, pollMode, retry ? pollMode : null).onTerminateDetach().subscribe
                (chargingDataObserver);
        addDisposable(chargingDataObserver);
    }

    /**
     * Asks the model whether the place has multiple cost types; true switches the multiple-cost
     * flag on, while false or an error leaves it as is.
     */
    private void loadCostType() {
        DisposableObserver<Boolean> observer = new DisposableObserver<Boolean>() {
            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                removeDisposable(this);
            }

            @Override
            public void onComplete() {
                removeDisposable(this);
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull Boolean bool) {
                if (bool) {
                    obMutipleCost.set(true);
                }
            }
        };
        new PileDetailModel().getCostType(placeId).observeOn(AndroidSchedulers.mainThread()).onTerminateDetach()
                .subscribe(observer);
        addDisposable(observer);
    }

    /**
     * 加载场站性质
     */
    private void loadPlaceNature(long placeId) {
        Single<String> source = new PileCostDetailModel().getPlaceNature(placeId);
        DisposableSingleObserver<String> observer = new DisposableSingleObserver<String>() {
            @Override
            public void onSuccess(String placeNature) {
                // 友好提示
                removeDisposable(this);
                // Code 3 gets a separate notice about the service fee; 1, 2 and any other value,
                // including null, all get the same general notice.
                if (TextUtils.equals(placeNature, "1")) {
                    ofSign.set("电费和服务费非示例平台定价，示例平台仅提供软件技术服务");
                } else if (TextUtils.equals(placeNature, "2")) {
                    ofSign.set("电费和服务费非示例平台定价，示例平台仅提供软件技术服务");
                } else if (TextUtils.equals(placeNature, "3")) {
                    ofSign.set("电费非示例平台定价，服务费价格符合物价局标准");
                } else {
                    ofSign.set("电费和服务费非示例平台定价，示例平台仅提供软件技术服务");
                }
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                removeDisposable(this);
            }
        };
        source.onTerminateDetach().observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        addDisposable(observer);
    }

    /**
     * 更新充电状态
     *
     * @param chargeStatus 充电阶段
     */
    private void updateChargeStatus(int chargeStatus, Integer elapsedTime, Integer stopReason, String beginTime,
            Long
                    timestamp) {
        // A null elapsed time counts as 0, which skips the server resync below.
        int elapsed = elapsedTime == null ? 0 : elapsedTime;
        switch (chargeStatus) {
            case 0:
            // Plain charging (0) and trickle (10) share handling; trickle also sets error type 2
            // so the status dialog shows the streams message.
            case 10:// 涓流
                if (chargeStatus == 10) {
                    ofChargeStatusName.set(AppContext.getInstance().getString(R.string.charing_status_trickle));
                    oIPileErroeType.set(2);
                } else {
                    ofChargeStatusName.set(AppContext.getInstance().getString(R.string.charing_status_charging));
                    oIPileErroeType.set(0);
                }
                // Only a positive server elapsed time drives a resync; with zero the local timer
                // alone advances the counter.
                if (elapsed > 0) {
                    // 轮询间隔变化时重启轮询，并以服务器返回的时长为准
                    if (pollMode != 10) {
                        pollMode = 10;
                        startPolling();
                        oiDuration.set(elapsed);
                    }
                    // 充电过程中，服务器返回的时长与本地时长相差超过30，就更改为服务器的时长
                    if (Math.abs(oiDuration.get() - elapsedTime) >= 30) {
                        // For example local 100 and server 135 differ by 35, so the counter jumps
                        // to 135; a gap of 20 is left to the local timer.
                        oiDuration.set(elapsed);
                    }
                }
                // The timer is restarted if it was never started or was dropped by an earlier
                // paused, ended or booking status.
                if (durationObserver == null || durationObserver.isDisposed()) {
                    startDurationTimer();
                }
                obIsBooking.set(false);
                break;
            // Full (1) and the end states 2, 3 and 5 stop the local timer and freeze the duration
            // at the server value.
            case 1://充满
            case 2:
            case 3:
            case 5:
                if (chargeStatus == 1) {
                    ofChargeStatusName.set(AppContext.getInstance().getString(R.string.charing_status_full));
                } else {
                    ofChargeStatusName.set(AppContext.getInstance().getString(R.string.charing_status_end));
                }
                removeDisposable(durationObserver);
                oiDuration.set(elapsed);
                oIPileErroeType.set(0);
                obIsBooking.set(false);
                break;
            case 4: //充电中
            case 6: //暂停
                if (chargeStatus == 4) {
                    ofChargeStatusName.set(AppContext.getInstance().getString(R.string.charing_status_charging));
                    oIPileErroeType.set(0);
                } else {
                    ofChargeStatusName.set(AppContext.getInstance().getString(R.string.charing_status_pause));
                    // A pause with stop reason 6 gets error type 1, the offline dialog; any other
                    // pause gets type 3, the abnormal dialog.
                    if (stopReason != null && stopReason == 6) {
                        oIPileErroeType.set(1);
                    } else {
                        oIPileErroeType.set(3);
                    }
                }
                // In state 4 or 6 the duration comes straight from the server on each poll, not
                // from the local timer.
                removeDisposable(durationObserver);
                oiDuration.set(elapsed);
                // Polling is restarted if the mode differs or the subscription is missing or
                // disposed, so these states always keep polling in mode 10.
                if (pollMode != 10 || chargingDataObserver == null || chargingDataObserver
                        .isDisposed()) {
                    pollMode = 10;
                    startPolling();
                }
                obIsBooking.set(false);
                break;
            case 7://预约中
            case 11:
                String statusName = AppContext.getInstance().getString(R.string.charing_status_booking);
                // Booking times are added on a new line only when both are non-blank, e.g. the
                // status name, a newline, then 20:00, the separator and 22:00.
                if (!StringUtils.isBlank(bookStartTime) && !StringUtils.isBlank(bookEndTime)) {
                    statusName += "\n" + bookStartTime + bookTimeSeparator + bookEndTime;
                }
                ofChargeStatusName.set(statusName);
                removeDisposable(durationObserver);
                if (pollMode != 30) {
                    pollMode = 30;
                    startPolling();
                }
                oIPileErroeType.set(0);
                obIsBooking.set(true);
                // State 11 is the booking-retry case; 7 is a plain booking.
                obIsBookingRetry.set(chargeStatus == 11);
                try {
                    // Countdown to beginTime: timestamp is treated as seconds and subtracted from
                    // the parsed begin time, a negative gap clamps to 0, hours are whole and
                    // minutes round up. For example, a begin time 5370 s after the timestamp gives
                    // hour 1 and a remainder of 1770 s, and since 1770 % 60 is 30 the minutes
                    // become 29 + 1, shown as 01 and 30.
                    long start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(beginTime).getTime();
                    start -= (timestamp * 1000);
                    start /= 1000;
                    start = Math.max(start, 0);
                    long hour = start / 60 / 60;
                    hour = Math.max(hour, 0);
                    ofHour.set(hour >= 10 ? String.valueOf(hour) : ("0" + hour));
                    start %= 3600;
                    long minute = start % 60 == 0 ? start / 60 : start / 60 + 1;
                    minute = Math.max(minute, 0);
                    ofMinute.set(minute >= 10 ? String.valueOf(minute) : ("0" + minute));
                } catch (Exception e) {
                    ofHour.set("--");
                    ofMinute.set("--");
                }
                break;
            // Only the label and flags change here; the timer and poll mode keep their current
            // state.
            case 9://打开充电口
                ofChargeStatusName.set(AppContext.getInstance().getString(R.string.charing_status_opening));
                oIPileErroeType.set(0);
                obIsBooking.set(false);
                break;
            // Unknown states keep the previous status name.
            default:
                oIPileErroeType.set(0);
                obIsBooking.set(false);
                break;
        }
    }

    public boolean isHasShowFinishedDialog() {
        return hasShowFinishedDialog;
    }

    public void setHasShowFinishedDialog(boolean hasShowFinishedDialog) {
        this.hasShowFinishedDialog = hasShowFinishedDialog;
    }

    /**
     * 停止充电，成功后主动获取一次计费数据
     *
     * @return Observable
     */
    public Observable<Boolean> stopCharge() {
        // The stop result is handled on the main thread; on success the score is stored and one
        // charging-data fetch without a poll mode refreshes the card and maps to true, while a
        // failed or null result emits false.
        return chargingModel.stopCharge(pid, rid).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<StopChargeResultDTO, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(final StopChargeResultDTO stopChargeResultDTO)
                            throws Exception {
                        if (stopChargeResultDTO.isStopSuccess() != null && stopChargeResultDTO.isStopSuccess()) {
                            score = stopChargeResultDTO.getScore();
                            // Unlike a poll result, this refresh leaves current, voltage, power
                            // and package name as they are, always stores remark and extra, and
                            // sends no completion broadcast.
                            return chargingModel.getChargingData(pid, rid).map(new Function<ChargingData, Boolean>() {
                                @Override
                                public Boolean apply(ChargingData chargingData) throws Exception {
                                    ofAmmeter.set(chargingData.getEnergy());
                                    ofMoney.set(chargingData.getMoney());
                                    ofRealMoney.set(chargingData.getUserConsumeMoney());
                                    if (chargingData.getPackageConsumeMoney() != null && chargingData
                                            .getPackageConsumeMoney() > 0) {
                                        ofPreferentialMoney.set(MathUtils
                                                .formatDecimalCeilToStringPreciseFive(chargingData
                                                        .getPackageConsumeMoney()));
                                    } else {
                                        ofPreferentialMoney.set(null);
                                    }
                                    completed = chargingData.getCompleted();
                                    chargeStatus = chargingData.getChargeStatus();
                                    remark = chargingData.getRemark();
                                    ChargingData.Extra extra = chargingData.getExtra();
                                    extraInfo = extra == null ? null : extra.getName();
                                    extraUrl = extra == null ? null : extra.getValue();
                                    if (chargeStatus != null) {
                                        updateChargeStatus(chargeStatus, chargingData.getElapsedTime(), chargingData
                                                .getStopReason(), chargingData.getBeginTime(), chargingData
                                                .getTimestamp());
                                    }
                                    return true;
                                }
                            });
                        }
                        // Hand-built source that emits a single false and completes, so callers
                        // get exactly one value on either branch.
                        return new ObservableSource<Boolean>() {
                            @Override
                            public void subscribe(@io.reactivex.annotations.NonNull Observer<? super Boolean> observer) {
                                observer.onSubscribe(Disposables.empty());
                                observer.onNext(false);
                                observer.onComplete();
                            }
                        };
                    }
                }).onTerminateDetach();
    }

    @Override
    protected void onDestroy() {
        // Only the click sinks are released; the subscriptions are left to the base class.
        stopObserver = null;
        chargeAnotherObserver = null;
        priceObserver = null;
    }

    public String getPid() {
        return pid;
    }

    public long getRid() {
        return rid;
    }

    public String getPlaceName() {
        return ofPlaceName.get();
    }

    public void setPlaceName(String placeName) {
        ofPlaceName.set(placeName);
    }

    public Long getPlaceId() {
        return placeId;
    }

    public void setPlaceId(Long placeId) {
        this.placeId = placeId;
    }

    public String getCarport() {
        return ofCarport.get();
    }

    public void setCarport(String carport) {
        ofCarport.set(carport);
    }

    public String getAmmeter() {
        return ofAmmeter.get();
    }

    public void setAmmeter(String ammeter) {
        // A null argument keeps the current value; setDuration and setMoney follow the same rule.
        if (ammeter != null) {
            ofAmmeter.set(ammeter);
        }
    }

    public int getDuration() {
        return oiDuration.get();
    }

    public void setDuration(Integer duration) {
        if (duration != null) {
            oiDuration.set(duration);
        }
    }

    public float getMoney() {
        return ofMoney.get();
    }

    public void setMoney(Float money) {
        if (money != null) {
            ofMoney.set(money);
        }
    }


    public void setPrice(Float price) {
        if (price != null) {
            // Writes the fallback cost, not ofPrice; it appears only when loadActivityPrice finds
            // no matching discount.
            cost = price;
        }
    }

    public void setChargeStatus(Integer chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public void setChargeStatusName(String chargeStatusName) {
        ofChargeStatusName.set(chargeStatusName);
    }

    public Integer getChargeStatus() {
        return chargeStatus;
    }

    public Integer getCompleted() {
        return completed;
    }

    public void setCompleted(Integer completed) {
        this.completed = completed;
    }

    public String getRemark() {
        return remark;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getExtraUrl() {
        return extraUrl;
    }

    public Long getScore() {
        return score;
    }

    public void gotoPileChart(View v) {
        // Opens this record's charge detail page, keyed by rid, in a web view with its header
        // hidden.
        WebActHelper.goToWebView(v.getContext(),
                WebActHelper.setHeadHide("https://web.charging-service.example/v3/chargeDetail.html?rid=" + rid));
    }

    public void getPriceFromServer() {
        // Finished sessions, the full or ended states 1, 2, 3 and 5, and an offline network all
        // skip the request.
        if (completed != null && completed == 1) {
            return;
        }
        if (chargeStatus != null) {
            switch (chargeStatus) {
                case 1:
                case 2:
                case 3:
                case 5:
                    return;
            }
        }
        final long currentTimeMillis = System.currentTimeMillis();
        if (!Networks.getInstance().isNetConnected()) {
            return;
        }
        // With a price already shown, a request within 300000 ms of lastPriceTime is skipped, e.g.
        // at 120000 ms it returns and at 400000 ms it fetches; a clock earlier than lastPriceTime
        // lets the request through.
        if (ofPrice.get() != null && currentTimeMillis - lastPriceTime < 300000L &&
                currentTimeMillis >= lastPriceTime) {
            return;
        }
        DisposableObserver<ChargingPile> disposableObserver = new DisposableObserver<ChargingPile>() {
            @Override
            public void onNext(ChargingPile chargingPile) {
                // Only the first place id learned from pile detail is kept; it reruns the
                // cost-type lookup and is announced by a local broadcast.
                if (placeId == null && chargingPile.getPlaceId() != null) {
                    placeId = chargingPile.getPlaceId();
                    loadCostType();
                    Intent placeIdIntent = new Intent("com.valsalin.hoocharge.intent.action.CHARGE_CHARGE_GET_PLACE_ID");
                    LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(placeIdIntent);
                }
                // Fee strings that are null or fail to parse keep the previous values.
                try {
                    rateFee = Float.valueOf(chargingPile.getRateFee());
                } catch (Exception ignored) {
                }
                try {
                    serviceFee = Float.valueOf(chargingPile.getServiceFee());
                } catch (Exception ignored) {
                }
                if (chargingPile != null && chargingPile.getCost() != null) {
                    cost = chargingPile.getCost();
                }
                // Activity prices are reloaded on each pile-detail result; loadActivityPrice sends
                // placeId through String.valueOf, so a null id goes as the text "null".
                loadActivityPrice();
                if (placeId != null) {
                    loadPlaceNature(placeId);
                }
            }

            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
            }

            @Override
            public void onComplete() {
                removeDisposable(this);
            }
        };
        chargingModel.getPileDetail(pid).observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach().subscribe(disposableObserver);
        addDisposable(disposableObserver);
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setRid(long rid) {
        this.rid = rid;
    }

    /**
     * Filled by loadActivityPrice: original and discounted prices as text, plus the flag that
     * chooses whether the activity price is shown.
     */
    public final ObservableField<String> ofOrginalCost = new ObservableField<>();
    public final ObservableField<String> ofActvityCost = new ObservableField<>();
    public final ObservableBoolean obShowActivityPrice = new ObservableBoolean(false);
    /**
     * Live readings start at "0" and the package name at "--" until the first poll fills them.
     */
    public final ObservableField<String> ofElectric = new ObservableField<>("0");
    public final ObservableField<String> ofVoltage = new ObservableField<>("0");
    public final ObservableField<String> ofPower = new ObservableField<>("0");
    public final ObservableField<String> ofPackageName = new ObservableField<>("--");

    /**
     * Booking flag and countdown, set only in states 7 and 11; hour and minute stay "--" until a
     * countdown is computed or after a parse failure.
     */
    public final ObservableBoolean obIsBooking = new ObservableBoolean(false);
    public final ObservableField<String> ofHour = new ObservableField<>("--");
    public final ObservableField<String> ofMinute = new ObservableField<>("--");
    // 是否处于预约重试状态
    public final ObservableBoolean obIsBookingRetry = new ObservableBoolean(false);


    /**
     * Shows the first rate period that covers the current minute of the day and has a discount
     * with both prices set; with no match or on error it falls back to cost.
     */
    private void loadActivityPrice() {
        addDisposable(new PileActivityModel().getPlaceActivityRateByPid(String.valueOf(placeId), pid).observeOn(AndroidSchedulers
                .mainThread()).subscribeWith(new DisposableObserver<List<PlaceRateItemEntity>>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                if (cost != null) {
                    ofOrginalCost.set(String.valueOf(cost));
                }
                obShowActivityPrice.set(false);
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull List<PlaceRateItemEntity> placeRateItemEntities) {
                if (placeRateItemEntities != null) {
                    // Minutes since the start of the day, e.g. 14:30 is 870, compared with each
                    // period's startTime and endTime parsed as integers, both ends included.
                    int currentTime = (int) ((Calendar.getInstance().getTimeInMillis() - DateUtils
                            .getStartTimeOfDay()) / (1000 * 60));
                    for (int i = 0; i < placeRateItemEntities.size(); i++) {
                        PlaceRateItemEntity placeRateItemEntity = placeRateItemEntities.get(i);
                        if (placeRateItemEntity != null) {
                            // Entries whose times do not parse as integers throw and are skipped
                            // by the empty catch.
                            try {
                                if (currentTime >= Integer.valueOf(placeRateItemEntity.getStartTime()) &&
                                        currentTime <= Integer.valueOf(placeRateItemEntity.getEndTime()) && placeRateItemEntity
                                        .getDiscount() != null) {
                                    PlaceRateItemEntity.DiscountBean discountBean = placeRateItemEntity.getDiscount();
                                    if (discountBean != null && !TextUtils.isEmpty(discountBean
                                            .getDiscountCost()) && !TextUtils.isEmpty(placeRateItemEntity.getCost())) {
                                        ofActvityCost.set(discountBean.getDiscountCost());
                                        ofOrginalCost.set(placeRateItemEntity.getCost());
                                        obShowActivityPrice.set(true);
                                        // The first match wins; later periods are not checked.
                                        return;
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                // With no match the original price falls back to cost, or stays unchanged if cost
                // is null.
                if (cost != null) {
                    ofOrginalCost.set(String.valueOf(cost));
                }
                obShowActivityPrice.set(false);
            }
        }));

    }

    /**
     * Static binder for the booking label: retry adds the question icon, the retry text and a
     * click that opens the booking-retry dialog; otherwise the icon is cleared and the label
     * disabled.
     */
    public static void setBookingStatusBg(View view, boolean retry) {
        TextView textView = (TextView) view;

        if (retry) {
            Drawable drawable = textView.getContext().getResources().getDrawable(R.drawable.charging_detail_question);
            // setCompoundDrawables draws with the bounds already set on the drawable, so they are
            // sized to its minimum width and height first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
            textView.setText(R.string.charing_status_booking_retry);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonDialog.showBookingRetryDialog(v.getContext());
                }
            });
            textView.setEnabled(true);
        } else {
            textView.setCompoundDrawables(null, null, null, null);
            textView.setText(R.string.charing_status_booking);
            textView.setEnabled(false);
        }
    }

    /**
     * pileStatus is unboxed, so it must not be null. Statuses 1 and 3 share the pause dialog and
     * its one-time stored flag, so once either has shown, the other is not shown automatically.
     * Status 2 closes any open pause dialog and shows the streams dialog once.
     */
    public static void setPileStatusBg(View view, Integer pileStatus) {
        TextView textView = (TextView) view;
        Drawable drawable = textView.getContext().getResources().getDrawable(R.drawable.charging_detail_question);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (pileStatus == 1) {//离线
            textView.setBackgroundResource(R.drawable.charging_pile_status_red_bg);
            textView.setCompoundDrawables(null, null, drawable, null);
            //针对离线暂停和并流设置只显示一次弹框提示
            if (!new SPData().isPauseShowing()) {
                CommonDialog.showChargePauseDialog(view.getContext(),
                        "电桩因离线已暂停充电，等待网络恢复后将自动恢复充电。");
                new SPData().savePauseShowing(true);
            }
        } else if (pileStatus == 2) {//并流
            textView.setBackgroundResource(R.drawable.charging_pile_status_red_bg);
            textView.setCompoundDrawables(null, null, drawable, null);
            if (CommonDialog.sChargePauseDialog != null && CommonDialog.sChargePauseDialog
                    .isShowing()) {
                CommonDialog.sChargePauseDialog.dismiss();
            }
            //针对离线暂停和并流设置只显示一次弹框提示
            if (!new SPData().isStreamShowing()) {
                CommonDialog.showStreamsChargingDialog(view.getContext());
                new SPData().saveStreamShowing(true);
            }
        } else if (pileStatus == 3) {//异常
            textView.setBackgroundResource(R.drawable.charging_pile_status_red_bg);
            textView.setCompoundDrawables(null, null, drawable, null);
            //针对异常暂停设置只显示一次弹框提示
            if (!new SPData().isPauseShowing()) {
                CommonDialog.showChargePauseDialog(view.getContext(),
                        "电桩因异常已暂停充电，等待设备恢复后将自动恢复充电。");
                new SPData().savePauseShowing(true);
            }
        } else {
            // Any other status restores the normal background and closes an open pause dialog.
            textView.setBackgroundResource(R.drawable.charging_status_bg);
            textView.setCompoundDrawables(null, null, null, null);
            if (CommonDialog.sChargePauseDialog != null && CommonDialog.sChargePauseDialog.isShowing()) {
                CommonDialog.sChargePauseDialog.dismiss();
            }
        }

    }

    /**
     * Reopens the dialog for the current error type on demand, ignoring the one-time flags; type 0
     * does nothing.
     */
    public void onShowStatusDialog(View v) {
        if (oIPileErroeType.get() == 1) {
            CommonDialog.showChargePauseDialog(v.getContext(),
                    "电桩因离线已暂停充电，等待网络恢复后将自动恢复充电。");
        } else if (oIPileErroeType.get() == 2) {
            CommonDialog.showStreamsChargingDialog(v.getContext());
        } else if (oIPileErroeType.get() == 3) {
            CommonDialog.showChargePauseDialog(v.getContext(),
                    "电桩因异常已暂停充电，等待设备恢复后将自动恢复充电。");
        }
    }
}

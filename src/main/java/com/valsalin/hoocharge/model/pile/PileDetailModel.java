/*
 * Backs the charging-pile detail screen. Most methods build a fresh request object per call and
 * return its stream unchanged, so threading and error handling are left to those requests and to
 * the caller. Three pieces of local logic sit beside them: isBookTimeValid checks a booking-time
 * text, computeBookTime splits one, and getCostType reads a place from the local database, keeps
 * its well-formed rate entries through getValidRates and reports whether more than one remains.
 * The class holds no fields, so calls need no order and share no state.
 */
package com.valsalin.hoocharge.model.pile;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.biz.PlaceBiz;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.entity.CardEntity;
import com.valsalin.hoocharge.entity.ChargingPileCurrent;
import com.valsalin.hoocharge.entity.PileDetailEntity;
import com.valsalin.hoocharge.entity.PlaceRateEntity;
import com.valsalin.hoocharge.entity.ReceiverCoupon;
import com.valsalin.hoocharge.entity.StartChargeEntity;
import com.valsalin.hoocharge.entity.StartChargeResultEntity;
import com.valsalin.hoocharge.entity.UnpayOrderInfo;
import com.valsalin.hoocharge.entity.chargingplace.ChargingPlace;
import com.valsalin.hoocharge.entity.chargingplace.ChargingPlaceRate;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.remote.request.AdRequest;
import com.valsalin.hoocharge.support.data.remote.request.pile.PileDetailRequest;
import com.valsalin.hoocharge.support.data.remote.request.pile.PileStatusRequest;
import com.valsalin.hoocharge.support.data.remote.request.pile.StartChargeRequest;
import com.valsalin.hoocharge.support.data.remote.request.pile.UnpayOrderRequest;
import com.valsalin.hoocharge.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 充电桩详情Model。
 *
 */
public class PileDetailModel {

    /**
     * Each call builds a new PileDetailRequest, and no schedulers are added here, so the
     * subscriber decides the threads.
     */
    public Observable<PileDetailEntity> getPileDetail(String pileCode) {
        return new PileDetailRequest().getPileDetail(pileCode);
    }

    public Observable<ChargingPileCurrent> getPileStatus(String pileCode) {
        return new PileStatusRequest().getStatus(pileCode);
    }

    public Observable<UnpayOrderInfo> getUnpayOrderInfo() {
        return new UnpayOrderRequest().getUnpayOrderInfo();
    }

    public Observable<List<CardEntity>> getCanChargePackageList(String spi, String pid, String uid) {
        return new PileDetailRequest().getCanChargePackageList(spi, pid, uid);
    }

    public Observable<List<CardEntity>> getAllPackageList(String spi, String pid, String uid) {
        return new PileDetailRequest().getAllPackageList(spi, pid, uid);
    }

    public Observable<StartChargeResultEntity> getStartChargeResult(String mobile, String orderNo) {
        return new StartChargeRequest().getStartChargeResult(mobile, orderNo);
    }
    public Observable<Long> getStartChargeResullt(String mobile, long time, boolean pkgPreferRated) {
        return new StartChargeRequest().getStartChargeResullt(mobile, time, pkgPreferRated);
    }

    public Observable<List<PlaceRateEntity>> getPlaceRate(String spi, String uid, String mobile) {
        return new PileDetailRequest().getPlaceRate(spi, uid, mobile);
    }

    /**
     * This startCharge overload emits a Long and takes nullable boxed options. The overload
     * further down emits a StartChargeEntity and takes hours and reservedKwh instead.
     */
    public Observable<Long> startCharge(String serverType, int port, int connectId, String pid, String mobile, Integer ktChargeType, Integer reservationType, Long multipleMinApplyId) {
        return new StartChargeRequest().startCharge(serverType, port, connectId, pid, mobile, ktChargeType, reservationType, multipleMinApplyId);
    }

    /**
     * Returns true only when both texts parse with the pattern yyyy-MM-dd HH:mm and the start is
     * strictly earlier than the end. Equal times, blank input or a parse failure give false; for
     * example, 10:00 against 09:30 on the same day gives false.
     */
    public boolean isBookTimeValid(String bookStartTime, String bookEndTime) {
        if (StringUtils.isBlank(bookStartTime) || StringUtils.isBlank(bookEndTime)) {
            return false;
        }
        boolean isValid = false;
        try {
            // A new formatter is made on each call, since SimpleDateFormat is not thread-safe and
            // no shared instance is kept.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date startD = sdf.parse(bookStartTime);
            Date endD = sdf.parse(bookEndTime);
            isValid = startD.getTime() < endD.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isValid;
    }

    public Observable<List<ReceiverCoupon>> getReceiverCoupon(String mobile, String pid) {
        return new AdRequest().getReceiverCoupon(mobile, pid);
    }

    public Observable<StartChargeEntity> reservation(String serverType, int port, Long mobile, String orderNo, String spi, int ktChargeType, int hours, float reservedKwh) {
        return new StartChargeRequest().reservation(serverType, port, mobile, orderNo, spi, ktChargeType, hours, reservedKwh);
    }

    /**
     * Returns null for blank text or for text equal to the charging_times_tip placeholder.
     * Otherwise it splits the text at the first " - ".
     */
    public String[] computeBookTime(String bookTime) {
        if (StringUtils.isBlank(bookTime)) {
            return null;
        }
        if (AppContext.getInstance().getString(R.string.charging_times_tip).equals(bookTime)) {
            return null;
        }
        int splitIndex = bookTime.indexOf(" - ");
        int length = bookTime.length();
        // Needs text before the separator and at least two characters after it. For example,
        // "08:00 - 09:00" has length 13 and splitIndex 5, so 8 < 12 holds and the result is
        // {"08:00", "09:00"}. For "a - b", 4 < 4 fails and null is returned.
        if (splitIndex > 0 && splitIndex + 3 < length - 1) {
            return new String[]{bookTime.substring(0, splitIndex), bookTime.substring(splitIndex + 3)};
        }
        return null;
    }

    public Observable<StartChargeEntity> modifyReservation(String serverType, int port, Long mobile, String orderNo, String spi, String bookProvince, String bookCity, int popup) {
        return new StartChargeRequest().modifyReservation(serverType, port, mobile, orderNo, spi, bookProvince, bookCity, popup);
    }

    public Observable<StartChargeEntity> startCharge(String serverType, int port, Long mobile, int ktChargeType, int hours, float reservedKwh) {
        return new StartChargeRequest().startCharge(serverType, port, mobile, ktChargeType, hours, reservedKwh);
    }

    /**
     * Keeps only rates that have both fees, a start and an end, and whose end is not before the
     * start; an entry whose end equals its start is kept. Returns null when parsing yields null or
     * nothing, and otherwise a list that may be empty after filtering.
     */
    private List<ChargingPlaceRate> getValidRates(final ChargingPlace place) {
        List<ChargingPlaceRate> rates = new PlaceBiz().parseRateJson(place.getRateJson());
        if (rates == null || rates.isEmpty()) {
            return null;
        } else {
            List<ChargingPlaceRate> validRates = new LinkedList<>();
            for (ChargingPlaceRate rate : rates) {
                if (rate == null || rate.getRateFee() == null || rate.getServiceFee() == null || rate.getStartTime() == null || rate.getEndTime() == null) {
                    continue;
                }
                if (rate.getEndTime() < rate.getStartTime()) {
                    continue;
                }
                validRates.add(rate);
            }
            return validRates;
        }
    }

    /**
     * Emits true when the stored place has more than one valid rate and false for zero or one.
     * When no place with that id is stored, it signals an error.
     */
    public Observable<Boolean> getCostType(final Long placeId) {
        return Observable.create(new ObservableOnSubscribe<ChargingPlace>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<ChargingPlace> e) throws Exception {
                ChargingPlace place = DaoManager.getInstance().getChargingPlaceDao().findById(placeId);
                if (place != null) {
                    e.onNext(place);
                    e.onComplete();
                } else {
                    // A bare Throwable with no message marks a missing place, so subscribers see
                    // onError rather than false.
                    e.onError(new Throwable());
                }
            }
        }).map(new Function<ChargingPlace, Boolean>() {
            @Override
            public Boolean apply(@NonNull ChargingPlace place) throws Exception {
                List<ChargingPlaceRate> chargingPlaceRates = getValidRates(place);
                // For example, three parsed rates where one lacks a service fee leave two valid
                // entries, so the result is true.
                if (chargingPlaceRates != null && chargingPlaceRates.size() > 1) {
                    return Boolean.TRUE;
                } else {
                    return Boolean.FALSE;
                }
            }
        }).subscribeOn(Schedulers.io()).onTerminateDetach();
    }

}

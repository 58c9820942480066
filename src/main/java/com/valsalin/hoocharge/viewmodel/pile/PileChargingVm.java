/*
 * Keeps one item view model per active charging record and hands every item the same
 * `PileChargingModel` and `ofCanChargeAnother` field. Items are built in `createItemVm`, added at
 * the front or replaced by `addChargingItem`, and looked up by position or rid. Each item leaving
 * the list, and every item when the host is destroyed, gets `onHostDestroyed`. When more than one
 * item exists, energy and money totals are summed either once or on a timer. `canChargeAnother`
 * fetches the shared flag only while it is still null.
 */
package com.valsalin.hoocharge.viewmodel.pile;


import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.Observable.OnPropertyChangedCallback;

import com.valsalin.hoocharge.entity.BookingRecord;
import com.valsalin.hoocharge.entity.chargingrecord.ChargingRecord;
import com.valsalin.hoocharge.model.pile.PileChargingModel;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.viewmodel.BaseVm;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PileChargingVm extends BaseVm {

    /**
     * Totals over all items; they are written only when the list holds more than one item.
     */
    public ObservableFloat ofAmmeter = new ObservableFloat();
    public ObservableFloat ofMoney = new ObservableFloat();
    /**
     * Shared with every item. Null means "not fetched yet", which is the guard `canChargeAnother`
     * checks.
     */
    public final ObservableField<Boolean> ofCanChargeAnother = new ObservableField<>();
    public List<PileChargingItemVm> itemVmList = new ArrayList<>();

    /**
     * The current periodic summary subscription; each `startComputeSummary` call replaces it.
     */
    private DisposableObserver<Map<String, Float>> summaryObserver;
    private PileChargingModel chargingModel = new PileChargingModel();

    public PileChargingVm(List<ChargingRecord> list, OnPropertyChangedCallback canChargeAnotherChanged,
                          OnPropertyChangedCallback isEmptyPileChanged,
                          Observer chargingCompletedObserver,
                          Observer stopChargeStatusObserver,
                          Observer chargeStatusObserver) {
        super(canChargeAnotherChanged, isEmptyPileChanged);

        // The list must be non-null; items keep its order.
        for (ChargingRecord chargingData : list) {
            PileChargingItemVm itemVm = createItemVm(chargingData, chargingCompletedObserver,
                    stopChargeStatusObserver, chargeStatusObserver);
            itemVmList.add(itemVm);
        }

        //进入充电页，重置充电页状态的相关提示
        new SPData().saveStreamShowing(false);//流程有序充电
        new SPData().savePauseShowing(false);//暂停充电文案
        new SPData().saveShowedMoveIcon(false);//挪车icon
    }

    /**
     * Removes the first five characters when the fifth one is a dash, so a "YYYY-MM-DD hh:mm"
     * shape becomes "MM-DD hh:mm". Null, short or differently shaped strings come back unchanged.
     */
    private String stripYearPrefix(String date) {
        String result = date;
        if (result != null && result.length() > 5 && "-".equals(result.substring(4, 5))) {
            result = result.substring(5);
        }
        return result;
    }

    private PileChargingItemVm createItemVm(ChargingRecord chargingData,
                                            Observer chargingCompletedObserver,
                                            Observer stopChargeStatusObserver,
                                            Observer chargeStatusObserver) {

        // True only when the value is 1; null counts as not reserving.
        boolean isReserving = chargingData.getReserving() != null && chargingData.getReserving() == 1;

        PileChargingItemVm itemVm = new PileChargingItemVm(chargingData.getPid(), chargingData.getRid(),
                ofCanChargeAnother,
                chargingModel,
                chargingCompletedObserver,
                stopChargeStatusObserver,
                chargeStatusObserver);

        itemVm.setPlaceName(chargingData.getPlaceName());
        itemVm.setPlaceId(chargingData.getPlaceId());
        itemVm.setAmmeter(chargingData.getEnergy());
        itemVm.setCarport(chargingData.getCarport());
        itemVm.setChargeStatus(chargingData.getChargeStatus());
        itemVm.setCompleted(chargingData.getCompleted());
        itemVm.setDuration(chargingData.getElapsedTime());
        itemVm.setMoney(chargingData.getMoney());
        itemVm.setPrice(chargingData.getNoServerReturnFieldPrice());
        itemVm.setChargeStatusName(chargingData.getChargeStatusName());

        // Booking times are set only for a reserving record that has a booking record attached.
        if (isReserving && chargingData.getReservingRecord() != null) {
            BookingRecord bookingData = chargingData.getReservingRecord();
            String bookStartTime = stripYearPrefix(bookingData.getStartTime());
            String bookEndTime = stripYearPrefix(bookingData.getEndTime());
            itemVm.setBookStartTime(bookStartTime);
            itemVm.setBookEndTime(bookEndTime);
        }

        // `init` runs last, after every setter, with the reserving flag.
        itemVm.init(isReserving);

        return itemVm;
    }

    /**
     * A blank pid or a null rid is ignored. Any existing item matching the pid or the rid is
     * removed and destroyed, so several can go at once. The new item is then placed at index 0.
     */
    public void addChargingItem(ChargingRecord chargingData,
                                Observer chargingCompletedObserver,
                                Observer stopChargeStatusObserver,
                                Observer chargeStatusObserver) {

        String newPid = chargingData.getPid();
        Long newRid = chargingData.getRid();
        if (StringUtils.isBlank(newPid) || newRid == null) {
            return;
        }

        //如果充电桩id或订单id相同，就覆盖
        int size = itemVmList.size() - 1;
        // The loop runs backwards so that removing an item does not shift the indices still to be
        // visited.
        for (int i = size; i >= 0; i--) {
            PileChargingItemVm vm = itemVmList.get(i);
            if (newPid.equals(vm.getPid()) || newRid.longValue() == vm.getRid()) {
                itemVmList.remove(vm);
                vm.onHostDestroyed();
            }
        }

        //如果之前还没有元素，就直接添加，否则插入到第一个
        if (itemVmList.isEmpty()) {
            itemVmList.add(createItemVm(chargingData, chargingCompletedObserver, stopChargeStatusObserver,
                    chargeStatusObserver));
        } else {
            itemVmList.add(0, createItemVm(chargingData, chargingCompletedObserver, stopChargeStatusObserver,
                    chargeStatusObserver));
        }
    }

    @Override
    protected void onDestroy() {
        for (PileChargingItemVm itemVm : itemVmList) {
            itemVm.onHostDestroyed();
        }
    }


    //是否可以进行充电。
    public void canChargeAnother() {
        // Once a value is known, later calls return at once, so the model is queried only while
        // the field is null.
        if (ofCanChargeAnother.get() != null) {
            return;
        }
        DisposableObserver<Boolean> observer = new DisposableObserver<Boolean>() {
            @Override
            public void onNext(Boolean can) {
                ofCanChargeAnother.set(can);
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
        // `onTerminateDetach` drops the references to the observer when the stream ends or is
        // disposed.
        chargingModel.canChargeAnother()
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(observer);
        addDisposable(observer);
    }


    //计算汇总的电量和金额 依赖itemVmList中每一项的ofAmmeter和ofMoney
    public void computeSummary() {
        // With zero or one item nothing is summed and the totals keep their earlier values.
        if (itemVmList.size() <= 1) {
            return;
        }
        float sumAmmeter = 0.0f;
        float sumMoney = 0.0f;
        for (PileChargingItemVm itemVm : itemVmList) {
            try {
                // Energy is parsed from a string. Null or unparsable values are skipped by the
                // catch. For example, "1.5" and "abc" with money 2 and 3 give energy 1.5 and money
                // 5.
                sumAmmeter += Float.valueOf(itemVm.ofAmmeter.get());
            } catch (Exception e) {
            }

            sumMoney += itemVm.ofMoney.get();
        }
        ofAmmeter.set(sumAmmeter);
        ofMoney.set(sumMoney);
    }

    /**
     * An out-of-range position returns null instead of throwing.
     */
    public PileChargingItemVm getItemVm(int position) {
        if (position < 0 || position >= itemVmList.size()) {
            return null;
        }
        return itemVmList.get(position);
    }



    /**
     * Returns the first item with this rid, or null.
     */
    public PileChargingItemVm getItemVmByRid(long rid) {
        for (PileChargingItemVm itemVm : itemVmList) {
            if (rid == itemVm.getRid()) {
                return itemVm;
            }
        }
        return null;
    }

    /**
     * The live list is returned, so a caller's changes alter this view model's items.
     */
    public List<PileChargingItemVm> getItemVmList() {
        return itemVmList;
    }

    /**
     * Only an item that was actually in the list gets `onHostDestroyed`.
     */
    public void removeItemVm(PileChargingItemVm itemVm) {
        boolean removed = itemVmList.remove(itemVm);
        if (removed) {
            itemVm.onHostDestroyed();
        }
    }


    //定期计算汇总的电量和金额 依赖itemVmList中每一项的ofAmmeter和ofMoney
    public void startComputeSummary() {
        // The size is checked only here. Each tick reads the list again, so items added later are
        // included in the totals.
        if (itemVmList.size() <= 1) {
            return;
        }
        // The previous observer goes to `removeDisposable` before a new one replaces it.
        removeDisposable(summaryObserver);
        summaryObserver = new DisposableObserver<Map<String, Float>>() {
            @Override
            public void onNext(Map<String, Float> tuple) {
                ofAmmeter.set(tuple.get("ammeter"));
                ofMoney.set(tuple.get("money"));
            }

            // An error ends the timer without changing the totals.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                removeDisposable(this);
            }
        };
        // The first sum is emitted at once, then every 15 seconds. interval runs on the
        // main thread scheduler, so the list is read and the fields are set on the main
        // thread.
        Observable.interval(0L, 15L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .flatMap(time -> Observable.just(itemVmList)
                        .map(chargingItemVmList -> {
                            float sumAmmeter = 0.0f;
                            float sumMoney = 0.0f;
                            for (PileChargingItemVm itemVm : chargingItemVmList) {
                                try {
                                    sumAmmeter += Float.valueOf(itemVm.ofAmmeter.get());
                                } catch (Exception e) {
                                }
                                sumMoney += itemVm.ofMoney.get();
                            }
                            Map<String, Float> map = new HashMap<>();
                            map.put("ammeter", sumAmmeter);
                            map.put("money", sumMoney);
                            return map;
                        }))

                .onTerminateDetach()
                .subscribe(summaryObserver);
        addDisposable(summaryObserver);
    }

    /**
     * Delegates to the first item with this rid. Returns null when none matches, so callers must
     * check the result.
     */
    public Observable<Boolean> stopCharge(long rid) {
        for (PileChargingItemVm itemVm : itemVmList) {
            if (rid == itemVm.getRid()) {
                return itemVm.stopCharge();
            }
        }
        return null;
    }

    /**
     * Handles the current summary observer the same way `startComputeSummary` handles the old one
     * before starting a new timer.
     */
    public void stopComputeSummary() {
        removeDisposable(summaryObserver);
    }
}

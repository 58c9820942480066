/*
 * Backs a trade-record list. It keeps the loaded records in tradeRecords, pages them in from local
 * storage through TradeRecordModel, drops a record locally once its delete request emits, and
 * formats money, time and account labels for display. loadDataFromDB is the entry point. A refresh
 * replaces the list and then starts syncTradeRecord, while a non-refresh call appends the page
 * that follows the last loaded trade id. Every list change happens in callbacks observed on the
 * Android main thread, and each load first checks that the user id captured at construction still
 * matches the cached user.
 */
package com.valsalin.hoocharge.viewmodel.user;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.Networks;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.Role;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.entity.trade.TradeData;
import com.valsalin.hoocharge.entity.trade.TradeDataRecord;
import com.valsalin.hoocharge.model.user.TradeRecordModel;
import com.valsalin.hoocharge.util.MathUtils;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.viewmodel.BaseVm;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TradeRecordVm extends BaseVm {
    /**
     * getDataList returns this same instance, so the changes made by the load and delete callbacks
     * show through it without another call.
     */
    private List<TradeDataRecord> tradeRecords = new ArrayList<>();
    /**
     * Captured once in the constructor. loadDataFromDB compares it with the current cached uid to
     * detect that the logged-in user changed.
     */
    private Long userId;
    private TradeRecordModel tradeRecordModel = new TradeRecordModel();

    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private String personalAccountName = getString2(R.string.user_personal_account);
    private String companyAccountName = getString2(R.string.user_company_account);
    /**
     * Passed unchanged to every model load call.
     */
    private int recordType;

    public TradeRecordVm(int recordType) {
        this.recordType = recordType;
        userId = UserMemoryCache.getInstance().getUid();
    }

    /**
     * Uses the absolute amount, so a debit of -12.5 shows without its sign, with the money unit
     * appended. For a blank or HOO operator a null amount yields plain "0.0" with no unit. For any
     * other operator a null amount still gets "0.0", the unit and the company-account suffix.
     */
    public String computeConsumedMoney(TradeData tradeData) {
        boolean isChargeConsumedMoney = showChargeConsumeMoney(tradeData);
        String money1 = "0.0";
        if (isChargeConsumedMoney) {
            if (tradeData.getMoney() != null) {
                money1 = MathUtils.formatDecimalRoundToString(Math.abs(tradeData.getMoney()), 3)
                        + getString2(R.string.charging_money_unit);
            }
        } else {
            money1 = tradeData.getMoney() == null ? "0.0" : MathUtils.formatDecimalRoundToString(Math.abs(tradeData.getMoney()), 3);
            money1 += getString2(R.string.charging_money_unit) + "(企业账户)";
        }
        return money1;
    }

    public Observable deleteTradeRecord(int type, long tradeRecordId) {
        return tradeRecordModel.deleteTradeRecord(type, tradeRecordId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        for (TradeDataRecord record : tradeRecords) {
                            if (record != null && record.getTradeId() != null && record.getTradeId().longValue() == tradeRecordId) {
                                // The break right after remove stops the for-each before its
                                // iterator advances over the changed list. Only the first record
                                // with a matching id is removed.
                                tradeRecords.remove(record);
                                break;
                            }
                        }
                    }
                })
                .onTerminateDetach();
    }

    /**
     * Gives hours and minutes only, for example 14:05, and an empty string for null.
     */
    public String formatTradeTime(Date date) {
        if (date == null) {
            return "";
        }
        return timeFormat.format(date);
    }

    /**
     * Resolution order: a blank operator id gives the personal label, and a missing cached user
     * gives null. A role whose id equals the operator id gives that role's name. Otherwise "HOO"
     * maps to the personal label and any other id maps to the company label.
     */
    public String getConsumeType(String operatorId) {
        String consumeType = null;
        if (StringUtils.isBlank(operatorId)) {
            return personalAccountName;
        }
        User user = UserMemoryCache.getInstance().getUser();
        if (user == null) {
            return null;
        }
        List<Role> roleList = user.getRoleList();
        if (roleList != null && !roleList.isEmpty()) {
            for (Role role : roleList) {
                if (role != null && operatorId.equals(role.getRoleId())) {
                    // 根据operatorId判断当前交易的消费类型.
                    consumeType = role.getRoleName();
                    break;
                }
            }
        }
        if (StringUtils.isBlank(consumeType)) {
            if ("HOO".equals(operatorId)) {
                consumeType = personalAccountName;
            } else {
                consumeType = companyAccountName;
            }
        }
        return consumeType;
    }

    public List<TradeDataRecord> getDataList() {
        return tradeRecords;
    }

    public Single<List<TradeDataRecord>> loadDataFromDB(final boolean isDelay, final boolean isRefresh) {
        // If the captured id is missing or no longer equals the cached uid, a local broadcast asks
        // for the token-invalid dialog and null is returned. Callers must check for null before
        // subscribing.
        if (userId == null || UserMemoryCache.getInstance().getUid() == null
                || !userId.equals(UserMemoryCache.getInstance().getUid())) {
            Intent intent = new Intent("com.valsalin.hoocharge.intent.action.SHOW_TOKEN_INVALID_DIALOG");
            LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(intent);
            return null;
        }
        Long tradeId = null;
        // Paging cursor: a non-refresh call on a non-empty list passes the last record's trade id,
        // say 1042, so the model can continue from it. A refresh or an empty list passes null.
        if (!isRefresh && !tradeRecords.isEmpty()) {
            tradeId = tradeRecords.get(tradeRecords.size() - 1).getTradeId();
        }
        // The optional 500 ms delay runs before the switch to the main thread, so the list itself
        // is only touched on the main thread.
        return tradeRecordModel.loadDataFromDB(userId, recordType, tradeId)
                .delay(isDelay ? 500 : 0, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(new Consumer<List<TradeDataRecord>>() {
                    @Override
                    public void accept(List<TradeDataRecord> list) throws Exception {
                        // Clearing here instead of before the request keeps the old rows in place
                        // until the new result arrives.
                        if (isRefresh) {
                            tradeRecords.clear();
                        }
                        if (list == null || list.isEmpty()) {
                            // The all-loaded toast appears only when paging past an existing list
                            // returns nothing. It does not appear on a first load or a refresh.
                            if (!isRefresh && tradeRecords.size() > 0) {
                                showToast(getString2(R.string.pulldownlistview_loaded_all));
                            }
                        } else {
                            tradeRecords.addAll(list);
                        }
                        // Only a refresh starts the network sync, and it does so after the local
                        // list has been replaced.
                        if (isRefresh) {
                            syncTradeRecord();
                        }
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // A failed refresh empties the list. A failed page load keeps the rows
                        // already loaded.
                        if (isRefresh) {
                            tradeRecords.clear();
                        }
                    }
                })
                .onTerminateDetach();
    }

    /**
     * 解析时间字符串,失败时返回null.
     */
    public Date parseDate(String dateStr) {
        // Returns null for blank text or text not in yyyy-MM-dd HH:mm:ss form. The parse error is
        // only printed.
        Date date = null;
        if (!StringUtils.isBlank(dateStr)) {
            try {
                date = dateTimeFormat.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    /**
     * 消费运营商为空或为HOO时返回true.
     */
    public boolean showChargeConsumeMoney(TradeData tradeData) {
        // True for a blank or "HOO" operator id. computeConsumedMoney uses this to leave off the
        // company-account suffix.
        String operatorId = tradeData.getConsumeOperatorId();
        boolean isChargeConsumedMoney = false;
        if (StringUtils.isBlank(operatorId)) {
            isChargeConsumedMoney = true;
        } else {
            if ("HOO".equals(operatorId)) {
                isChargeConsumedMoney = true;
            }
        }
        return isChargeConsumedMoney;
    }

    /**
     * 结束时间(没有时用传入的时间)在24小时内且有pid时,显示充值按钮.
     */
    public boolean showRechargeBtn(Date currentTime, TradeData tradeData) {
        // When the end time is blank or fails to parse, currentTime is used instead, and with
        // neither date the result is false.
        String endTimeStr = tradeData.getEndTime();
        Date endTime = null;
        if (!StringUtils.isBlank(endTimeStr)) {
            try {
                endTime = dateTimeFormat.parse(endTimeStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        Date date = endTime != null ? endTime : currentTime;
        // With a date, the button needs a non-blank pid and an age of at most 24*60*60*1000 =
        // 86,400,000 ms. An end time 23 hours ago passes and 25 hours ago fails. A future time
        // gives a negative age and also passes.
        if (date == null) {
            return false;
        }
        // 时间在24小时之内，允许充值，否则不允许充值
        return date != null && !StringUtils.isBlank(tradeData.getPid()) && System.currentTimeMillis() - date.getTime() <= 24 * 60 * 60 * 1000;
    }

    /**
     * 同步交易记录.
     */
    public void syncTradeRecord() {
        // Does nothing without a user id or a network connection. The synced list is ignored
        // because onNext is empty; the observer only calls removeDisposable when it ends.
        if (userId == null) {
            return;
        }
        if (!Networks.getInstance().isNetConnected()) {
            return;
        }
        DisposableObserver<List<TradeDataRecord>> disposableObserver = new DisposableObserver<List<TradeDataRecord>>() {
            @Override
            public void onComplete() {
                removeDisposable(this);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
            }

            @Override
            public void onNext(@NonNull List<TradeDataRecord> tradeRecords) {
            }
        };
        tradeRecordModel.syncTradeRecord(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(disposableObserver);
        // Tracked with addDisposable after subscribing. Its completion and error callbacks untrack
        // it again.
        addDisposable(disposableObserver);
    }
}

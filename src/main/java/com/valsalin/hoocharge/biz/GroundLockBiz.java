/*
 * Turns ground-lock status codes and lock-record order states into localized descriptions, and
 * decides whether a lock record is still an open order. Each description method switches on an
 * Integer code to pick a string resource id, and resolves that id through AppContext only at the
 * end. The lock and record methods return an empty string for null or unmatched codes, while the
 * carport method falls back to the lock_carport_desc_nothing text. No state is kept, so calls can
 * come in any order.
 */
package com.valsalin.hoocharge.biz;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.constvalue.GroundLockRecordStatusConst;
import com.valsalin.hoocharge.common.constvalue.GroundLockStatusConst;
import com.valsalin.hoocharge.entity.groundlock.GroundLockRecord;

/**
 * 地锁逻辑相关类
 */
public class GroundLockBiz {

    /**
     * Maps a GroundLockStatusConst code to its description text. A null code returns "" before the
     * switch, because switching on a null Integer would throw NullPointerException.
     */
    public String groundLockStatusDesc(Integer status) {
        if (status == null) {
            return "";
        }
        // res stays null when no case matches, which sends the last line down the "" branch
        // instead of resolving a resource.
        Integer res = null;
        switch (status) {
            case GroundLockStatusConst.OUT_OF_CONNECT:
                res = R.string.lock_status_out_of_connect_desc;
                break;
            case GroundLockStatusConst.DOWN:
                res = R.string.lock_status_down_desc;
                break;
            case GroundLockStatusConst.UP:
                res = R.string.lock_status_up_desc;
                break;
            case GroundLockStatusConst.DOWNING:
                res = R.string.lock_status_downing_desc;
                break;
            case GroundLockStatusConst.UPING:
                res = R.string.lock_status_uping_desc;
                break;
        }
        return res != null ? AppContext.getInstance().getString(res) : "";
    }

    /**
     * Maps a record's order state to its text. INIT_ORDER shows the lowering text, and FINISHED
     * has no case, so a finished record gives "".
     */
    public String groundLockRecordStatusDesc(Integer orderState) {
        if (orderState == null) {
            return "";
        }
        Integer res = null;
        switch (orderState) {
            case GroundLockRecordStatusConst.INIT_ORDER:
                res = R.string.lock_record_status_downing_desc;//地锁下降消息
                break;
            case GroundLockRecordStatusConst.LOCK_DOWN:
                res = R.string.lock_record_status_down_desc;//地锁下到位消息
                break;
            case GroundLockRecordStatusConst.CARPORT_USED:
                res = R.string.lock_record_status_parking_desc;//停车消息
                break;
            case GroundLockRecordStatusConst.UPING:
                res = R.string.lock_record_status_uping_desc;//升锁中消息
                break;
            // Falls through: both deducting states, whether or not the carport was used, share the
            // deduction text.
            case GroundLockRecordStatusConst.DEDUCTING_CARPORT_USED:
            case GroundLockRecordStatusConst.DEDUCTING_CARPORT_NOT_USED:
                res = R.string.lock_record_status_deduction_desc;//待扣款、扣款中消息
                break;
        }
        return res != null ? AppContext.getInstance().getString(res) : "";
    }

    /**
     * Unlike the two methods above, a null or unmatched code resolves to lock_carport_desc_nothing
     * instead of "". For example, 7 or -1 reach the default branch.
     */
    public String groundLockCarportStatusDesc(Integer carportStatus) {
        if (carportStatus == null) {
            return AppContext.getInstance().getString(R.string.lock_carport_desc_nothing);
        }
        Integer res = null;
        switch (carportStatus) {
            case 0:
                res = R.string.lock_carport_desc_idle;
                break;
            case 1:
                res = R.string.lock_carport_desc_downing;
                break;
            case 2:
                res = R.string.lock_carport_desc_waiting_for_park;
                break;
            case 3:
                res = R.string.lock_carport_desc_using_carport;
                break;
            case 4:
                res = R.string.lock_carport_desc_revoking;
                break;
            case 5:
            case 6:
                res = R.string.lock_carport_desc_deducting;
                break;
            default:
                res = R.string.lock_carport_desc_nothing;
                break;
        }
        // res is always set here, because the default branch covers every value not listed.
        return AppContext.getInstance().getString(res);

    }

    /**
     * A record counts as an open order unless its order state is FINISHED. A null record gives
     * false, but a record whose state is null gives true.
     */
    public boolean hasValidGroundLockRecordOrder(GroundLockRecord record) {
        if (record == null) {
            return false;
        }
        Integer orderState = record.getOrderState();
        // The null check comes before == because comparing with a constant int unboxes orderState,
        // and a null Integer would throw NullPointerException.
        return !(orderState != null && orderState == GroundLockRecordStatusConst.FINISHED);
    }
}

/*
 * Holds move history as a list of RowsBean records together with a total, and does nothing beyond
 * storing and returning values through its getters and setters. Every row value is a String, so
 * times, amounts and status codes arrive as text and must be parsed by whoever reads them. All
 * fields, outer and per row, start null and stay null until their setters run. Nothing here checks
 * that total agrees with the number of rows.
 */
package com.valsalin.hoocharge.entity;

import java.util.List;

public class MoveHistoryEntity {

    /**
     * Null rather than empty when never set, so a loop over getRows() needs a null check first.
     */
    private List<RowsBean> rows;

    /**
     * Text, not a number: comparing it with rows.size() needs Integer.parseInt, which turns "25"
     * into 25 but throws NumberFormatException on null, empty or non-digit text.
     */
    private String total;

    /**
     * Returns the stored list itself rather than a copy, so adding or removing rows through it
     * changes this object.
     */
    public List<RowsBean> getRows() {
        return rows;
    }

    public String getTotal() {
        return total;
    }

    /**
     * Keeps the caller's list by reference, so later edits to that list show up in getRows().
     */
    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * One history record, declared static, so it holds no link to the MoveHistoryEntity that
     * contains it. It has the same fields as MoveStatusEntity apart from mainOrderId, role and
     * history.
     */
    public static class RowsBean {
        /**
         * Same name as MoveStatusEntity.bound, where it is a text code; compare it with equals,
         * since == on Strings compares references, not content.
         */
        private String bound;

        private String carportNo;

        private String chargeRid;

        /**
         * Amount as text; arithmetic or formatting needs parsing first, and parsing null or empty
         * text fails.
         */
        private String depositMoney;

        private String depositStatus;

        private String desc;

        private String lastStatus;

        private String movableEndTime;

        /**
         * movableStartTime and movableEndTime form a pair with no ordering check, and their text
         * format is whatever was stored.
         */
        private String movableStartTime;

        private String orderId;

        private String placeId;

        private String placeName;

        private String plateNumber;

        private String receiverAvatar;

        private String receiverEndTime;

        private String receiverNickname;

        /**
         * The receiver and sender time pairs work the same way: raw text, with no format or
         * ordering enforced here.
         */
        private String receiverStartTime;

        private String receiverUid;

        private String secretNo;

        private String senderAvatar;

        private String senderEndTime;

        private String senderNickname;

        private String senderStartTime;

        private String senderUid;

        /**
         * status and lastStatus are independent strings; nothing here checks that they differ or
         * that either is a known code.
         */
        private String status;

        private String subOrderId;

        public String getBound() {
            return bound;
        }

        public String getCarportNo() {
            return carportNo;
        }

        public String getChargeRid() {
            return chargeRid;
        }

        public String getDepositMoney() {
            return depositMoney;
        }

        public String getDepositStatus() {
            return depositStatus;
        }

        public String getDesc() {
            return desc;
        }

        public String getLastStatus() {
            return lastStatus;
        }

        public String getMovableEndTime() {
            return movableEndTime;
        }

        public String getMovableStartTime() {
            return movableStartTime;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getPlaceId() {
            return placeId;
        }

        public String getPlaceName() {
            return placeName;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public String getReceiverAvatar() {
            return receiverAvatar;
        }

        public String getReceiverEndTime() {
            return receiverEndTime;
        }

        public String getReceiverNickname() {
            return receiverNickname;
        }

        public String getReceiverStartTime() {
            return receiverStartTime;
        }

        public String getReceiverUid() {
            return receiverUid;
        }

        public String getSecretNo() {
            return secretNo;
        }

        public String getSenderAvatar() {
            return senderAvatar;
        }

        public String getSenderEndTime() {
            return senderEndTime;
        }

        public String getSenderNickname() {
            return senderNickname;
        }

        public String getSenderStartTime() {
            return senderStartTime;
        }

        public String getSenderUid() {
            return senderUid;
        }

        public String getStatus() {
            return status;
        }

        public String getSubOrderId() {
            return subOrderId;
        }

        /**
         * Each setter stores its argument exactly as passed, with no trimming or validation, so
         * null and empty strings go straight through.
         */
        public void setBound(String bound) {
            this.bound = bound;
        }

        public void setCarportNo(String carportNo) {
            this.carportNo = carportNo;
        }

        public void setChargeRid(String chargeRid) {
            this.chargeRid = chargeRid;
        }

        public void setDepositMoney(String depositMoney) {
            this.depositMoney = depositMoney;
        }

        public void setDepositStatus(String depositStatus) {
            this.depositStatus = depositStatus;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setLastStatus(String lastStatus) {
            this.lastStatus = lastStatus;
        }

        public void setMovableEndTime(String movableEndTime) {
            this.movableEndTime = movableEndTime;
        }

        public void setMovableStartTime(String movableStartTime) {
            this.movableStartTime = movableStartTime;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setPlaceId(String placeId) {
            this.placeId = placeId;
        }

        public void setPlaceName(String placeName) {
            this.placeName = placeName;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }

        public void setReceiverAvatar(String receiverAvatar) {
            this.receiverAvatar = receiverAvatar;
        }

        public void setReceiverEndTime(String receiverEndTime) {
            this.receiverEndTime = receiverEndTime;
        }

        public void setReceiverNickname(String receiverNickname) {
            this.receiverNickname = receiverNickname;
        }

        public void setReceiverStartTime(String receiverStartTime) {
            this.receiverStartTime = receiverStartTime;
        }

        public void setReceiverUid(String receiverUid) {
            this.receiverUid = receiverUid;
        }

        public void setSecretNo(String secretNo) {
            this.secretNo = secretNo;
        }

        public void setSenderAvatar(String senderAvatar) {
            this.senderAvatar = senderAvatar;
        }

        public void setSenderEndTime(String senderEndTime) {
            this.senderEndTime = senderEndTime;
        }

        public void setSenderNickname(String senderNickname) {
            this.senderNickname = senderNickname;
        }

        public void setSenderStartTime(String senderStartTime) {
            this.senderStartTime = senderStartTime;
        }

        public void setSenderUid(String senderUid) {
            this.senderUid = senderUid;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSubOrderId(String subOrderId) {
            this.subOrderId = subOrderId;
        }
    }
}

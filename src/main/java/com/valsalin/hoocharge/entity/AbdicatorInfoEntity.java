/*
 * Holds a mutable record of text fields plus a nested countdown object and a list of history
 * entries, with one plain getter and setter per field and no logic beyond storing and returning
 * values. Nothing is validated, parsed or derived: times, money amounts, statuses and identifiers
 * are all kept as Strings, so any arithmetic or comparison is left to callers. The two static
 * nested classes follow the same pattern, and HistoryItemEntity reuses many of the outer field
 * names in a narrower set plus its own createTime. A new instance starts with every field null,
 * and no static or shared state exists.
 */
package com.valsalin.hoocharge.entity;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so instances start empty and are filled
 * through the setters; no field is final and setters can be called in any order.
 */
public class AbdicatorInfoEntity {

    private String bound;
    private String carportNo;
    private String chargeRid;
    /**
     * Besides history, this is the only field holding a nested object; it stays null until
     * setCountdown is called, so getCountdown().getSeconds() without a null check throws
     * NullPointerException.
     */
    private CountdownBean countdown;
    /**
     * Kept as text, not a number, so deposits must be parsed before summing or comparing; as
     * strings "10.50".compareTo("9") is negative, because '1' sorts before '9'.
     */
    private String depositMoney;
    private String depositStatus;
    /**
     * Like every time field here, endTime is a String with no enforced format, so ordering it
     * against startTime needs the caller to parse both the same way.
     */
    private String endTime;
    /**
     * Holds whatever list object was passed to setHistory, not a copy, so changes made through
     * getHistory() or by the list's original holder show up in this entity too.
     */
    private List<HistoryItemEntity> history;
    private String lastModified;
    private String lastStatus;
    /**
     * The movable, receiver and sender start/end pairs are independent fields; nothing here checks
     * that a start precedes its end or that the pairs agree with each other.
     */
    private String movableEndTime;
    private String movableStartTime;
    private String orderId;
    private String packageMoneyDesc;
    private String placeId;
    private String placeName;
    private String plateNumber;
    private String receiverEndTime;
    private String receiverStartTime;
    private String receiverUid;
    private String secretNo;
    private String senderAvatar;
    private String senderEndTime;
    private String senderNickname;
    private String senderStartTime;
    private String senderUid;
    private String startTime;
    /**
     * status and lastStatus are separate strings; nothing here updates lastStatus when status
     * changes, so keeping them in step is up to the caller.
     */
    private String status;
    private String subOrderId;
    private String tester;

    public String getBound() {
        return bound;
    }

    public String getCarportNo() {
        return carportNo;
    }

    public String getChargeRid() {
        return chargeRid;
    }

    public CountdownBean getCountdown() {
        return countdown;
    }

    public String getDepositMoney() {
        return depositMoney;
    }

    public String getDepositStatus() {
        return depositStatus;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Returns the stored list itself, which is null if never set, so callers iterating it must
     * guard against null rather than expect an empty list.
     */
    public List<HistoryItemEntity> getHistory() {
        return history;
    }

    public String getLastModified() {
        return lastModified;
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

    public String getPackageMoneyDesc() {
        return packageMoneyDesc;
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

    public String getReceiverEndTime() {
        return receiverEndTime;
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

    public String getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public String getSubOrderId() {
        return subOrderId;
    }

    public String getTester() {
        return tester;
    }

    /**
     * Setters store their argument unchanged, including null or empty strings, with no trimming or
     * validation.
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

    public void setCountdown(CountdownBean countdown) {
        this.countdown = countdown;
    }

    public void setDepositMoney(String depositMoney) {
        this.depositMoney = depositMoney;
    }

    public void setDepositStatus(String depositStatus) {
        this.depositStatus = depositStatus;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Stores the caller's list reference as is; passing null clears the history, and later
     * getHistory() calls return null.
     */
    public void setHistory(List<HistoryItemEntity> history) {
        this.history = history;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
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

    public void setPackageMoneyDesc(String packageMoneyDesc) {
        this.packageMoneyDesc = packageMoneyDesc;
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

    public void setReceiverEndTime(String receiverEndTime) {
        this.receiverEndTime = receiverEndTime;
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

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubOrderId(String subOrderId) {
        this.subOrderId = subOrderId;
    }

    public void setTester(String tester) {
        this.tester = tester;
    }


    /**
     * Static nested, so it can be created without an enclosing AbdicatorInfoEntity and attached
     * afterwards through setCountdown.
     */
    public static class CountdownBean {

        /**
         * seconds is text; Integer.parseInt("90") gives 90, and an empty or non-numeric value
         * throws NumberFormatException at the caller's parse, not when it is set here.
         */
        private String seconds;
        private String type;

        public String getSeconds() {
            return seconds;
        }

        public String getType() {
            return type;
        }

        public void setSeconds(String seconds) {
            this.seconds = seconds;
        }

        public void setType(String type) {
            this.type = type;
        }

    }

    /**
     * Element type of the history list; it shares names such as orderId, subOrderId and
     * depositStatus with the outer class but is a separate type, so values have to be copied field
     * by field to move between the two.
     */
    public static class HistoryItemEntity {

        private String bound;
        private String carportNo;
        /**
         * createTime exists only on history items; the outer class has no field of that name.
         */
        private String createTime;
        private String depositMoney;
        private String depositStatus;
        private String lastModified;
        private String lastStatus;
        private String orderId;
        private String placeId;
        private String placeName;
        private String plateNumber;
        private String senderAvatar;
        private String senderEndTime;
        private String senderNickname;
        private String senderStartTime;
        private String senderUid;
        private String subOrderId;
        private String tester;

        /**
         * Getters return the stored reference directly, and an unset field comes back as null.
         */
        public String getBound() {
            return bound;
        }

        public String getCarportNo() {
            return carportNo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDepositMoney() {
            return depositMoney;
        }

        public String getDepositStatus() {
            return depositStatus;
        }

        public String getLastModified() {
            return lastModified;
        }

        public String getLastStatus() {
            return lastStatus;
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

        public String getSubOrderId() {
            return subOrderId;
        }

        public String getTester() {
            return tester;
        }

        public void setBound(String bound) {
            this.bound = bound;
        }

        public void setCarportNo(String carportNo) {
            this.carportNo = carportNo;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDepositMoney(String depositMoney) {
            this.depositMoney = depositMoney;
        }

        public void setDepositStatus(String depositStatus) {
            this.depositStatus = depositStatus;
        }

        public void setLastModified(String lastModified) {
            this.lastModified = lastModified;
        }

        public void setLastStatus(String lastStatus) {
            this.lastStatus = lastStatus;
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

        public void setSubOrderId(String subOrderId) {
            this.subOrderId = subOrderId;
        }

        public void setTester(String tester) {
            this.tester = tester;
        }

    }
}

/*
 * Holds one charging-spot transfer record as plain mutable state: identifiers, sender and receiver
 * accounts, time windows, spot and plate details, deposit data, a countdown and a list of progress
 * steps. Every scalar value is kept as a String, including flags, amounts and times, so a reader
 * compares or parses them itself; nothing here converts or checks them. The nested CountdownBean
 * and ProgressBean carry the countdown and each progress step, and the outer object only keeps
 * references to them.
 */
package com.valsalin.hoocharge.entity;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one gives an instance with every field
 * null. State is filled only through the setters below, in any order, since no setter reads
 * another field.
 */
public class SenderInfoEntity {


    /**
     * 充电唯一编号
     */
    private String chargeRid;

    /**
     * 转让开始时间
     */
    private String senderStartTime;

    /**
     * 转让结束时间
     */
    private String senderEndTime;

    /**
     * 预约结束时间
     */
    private String receiverEndTime;

    /**
     * 结束时间
     */
    private String endTime;

    /**
     * 转让发起人账号
     */
    private String senderUid;

    /**
     * 预约人头像
     */
    private String receiverAvatar;



    /**
     * 是否是测试账号：1是0否
     */
    private String tester;
    /**
     * 状态
     */
    private String status;

    /**
     * 车牌号
     */
    private String plateNumber;

    /**
     * 车位号
     */
    private String carportNo;

    /**
     * 上一次转让的状态
     */
    private String lastStatus;

    /**
     * 预约人账号
     */
    private String receiverUid;

    /**
     * 车位绑定状态1是0否
     */
    private String bound;

    /**
     * 预约开始时间
     */
    private String receiverStartTime;

    /**
     * 转让倒计时
     */
    private CountdownBean countdown;

    /**
     * 转让Id
     */
    private String orderId;


    /**
     * 转让状态列表
     */
    private List<ProgressBean> progress;

    /**
     * 预约状态
     */
    private String helped;

    /**
     * 预约可移动结束时间
     */
    private String movableEndTime;

    /**
     * 预约人昵称
     */
    private String receiverNickname;



    /**
     * 最后更改时间
     */
    private String lastModified;

    /**
     * 子订单号
     */
    private String subOrderId;

    /**
     * 开始时间
     */
    private String startTime;

    /**
     * 站点名称
     */
    private String placeName;

    /**
     * 锁秘钥
     */
    private String secretNo;

    /**
     * 可移动开始时间
     */
    private String movableStartTime;

    /**
     * 充电定点状态0表示"充电定点就绪"1表示"转让中"2表示"预约中"3表示"被预约"
     */
    private String depositStatus;

    /**
     * 站点ID
     */
    private String placeId;

    /**
     * 转让保证金
     */
    private String depositMoney;

    /**
     * Returns the raw flag text as stored, so a caller tests it by string comparison and must
     * handle null, because no default is set.
     */
    public String getBound() {
        return bound;
    }

    public String getCarportNo() {
        return carportNo;
    }

    public String getChargeRid() {
        return chargeRid;
    }

    /**
     * Returns the stored CountdownBean reference, or null when none was set; its seconds value is
     * also text and needs parsing before any arithmetic.
     */
    public CountdownBean getCountdown() {
        return countdown;
    }

    /**
     * The amount is kept as text, so no rounding or currency scale is applied here; parsing and
     * formatting are left to the caller.
     */
    public String getDepositMoney() {
        return depositMoney;
    }

    /**
     * The code is a String, not a number, so a check for the transferring state compares with "1"
     * rather than 1. A value outside the documented codes passes through unchanged.
     */
    public String getDepositStatus() {
        return depositStatus;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getHelped() {
        return helped;
    }

    public String getLastModified() {
        return lastModified;
    }

    /**
     * Independent of status: setStatus does not copy the old value here, so the previous state is
     * only present if it was set explicitly.
     */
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

    /**
     * Returns the stored list itself rather than a copy, so a caller that adds or removes steps
     * changes this object's list. The result is null, not empty, when setProgress was never
     * called.
     */
    public List<ProgressBean> getProgress() {
        return progress;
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

    public String getSenderEndTime() {
        return senderEndTime;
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

    public void setBound(String bound) {
        this.bound = bound;
    }

    public void setCarportNo(String carportNo) {
        this.carportNo = carportNo;
    }

    public void setChargeRid(String chargeRid) {
        this.chargeRid = chargeRid;
    }

    /**
     * Stores the reference without copying, so later changes to the passed CountdownBean show
     * through getCountdown.
     */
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

    public void setHelped(String helped) {
        this.helped = helped;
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

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    /**
     * Keeps the caller's list by reference; passing null clears it, and nothing checks the steps
     * for order or duplicates.
     */
    public void setProgress(List<ProgressBean> progress) {
        this.progress = progress;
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

    public void setSenderEndTime(String senderEndTime) {
        this.senderEndTime = senderEndTime;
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
     * Static nested class, so it can be created without an outer SenderInfoEntity; it pairs a
     * countdown length with the kind of countdown.
     */
    public static class CountdownBean {
        /**
         * 倒计时秒数
         */
        private String seconds;
        /**
         * 倒计时类型0: 充电倒计时 1: 转让倒计时
         */
        private String type;

        /**
         * The seconds arrive as a String. A caller converting it, for example
         * Integer.parseInt("90") giving 90, must handle null and non-numeric text itself.
         */
        public String getSeconds() {
            return seconds;
        }

        /**
         * The type code is text, so a transfer countdown is recognised by comparing with "1"; any
         * other value passes through unchecked.
         */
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
     * Static nested class for one entry of the progress list: creation time, status code and the
     * texts shown for it, all Strings. The list keeps whatever order it was given.
     */
    public static class ProgressBean {
        /**
         * 创建时间
         */
        private String createTime;
        /**
         * 状态
         */
        private String status;
        /**
         * 状态描述
         */
        private String statusDesc;
        /**
         * 状态标题
         */
        private String statusTitle;

        public String getCreateTime() {
            return createTime;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public String getStatusTitle() {
            return statusTitle;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }

        public void setStatusTitle(String statusTitle) {
            this.statusTitle = statusTitle;
        }
    }
}

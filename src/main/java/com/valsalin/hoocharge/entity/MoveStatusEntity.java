/*
 * Holds one move order's state as seen by either party: the three order ids, place and carport,
 * plate, both parties' uid, nickname, avatar and time fields, deposit fields, the current and
 * previous status, and a history list of earlier interactions. Every scalar is a String, so the
 * numeric codes in the field comments, such as bound 1 or 2 and status 2, 12 or 13, have to be
 * compared as text. The class has no logic: values go in through the setters and come out
 * unchanged through the getters, with null for anything never set.
 */
package com.valsalin.hoocharge.entity;

import java.util.List;

/**
 * 挪车流程 - 状态查询
 */

public class MoveStatusEntity {

    /**
     * 状态 bound = 1 : 我被挪了, bound = 2 : 我去挪
     */
    private String bound;

    /**
     * Carport number kept as text exactly as supplied; nothing validates or formats it.
     */
    private String carportNo;

    /**
     * 充电桩设备号
     */
    private String chargeRid;

    /**
     * 凭证金额
     */
    private String depositMoney;

    /**
     * Paired with depositMoney; as text it must be matched exactly, and null means it was never
     * set.
     */
    private String depositStatus;

    /**
     * 链接地址 App端选择具体停车场 status =2 , App端填写归还车位 status=12, App端扫码归还车位 status=13
     */
    private String desc;

    /**
     * 上个状态
     */
    private String lastStatus;

    /**
     * Kept apart from orderId and subOrderId. HistoryBean repeats all three ids, and nothing but
     * equal id strings ties an entry to this object.
     */
    private String mainOrderId;

    /**
     * 可移动车位结束时间
     */
    private String movableEndTime;

    /**
     * 可移动车位开始时间
     */
    private String movableStartTime;

    /**
     * 订单号
     */
    private String orderId;

    /**
     * A String here but a Long in MoveListEntity and MovePlaceInfoEntity. Long.parseLong turns
     * "42" into 42L but throws NumberFormatException on null or non-digit text.
     */
    private String placeId;

    private String placeName;

    /**
     * 车牌号
     */
    private String plateNumber;

    /**
     * 接收方头像
     */
    private String receiverAvatar;

    /**
     * 接收方结束时间
     */
    private String receiverEndTime;

    /**
     * 接收方昵称
     */
    private String receiverNickname;

    /**
     * 接收方开始时间
     */
    private String receiverStartTime;

    /**
     * 接收方UID
     */
    private String receiverUid;

    /**
     * role=1：被挪方 role=2：挪车方
     */
    private String role;

    /**
     * 我去挪时显示密钥 角色是挪车方（role==2）:
     * 需要显示的状态为：4开门成功，5挪车完成，6未归还车位, 7挪车确认（完成充电，移动充电桩, 10：客户端发起的endCharge）
     */
    private String secretNo;

    /**
     * 头像 我被挪的时候显示 被挪方展示的状态有：已完成（8）、举报核实（9）
     * 1.1我被挪时，不显示此模块(role==1)
     * 1.2我去挪时，显示备用手机头像（role==2）:
     * 可显示的状态有：1超时未开门，2等待被挪方确认，3准备开门，4开门成功，5挪车完成，6未归还车位,7挪车确认（完成充电，移动充电桩）
     * "9：举报核实"暂无法显示（应该为余款退回失败，重试后成功）
     */
    private String senderAvatar;

    /**
     * senderStartTime and senderEndTime, like the receiver pair, are raw text with no format or
     * ordering check.
     */
    private String senderEndTime;

    /**
     * 我被挪时显示挪车人昵称 role为空时，手机号脱敏显示
     */
    private String senderNickname;

    private String senderStartTime;

    /**
     * Compared as text with receiverUid or a user id. role, a separate field, is what the comments
     * above use to tell the two sides apart.
     */
    private String senderUid;

    /**
     * Current state code as text, with lastStatus holding the one before. Because it is a String,
     * a case such as 12 is picked with "12".equals(status), which also returns false instead of
     * throwing when status is null.
     */
    private String status;

    private String subOrderId;

    /**
     * 挪车方与被挪车方的互动历史
     */
    private List<HistoryBean> history;

    /**
     * Returns the raw text; any value other than "1" or "2", null included, matches neither
     * documented case.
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

    public String getDepositMoney() {
        return depositMoney;
    }

    public String getDepositStatus() {
        return depositStatus;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Returns the stored list, not a copy, so edits through it change this object; it is null, not
     * empty, until setHistory runs.
     */
    public List<HistoryBean> getHistory() {
        return history;
    }

    public String getLastStatus() {
        return lastStatus;
    }

    public String getMainOrderId() {
        return mainOrderId;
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

    /**
     * role and bound are stored separately, and nothing here checks that they agree.
     */
    public String getRole() {
        return role;
    }

    /**
     * Returned as stored. The states in which it is shown are listed on the field, and nothing
     * here hides it in other states.
     */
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
     * Setters store each argument as given, with no validation, so any text, including null or an
     * unknown status code, is accepted.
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

    /**
     * Keeps the caller's list by reference, so later changes to it show through getHistory().
     */
    public void setHistory(List<HistoryBean> history) {
        this.history = history;
    }

    public void setLastStatus(String lastStatus) {
        this.lastStatus = lastStatus;
    }

    public void setMainOrderId(String mainOrderId) {
        this.mainOrderId = mainOrderId;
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

    public void setRole(String role) {
        this.role = role;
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

    /**
     * One earlier interaction, declared static, so it keeps no link to the MoveStatusEntity whose
     * history holds it. It has only the three ids, bound, deposit fields, lastStatus and
     * sender-side fields. It has no receiver fields, place or current status, so those come from
     * the MoveStatusEntity itself.
     */
    public static class HistoryBean {
        private String bound;
        private String depositMoney;
        private String depositStatus;
        /**
         * Only the previous state is kept per entry; there is no status field here.
         */
        private String lastStatus;
        private String mainOrderId;
        private String orderId;
        private String senderAvatar;
        private String senderEndTime;
        private String senderNickname;
        private String senderStartTime;
        private String senderUid;
        private String subOrderId;

        public String getBound() {
            return bound;
        }

        public String getDepositMoney() {
            return depositMoney;
        }

        public String getDepositStatus() {
            return depositStatus;
        }

        public String getLastStatus() {
            return lastStatus;
        }

        public String getMainOrderId() {
            return mainOrderId;
        }

        public String getOrderId() {
            return orderId;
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

        /**
         * Setters store each value unchanged, so an entry can be left with any field null.
         */
        public void setBound(String bound) {
            this.bound = bound;
        }

        public void setDepositMoney(String depositMoney) {
            this.depositMoney = depositMoney;
        }

        public void setDepositStatus(String depositStatus) {
            this.depositStatus = depositStatus;
        }

        public void setLastStatus(String lastStatus) {
            this.lastStatus = lastStatus;
        }

        public void setMainOrderId(String mainOrderId) {
            this.mainOrderId = mainOrderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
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
    }
}

/*
 * Groups move entries under one place, named by placeId and placeName. Each ListBean holds an
 * order id, plate, carport number, the movable time window and both parties' uid, nickname and
 * avatar. The class only holds data: setters store values as passed and getters return them
 * unchanged, the list included. placeId is a Long here but a String in MoveStatusEntity.
 * String.valueOf turns 42L into "42" but turns a null placeId into the text "null", so check for
 * null first.
 */
package com.valsalin.hoocharge.entity;

import java.util.List;

public class MoveListEntity {

    /**
     * Null, not empty, until setList runs; the list is kept and returned by reference.
     */
    private List<ListBean> list;
    /**
     * Boxed, so unboxing an unset value into a long throws NullPointerException.
     */
    private Long placeId;
    private String placeName;

    public List<ListBean> getList() {
        return list;
    }

    public Long getPlaceId() {
        return placeId;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setPlaceId(Long placeId) {
        this.placeId = placeId;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    /**
     * One entry. Alongside the fields it shares with MoveHistoryEntity.RowsBean it adds helped and
     * tester, and it has no per-party start or end times, only the movable window.
     */
    public static class ListBean {
        private String carportNo;

        /**
         * helped and tester are text, not booleans, so a check has to compare strings, and null
         * means unset.
         */
        private String helped;

        private String movableEndTime;

        private String movableStartTime;

        private String orderId;

        private String plateNumber;

        private String receiverAvatar;

        private String receiverNickname;

        private String receiverUid;

        private String senderAvatar;

        private String senderNickname;

        private String senderUid;

        private String tester;

        public String getCarportNo() {
            return carportNo;
        }

        public String getHelped() {
            return helped;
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

        public String getPlateNumber() {
            return plateNumber;
        }

        public String getReceiverAvatar() {
            return receiverAvatar;
        }

        public String getReceiverNickname() {
            return receiverNickname;
        }

        public String getReceiverUid() {
            return receiverUid;
        }

        public String getSenderAvatar() {
            return senderAvatar;
        }

        public String getSenderNickname() {
            return senderNickname;
        }

        public String getSenderUid() {
            return senderUid;
        }

        public String getTester() {
            return tester;
        }

        /**
         * Setters store values exactly as passed, with no checks.
         */
        public void setCarportNo(String carportNo) {
            this.carportNo = carportNo;
        }

        public void setHelped(String helped) {
            this.helped = helped;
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

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }

        public void setReceiverAvatar(String receiverAvatar) {
            this.receiverAvatar = receiverAvatar;
        }

        public void setReceiverNickname(String receiverNickname) {
            this.receiverNickname = receiverNickname;
        }

        public void setReceiverUid(String receiverUid) {
            this.receiverUid = receiverUid;
        }

        public void setSenderAvatar(String senderAvatar) {
            this.senderAvatar = senderAvatar;
        }

        public void setSenderNickname(String senderNickname) {
            this.senderNickname = senderNickname;
        }

        public void setSenderUid(String senderUid) {
            this.senderUid = senderUid;
        }

        public void setTester(String tester) {
            this.tester = tester;
        }
    }
}

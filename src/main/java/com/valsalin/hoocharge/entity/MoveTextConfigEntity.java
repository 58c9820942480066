/*
 * Holds display text for the move flow, nested one level: the outer object has only text, and
 * TextBean keeps eight separate strings for receiver and sender screens. Reading any string needs
 * two null checks. getText() is null until setText runs, and each string is null until its own
 * setter runs.
 */
package com.valsalin.hoocharge.entity;

/**
 * 车辆移动 - 文案配置
 */

public class MoveTextConfigEntity {

    /**
     * A null here makes getText().getSenderSign() throw NullPointerException, so check getText()
     * first.
     */
    private TextBean text;

    public TextBean getText() {
        return text;
    }

    public void setText(TextBean text) {
        this.text = text;
    }

    /**
     * Six of its strings are for the receiver and two for the sender. The accessors follow
     * alphabetical order rather than field order, which has no effect because each touches only
     * its own field.
     */
    public static class TextBean {

        private String receiverHelping;
        private String receiverCompleted;
        private String receiverSignTitle;
        private String senderCancel;
        private String receiverSignContent;
        private String receiverWaiting;
        private String receiverWaitConfirm;
        private String senderSign;

        public String getReceiverCompleted() {
            return receiverCompleted;
        }

        public String getReceiverHelping() {
            return receiverHelping;
        }

        public String getReceiverSignContent() {
            return receiverSignContent;
        }

        public String getReceiverSignTitle() {
            return receiverSignTitle;
        }

        public String getReceiverWaitConfirm() {
            return receiverWaitConfirm;
        }

        public String getReceiverWaiting() {
            return receiverWaiting;
        }

        public String getSenderCancel() {
            return senderCancel;
        }

        public String getSenderSign() {
            return senderSign;
        }

        /**
         * Setters store the text exactly as passed; nothing here trims, formats or fills in
         * values.
         */
        public void setReceiverCompleted(String receiverCompleted) {
            this.receiverCompleted = receiverCompleted;
        }

        public void setReceiverHelping(String receiverHelping) {
            this.receiverHelping = receiverHelping;
        }

        public void setReceiverSignContent(String receiverSignContent) {
            this.receiverSignContent = receiverSignContent;
        }

        public void setReceiverSignTitle(String receiverSignTitle) {
            this.receiverSignTitle = receiverSignTitle;
        }

        public void setReceiverWaitConfirm(String receiverWaitConfirm) {
            this.receiverWaitConfirm = receiverWaitConfirm;
        }

        public void setReceiverWaiting(String receiverWaiting) {
            this.receiverWaiting = receiverWaiting;
        }

        public void setSenderCancel(String senderCancel) {
            this.senderCancel = senderCancel;
        }

        public void setSenderSign(String senderSign) {
            this.senderSign = senderSign;
        }
    }


}

/*
 * Carries what the user center shows for messages: an unread count and the list of messages to
 * display, each set and read through plain accessors.
 */
package com.valsalin.hoocharge.entity;

import com.valsalin.hoocharge.entity.message.Message;

import java.util.List;

/**
 * 用户中心显示的消息详情
 */
public class UserCenterShowMessage {

    /**
     * unReadMessageCount : 1
     * showMessages : [{"msgId":1000000001,"uid":1000000026,"sendTime":"2017-06-11 14:20:06","payload":"{\"title\":\"0617_到账通知\",\"type\":3,\"detail\":\"充值金额：1000.00元\\n活动赠送：10.00元\\n账户余额：100.00元\\n充值时间：2017-06-17 10:05:00\",\"sentTime\":1497664406408,\"timestamp\":1497664425554}","title":"0612_到账通知","content":null,"type":3,"status":0,"notifytype":2}]
     */

    private Integer unReadMessageCount;
    /**
     * In the sample, each message's payload is itself JSON encoded as a string, so reading its
     * title needs a second parse; unReadMessageCount is not computed from this list.
     */
    private List<Message> showMessages;

    public List<Message> getShowMessages() {
        return showMessages;
    }

    public Integer getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public void setShowMessages(List<Message> showMessages) {
        this.showMessages = showMessages;
    }

    public void setUnReadMessageCount(Integer unReadMessageCount) {
        this.unReadMessageCount = unReadMessageCount;
    }

}

/*
 * Describes a message template by its code, icon, numeric message type and an ordered list of
 * MessageTemplateField entries that style individual fields.
 */
package com.valsalin.hoocharge.entity;

import java.util.List;

public class MessageTemplate {

    /**
     * Each entry in fieldList carries the styling for one keyed field; the list is null until it
     * is set.
     */
    private List<MessageTemplateField> fieldList;
    private String icon;
    private Integer msgType;
    private String templateCode;

    public List<MessageTemplateField> getFieldList() {
        return fieldList;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getMsgType() {
        return msgType;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setFieldList(List<MessageTemplateField> fieldList) {
        this.fieldList = fieldList;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }
}

/*
 * Wraps a ChargeAssistantTemplateDownLoad as the data payload of a BaseResponse.
 */
package com.valsalin.hoocharge.entity;

public class ChargeAssistantTemplateDownLoadResponse extends BaseResponse{

    private ChargeAssistantTemplateDownLoad data;


    public ChargeAssistantTemplateDownLoad getData() {
        return data;
    }

    public void setData(ChargeAssistantTemplateDownLoad data) {
        this.data = data;
    }
}

/*
 * Stores a TradeData as a Gson JSON string in one column and reads it back. A null entity is
 * written as null, and a blank string reads as null. Serialization or parse errors are printed and
 * give null, so callers must accept a missing TradeData.
 */
package com.valsalin.hoocharge.support.data.local.db.convert;

import com.google.gson.Gson;
import com.valsalin.hoocharge.entity.trade.TradeData;
import com.valsalin.hoocharge.util.StringUtils;

import org.greenrobot.greendao.converter.PropertyConverter;

public class TradeDataConvert implements PropertyConverter<TradeData, String> {
    @Override
    public TradeData convertToEntityProperty(String databaseValue) {
        if (StringUtils.isBlank(databaseValue)) {
            return null;
        }
        TradeData tradeData = null;
        try {
            tradeData = new Gson().fromJson(databaseValue, TradeData.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return tradeData;
    }

    @Override
    public String convertToDatabaseValue(TradeData entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        String tradeDataJson = null;
        try {
            tradeDataJson = new Gson().toJson(entityProperty);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return tradeDataJson;
    }
}

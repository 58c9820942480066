/*
 * Maps a CarInfo to and from a Gson JSON string so greenDAO can keep it in one text column. A
 * blank string reads back as null, and a null CarInfo is written as null. Any Gson error is
 * printed and also gives null, so a corrupt row loads with no CarInfo instead of failing the
 * query.
 */
package com.valsalin.hoocharge.support.data.local.db.convert;

import com.google.gson.Gson;
import com.valsalin.hoocharge.entity.CarInfo;
import com.valsalin.hoocharge.util.StringUtils;

import org.greenrobot.greendao.converter.PropertyConverter;

public class CarInfoConvert implements PropertyConverter<CarInfo, String> {
    @Override
    public CarInfo convertToEntityProperty(String databaseValue) {
        if (StringUtils.isBlank(databaseValue)) {
            return null;
        }
        CarInfo tradeData = null;
        try {
            tradeData = new Gson().fromJson(databaseValue, CarInfo.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return tradeData;
    }

    @Override
    public String convertToDatabaseValue(CarInfo entityProperty)
    {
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

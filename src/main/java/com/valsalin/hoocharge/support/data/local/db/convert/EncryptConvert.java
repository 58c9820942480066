/*
 * Passes each value of a string column through the EncryptionUtils singleton: encode on write,
 * decode on read. There is no null check here, so null handling is whatever those two methods do.
 */
package com.valsalin.hoocharge.support.data.local.db.convert;

import com.valsalin.hoocharge.util.EncryptionUtils;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 注意不查询明文
 *
 */

public class EncryptConvert implements PropertyConverter<String, String> {
    @Override
    public String convertToEntityProperty(String databaseValue) {
        return EncryptionUtils.getInstance().decode(databaseValue);
    }

    @Override
    public String convertToDatabaseValue(String entityProperty) {
        return EncryptionUtils.getInstance().encode(entityProperty);
    }
}

/*
 * greenDAO converter between a List<Role> property and a JSON text column, with a new Gson for
 * each call.
 */
package com.valsalin.hoocharge.support.data.local.db.convert;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valsalin.hoocharge.entity.Role;
import com.valsalin.hoocharge.util.StringUtils;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores the user's roles as a Gson JSON array column. Blank or unparsable column values read
 * back as null.
 */
public class RolesConvert implements PropertyConverter<List<Role>, String> {
    @Override
    public List<Role> convertToEntityProperty(String databaseValue) {
        if (StringUtils.isBlank(databaseValue)) {
            return null;
        }
        try {
            // The TypeToken keeps the element type, so the array reads back as Role objects rather
            // than generic maps.
            return new Gson().fromJson(databaseValue, new TypeToken<List<Role>>() {
            }.getType());
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public String convertToDatabaseValue(List<Role> entityProperty) {
        // A null list is stored as NULL, while an empty list is stored as "[]" and reads back as
        // an empty list, not null.
        return entityProperty == null ? null : new Gson().toJson(entityProperty);
    }
}

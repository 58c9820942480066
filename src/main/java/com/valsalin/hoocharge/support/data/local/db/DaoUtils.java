/*
 * Static helpers for cursors, ContentValues and Intents. The two put methods pick the typed
 * overload that matches the runtime type of an Object value. A null value or an unsupported type
 * is handled without throwing.
 */
package com.valsalin.hoocharge.support.data.local.db;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;

import com.valsalin.hoocharge.common.Logger;

import java.util.HashMap;
import java.util.Map;

public class DaoUtils {
    private static final String TAG = "DaoUtils";

    /**
     * A null cursor is ignored, and an exception from close is logged rather than thrown.
     */
    public static void closeCursor(Cursor cursor) {
        if (cursor == null) {
            return;
        }

        try {
            cursor.close();
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * 返回游标字段对应的列索引信息
     */
    public static Map<String, Integer> getColumnNameIndexMap(Cursor cursor) {
        // Maps each column name to the index getColumnIndex reports, so callers can look columns
        // up by name once per cursor.
        String[] columnNames = cursor.getColumnNames();
        Map<String, Integer> columnNameIndexMap = new HashMap<>();

        for (String columnName : columnNames) {
            columnNameIndexMap.put(columnName, cursor.getColumnIndex(columnName));
        }

        return columnNameIndexMap;
    }

    public static void putContentValue(ContentValues contentValues, String key, Object value) {
        // Null is written as an explicit SQL NULL. An unsupported type such as Character is only
        // logged, and the key is left unset.
        if (value == null) {
            contentValues.putNull(key);
        } else if (value instanceof String) {
            contentValues.put(key, (String) value);
        } else if (value instanceof Double) {
            contentValues.put(key, (Double) value);
        } else if (value instanceof Float) {
            contentValues.put(key, (Float) value);
        } else if (value instanceof Integer) {
            contentValues.put(key, (Integer) value);
        } else if (value instanceof Long) {
            contentValues.put(key, (Long) value);
        } else if (value instanceof Short) {
            contentValues.put(key, (Short) value);
        } else if (value instanceof Boolean) {
            contentValues.put(key, (Boolean) value);
        } else if (value instanceof Byte) {
            contentValues.put(key, (Byte) value);
        } else if (value instanceof byte[]) {
            contentValues.put(key, (byte[]) value);
        } else {
            Logger.error(TAG, "putContentValue不支持的类型" + value.getClass() + "，请调用原生方法");
        }
    }

    public static void putIntentExtra(Intent intent, String key, Object value) {
        // Unlike putContentValue, null adds nothing, so the extra is absent rather than null. Each
        // boxed cast unboxes into the matching primitive putExtra overload.
        if (value == null) {
            // do nothing
        } else if (value instanceof String) {
            intent.putExtra(key, (String) value);
        } else if (value instanceof Double) {
            intent.putExtra(key, (Double) value);
        } else if (value instanceof Float) {
            intent.putExtra(key, (Float) value);
        } else if (value instanceof Integer) {
            intent.putExtra(key, (Integer) value);
        } else if (value instanceof Long) {
            intent.putExtra(key, (Long) value);
        } else if (value instanceof Short) {
            intent.putExtra(key, (Short) value);
        } else if (value instanceof Boolean) {
            intent.putExtra(key, (Boolean) value);
        } else if (value instanceof Byte) {
            intent.putExtra(key, (Byte) value);
        } else if (value instanceof byte[]) {
            intent.putExtra(key, (byte[]) value);
        } else {
            Logger.error(TAG, "putIntentExtra不支持的类型" + value.getClass() + "，请调用原生方法");
        }
    }
}

/*
 * Open helper for the inner database that ships with the app. onUpgrade is empty, so a version
 * change leaves its existing tables and data untouched.
 */
package com.valsalin.hoocharge.support.data.local.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valsalin.hoocharge.support.data.local.db.dao.gen.DaoMaster;

public class InnerDaoOpenHelper extends DaoMaster.OpenHelper {
    public InnerDaoOpenHelper(Context context, String name) {
        super(context, name);
    }

    public InnerDaoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

/*
 * Open helper for the main database. On first creation it clears two preference entries, builds
 * the greenDAO schema, then seeds city data on a background thread. onUpgrade applies version
 * steps cumulatively, and each block whose threshold exceeds oldVersion runs. For example,
 * upgrading from 4 runs all four blocks, while from 7 only the last two run.
 */
package com.valsalin.hoocharge.support.data.local.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valsalin.hoocharge.support.data.local.db.dao.gen.ChargingPlaceDao;
import com.valsalin.hoocharge.support.data.local.db.dao.gen.CityDao;
import com.valsalin.hoocharge.support.data.local.db.dao.gen.DaoMaster;
import com.valsalin.hoocharge.support.data.local.db.dao.gen.MoveCarRecordDao;
import com.valsalin.hoocharge.support.data.local.db.dao.gen.TradeDataRecordDao;
import com.valsalin.hoocharge.support.data.local.db.dao.gen.UserDao;
import com.valsalin.hoocharge.support.data.local.db.dao.impl.CityDaoImpl;
import com.valsalin.hoocharge.support.data.local.sp.SPData;

import org.greenrobot.greendao.database.Database;

public class DaoOpenHelper extends DaoMaster.OpenHelper {

    public DaoOpenHelper(Context context, String name) {
        super(context, name);
    }

    public DaoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    private void clearChargingPlaceVersion() {
        new SPData().clear("charging_place_version");
    }

    private void clearWebPreLoad() {
        new SPData().clear("hoocharge_web_pre_load");
    }

    private void initCityDataAsync() {
        // Runs on a new thread so seeding does not block the database open in progress.
        new Thread(new Runnable() {
            @Override
            public void run() {
                new CityDaoImpl().initCityData();
            }
        }).start();
    }

    @Override
    public void onCreate(Database db) {
        // Preference state is wiped with a freshly created database, so both start empty together.
        clearChargingPlaceVersion();
        clearWebPreLoad();
        super.onCreate(db);
        // Called after super.onCreate so the tables exist before seeding begins.
        initCityDataAsync();
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Drop-and-create discards all existing rows in that table, which is why city data is
        // seeded again.
        if (oldVersion < 5) {
            MoveCarRecordDao.createTable(db, true);
            CityDao.dropTable(db, true);
            CityDao.createTable(db, true);

            initCityDataAsync();
        }
        if (oldVersion < 7) {
            TradeDataRecordDao.dropTable(db, true);
            TradeDataRecordDao.createTable(db, true);
        }
        if (oldVersion < 8) {
            ChargingPlaceDao.dropTable(db, true);
            // The saved place version is reset to 0 to match the now-empty table.
            new SPData().savePlaceVersion(0L);
            ChargingPlaceDao.createTable(db, true);
        }
        if (oldVersion < 9) {
            UserDao.dropTable(db, true);
            UserDao.createTable(db, true);
        }
    }
}

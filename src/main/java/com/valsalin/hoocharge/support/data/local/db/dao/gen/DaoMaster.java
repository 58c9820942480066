/*
 * Ties the DAOs together. It records the schema version, registers each DAO class so
 * AbstractDaoMaster can build its configs, hands those configs to new DaoSession objects, and
 * offers static helpers that create or drop the tables. OpenHelper creates the tables on a fresh
 * database, while DevOpenHelper handles any version change by dropping and recreating them. The
 * usual path runs from an open helper, to a writable Database, to a new DaoMaster, to newSession.
 */
package com.valsalin.hoocharge.support.data.local.db.dao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 9): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and the open helpers. Raising it sends an existing database with a
     * lower stored version through onUpgrade, which in DevOpenHelper wipes every table.
     */
    public static final int SCHEMA_VERSION = 9;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call forwards ifNotExists, so passing true skips tables that already exist instead
        // of failing on them.
        ChargeSummaryDao.createTable(db, ifNotExists);
        CityDao.createTable(db, ifNotExists);
        CollectedPlaceDao.createTable(db, ifNotExists);
        LatestMsgDao.createTable(db, ifNotExists);
        MoveCarRecordDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        ChargingPlaceDao.createTable(db, ifNotExists);
        ImUserInfoDao.createTable(db, ifNotExists);
        MessageDao.createTable(db, ifNotExists);
        TradeDataRecordDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Passing ifExists true lets the drop run on a database that lacks some of the tables.
        ChargeSummaryDao.dropTable(db, ifExists);
        CityDao.dropTable(db, ifExists);
        CollectedPlaceDao.dropTable(db, ifExists);
        LatestMsgDao.dropTable(db, ifExists);
        MoveCarRecordDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        ChargingPlaceDao.dropTable(db, ifExists);
        ImUserInfoDao.dropTable(db, ifExists);
        MessageDao.dropTable(db, ifExists);
        TradeDataRecordDao.dropTable(db, ifExists);
    }
    
    /**
     * Opens or creates the named database through DevOpenHelper, so a schema version change erases
     * its data. It returns a session with the default Session identity scope.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(db).newSession();
    }
    
    /**
     * Wraps a raw Android database in greenDAO's StandardDatabase.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration lets AbstractDaoMaster build a DaoConfig for each DAO in daoConfigMap,
        // which every new session receives.
        registerDaoClass(ChargeSummaryDao.class);
        registerDaoClass(CityDao.class);
        registerDaoClass(CollectedPlaceDao.class);
        registerDaoClass(LatestMsgDao.class);
        registerDaoClass(MoveCarRecordDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(ChargingPlaceDao.class);
        registerDaoClass(ImUserInfoDao.class);
        registerDaoClass(InnerChargingPlaceDao.class);
        registerDaoClass(InnerCityDao.class);
        registerDaoClass(MessageDao.class);
        registerDaoClass(TradeDataRecordDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope caches entities per session, so loading the same key twice in one session
        // returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /** Creates all tables when a new database is created. */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * Runs only when the database file is new, so plain CREATE TABLE without IF NOT EXISTS is
         * enough.
         */
        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }
    
    /** Drops and recreates all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Ignores both version numbers: every upgrade drops all tables with IF EXISTS and
         * recreates them, so all stored rows are lost.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            String message = "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables";
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}

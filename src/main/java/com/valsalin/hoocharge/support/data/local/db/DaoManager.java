/*
 * Holds the app's greenDAO database access as a process-wide singleton. init opens the main
 * database through DaoOpenHelper with separate read and write sessions. The inner database opens
 * lazily in getInnerDaoSession, and each DAO getter builds its implementation once. getInstance
 * returns null before init and clears every session's identity cache on each call. close tears
 * everything down and resets the singleton so init can build a new one.
 */
package com.valsalin.hoocharge.support.data.local.db;

import android.content.Context;

import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.support.data.local.db.dao.ChargeSummaryDao;
import com.valsalin.hoocharge.support.data.local.db.dao.ChargingPlaceDao;
import com.valsalin.hoocharge.support.data.local.db.dao.CityDao;
import com.valsalin.hoocharge.support.data.local.db.dao.CollectedPlaceDao;
import com.valsalin.hoocharge.support.data.local.db.dao.ImUserInfoDao;
import com.valsalin.hoocharge.support.data.local.db.dao.InnerChargingPlaceDao;
import com.valsalin.hoocharge.support.data.local.db.dao.InnerCityDao;
import com.valsalin.hoocharge.support.data.local.db.dao.LatestMsgDao;
import com.valsalin.hoocharge.support.data.local.db.dao.MessageDao;
import com.valsalin.hoocharge.support.data.local.db.dao.MoveCarRecordDao;
import com.valsalin.hoocharge.support.data.local.db.dao.TradeRecordDao;
import com.valsalin.hoocharge.support.data.local.db.dao.UserDao;
import com.valsalin.hoocharge.support.data.local.db.dao.gen.DaoMaster;
import com.valsalin.hoocharge.support.data.local.db.dao.gen.DaoSession;
import com.valsalin.hoocharge.support.data.local.db.dao.impl.ChargeSummaryDaoImpl;
import com.valsalin.hoocharge.support.data.local.db.dao.impl.ChargingPlaceDaoImpl;
import com.valsalin.hoocharge.support.data.local.db.dao.impl.CityDaoImpl;
import com.valsalin.hoocharge.support.data.local.db.dao.impl.CollectedPlaceDaoImpl;
import com.valsalin.hoocharge.support.data.local.db.dao.impl.ImUserInfoDaoImpl;
import com.valsalin.hoocharge.support.data.local.db.dao.impl.InnerChargingPlaceDaoImpl;
import com.valsalin.hoocharge.support.data.local.db.dao.impl.InnerCityDaoImpl;
import com.valsalin.hoocharge.support.data.local.db.dao.impl.LatestMsgDaoImpl;
import com.valsalin.hoocharge.support.data.local.db.dao.impl.MessageDaoImpl;
import com.valsalin.hoocharge.support.data.local.db.dao.impl.MoveCarRecordDaoImpl;
import com.valsalin.hoocharge.support.data.local.db.dao.impl.TradeRecordDaoImpl;
import com.valsalin.hoocharge.support.data.local.db.dao.impl.UserDaoImpl;

public class DaoManager {

    /**
     * Null until init, and set back to null by close.
     */
    private static DaoManager INSTANCE;

    private DaoMaster.OpenHelper openHelper;
    private DaoSession readableDaoSession;
    private DaoSession writableDaoSession;

    private DaoMaster.OpenHelper innerOpenHelper;
    private DaoSession innerDaoSession;

    private UserDao userDao;
    private ImUserInfoDao imUserInfoDao;
    private ChargeSummaryDao chargeSummaryDao;
    private CollectedPlaceDao collectedPlaceDao;
    private CityDao cityDao;
    private ChargingPlaceDao chargingPlaceDao;
    private LatestMsgDao latestMsgDao;
    private TradeRecordDao tradeRecordDao;
    private MessageDao messageDao;
    private InnerCityDao innerCityDao;
    private InnerChargingPlaceDao innerChargingPlaceDao;
    private MoveCarRecordDao moveCarRecordDao;

    private DaoManager(Context context) {
        openHelper = new DaoOpenHelper(context, DBConst.DB_NAME);
        // Both sessions come from the same helper, but each keeps its own entity cache, which
        // clearCache resets together.
        readableDaoSession = new DaoMaster(openHelper.getReadableDatabase()).newSession();
        writableDaoSession = new DaoMaster(openHelper.getWritableDatabase()).newSession();
    }

    /**
     * Every call clears all session caches first, so entities fetched through this getter are
     * loaded anew rather than reused from an earlier query.
     */
    public static DaoManager getInstance() {
        if (INSTANCE != null) {
            INSTANCE.clearCache();
        }
        return INSTANCE;
    }

    /**
     * Double-checked creation: only the first context passed in is used, and later calls do
     * nothing.
     */
    public static void init(Context context) {
        if (INSTANCE == null) {
            synchronized (DaoManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DaoManager(context);
                }
            }
        }
    }

    public void clearCache() {
        readableDaoSession.clear();
        writableDaoSession.clear();
        // The inner session exists only after getInnerDaoSession has run.
        if (innerDaoSession != null) {
            innerDaoSession.clear();
        }
    }

    /**
     * Closes the helper before dropping the sessions. INSTANCE is reset only if it still points
     * here, so a newer instance is never discarded.
     */
    public void close() {
        clearCache();
        if (openHelper != null) {
            openHelper.close();
            openHelper = null;
        }
        if (readableDaoSession != null) {
            readableDaoSession.clear();
            readableDaoSession = null;
        }
        if (writableDaoSession != null) {
            writableDaoSession.clear();
            writableDaoSession = null;
        }

        closeInnerDb();
        synchronized (DaoManager.class) {
            if (INSTANCE == this) {
                INSTANCE = null;
            }
        }
    }

    /**
     * Closes just the inner database; the next getInnerDaoSession call reopens it.
     */
    public void closeInnerDb() {
        if (innerOpenHelper != null) {
            innerOpenHelper.close();
            innerOpenHelper = null;
        }
        if (innerDaoSession != null) {
            innerDaoSession.clear();
            innerDaoSession = null;
        }
    }

    public boolean deleteDb(Context context, String dbName) {
        // Returns whether Context.deleteDatabase removed the named database.
        return context.deleteDatabase(dbName);
    }

    /**
     * This and the other DAO getters create their implementation on first call and reuse it for
     * this manager's lifetime, without synchronization.
     */
    public ChargeSummaryDao getChargeSummaryDao() {
        if (chargeSummaryDao == null) {
            chargeSummaryDao = new ChargeSummaryDaoImpl();
        }
        return chargeSummaryDao;
    }

    public ChargingPlaceDao getChargingPlaceDao() {
        if (chargingPlaceDao == null) {
            chargingPlaceDao = new ChargingPlaceDaoImpl();
        }
        return chargingPlaceDao;
    }

    public CityDao getCityDao() {
        if (cityDao == null) {
            cityDao = new CityDaoImpl();
        }
        return cityDao;
    }

    public CollectedPlaceDao getCollectedPlaceDao() {
        if (collectedPlaceDao == null) {
            collectedPlaceDao = new CollectedPlaceDaoImpl();
        }
        return collectedPlaceDao;
    }

    public ImUserInfoDao getImUserInfoDao() {
        if (imUserInfoDao == null) {
            imUserInfoDao = new ImUserInfoDaoImpl();
        }
        return imUserInfoDao;
    }

    public InnerChargingPlaceDao getInnerChargingPlaceDao() {
        if (innerChargingPlaceDao == null) {
            innerChargingPlaceDao = new InnerChargingPlaceDaoImpl();
        }
        return innerChargingPlaceDao;
    }

    public InnerCityDao getInnerCityDao() {
        if (innerCityDao == null) {
            innerCityDao = new InnerCityDaoImpl();
        }
        return innerCityDao;
    }

    public DaoSession getInnerDaoSession() {
        // The inner database opens on first request through InnerDaoOpenHelper, as a read-only
        // session from getReadableDatabase.
        if (innerDaoSession == null) {
            innerOpenHelper = new InnerDaoOpenHelper(AppContext.getInstance(), DBConst.INNER_DB_NAME);
            innerDaoSession = new DaoMaster(innerOpenHelper.getReadableDatabase()).newSession();
        }
        return innerDaoSession;
    }

    public LatestMsgDao getLatestMsgDao() {
        if (latestMsgDao == null) {
            latestMsgDao = new LatestMsgDaoImpl();
        }
        return latestMsgDao;
    }

    public MessageDao getMessageDao() {
        if (messageDao == null) {
            messageDao = new MessageDaoImpl();
        }
        return messageDao;
    }

    public MoveCarRecordDao getMoveCarRecordDao() {
        if (moveCarRecordDao == null) {
            moveCarRecordDao = new MoveCarRecordDaoImpl();
        }
        return moveCarRecordDao;
    }

    public DaoSession getReadableDaoSession() {
        // Null after close, as is the writable session.
        return readableDaoSession;
    }

    public TradeRecordDao getTradeRecordDao() {
        if (tradeRecordDao == null) {
            tradeRecordDao = new TradeRecordDaoImpl();
        }
        return tradeRecordDao;
    }

    public UserDao getUserDao() {
        if (userDao == null) {
            userDao = new UserDaoImpl();
        }
        return userDao;
    }

    public DaoSession getWriteableDaoSession() {
        return writableDaoSession;
    }
}

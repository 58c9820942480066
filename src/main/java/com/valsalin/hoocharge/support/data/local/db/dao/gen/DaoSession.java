/*
 * Builds one greenDAO session over a database. For each of twelve entity types it copies the
 * per-DAO configuration and gives each copy an identity scope of the requested type. It then
 * creates the DAOs bound to this session and registers each DAO under its entity class. Callers
 * reach a table through the typed getters, and the base session can route generic entity
 * operations through the registered mapping. Configs and DAOs are created once in the constructor
 * and never replaced, and clear empties all twelve identity caches at once.
 */
package com.valsalin.hoocharge.support.data.local.db.dao.gen;

import com.valsalin.hoocharge.entity.ChargeSummary;
import com.valsalin.hoocharge.entity.City;
import com.valsalin.hoocharge.entity.CollectedPlace;
import com.valsalin.hoocharge.entity.LatestMsg;
import com.valsalin.hoocharge.entity.MoveCarRecord;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.entity.chargingplace.ChargingPlace;
import com.valsalin.hoocharge.entity.im.ImUserInfo;
import com.valsalin.hoocharge.entity.innertable.InnerChargingPlace;
import com.valsalin.hoocharge.entity.innertable.InnerCity;
import com.valsalin.hoocharge.entity.message.Message;
import com.valsalin.hoocharge.entity.trade.TradeDataRecord;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Each config is this session's own copy holding one DAO's table metadata and identity scope.
     * The DAO of the same entity works through it, and clear reaches the caches only through these
     * fields.
     */
    private final DaoConfig chargeSummaryConfig;
    private final DaoConfig cityConfig;
    private final DaoConfig collectedPlaceConfig;
    private final DaoConfig latestMsgConfig;
    private final DaoConfig moveCarRecordConfig;
    private final DaoConfig userConfig;
    private final DaoConfig chargingPlaceConfig;
    private final DaoConfig imUserInfoConfig;
    private final DaoConfig innerChargingPlaceConfig;
    private final DaoConfig innerCityConfig;
    private final DaoConfig messageConfig;

    private final DaoConfig tradeDataRecordConfig;

    private final ChargeSummaryDao chargeSummaryDao;
    private final CityDao cityDao;
    private final CollectedPlaceDao collectedPlaceDao;
    private final LatestMsgDao latestMsgDao;
    private final MoveCarRecordDao moveCarRecordDao;
    private final UserDao userDao;
    private final ChargingPlaceDao chargingPlaceDao;
    private final ImUserInfoDao imUserInfoDao;
    private final InnerChargingPlaceDao innerChargingPlaceDao;
    private final InnerCityDao innerCityDao;
    private final MessageDao messageDao;

    private final TradeDataRecordDao tradeDataRecordDao;

    /**
     * daoConfigMap must hold an entry for each of the twelve DAO classes. A missing key makes get
     * return null, and the clone call then throws a NullPointerException before any DAO is built.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own copy of the config, so the identity scope set up next
        // belongs to this session alone and is not shared with other sessions built from the same
        // map.
        chargeSummaryConfig = daoConfigMap.get(ChargeSummaryDao.class).clone();
        // The type decides whether loaded entities are cached by key within this session or not
        // cached at all. The same type is applied to every config.
        chargeSummaryConfig.initIdentityScope(type);

        cityConfig = daoConfigMap.get(CityDao.class).clone();
        cityConfig.initIdentityScope(type);

        collectedPlaceConfig = daoConfigMap.get(CollectedPlaceDao.class).clone();
        collectedPlaceConfig.initIdentityScope(type);

        latestMsgConfig = daoConfigMap.get(LatestMsgDao.class).clone();
        latestMsgConfig.initIdentityScope(type);

        moveCarRecordConfig = daoConfigMap.get(MoveCarRecordDao.class).clone();
        moveCarRecordConfig.initIdentityScope(type);

        userConfig = daoConfigMap.get(UserDao.class).clone();
        userConfig.initIdentityScope(type);

        chargingPlaceConfig = daoConfigMap.get(ChargingPlaceDao.class).clone();
        chargingPlaceConfig.initIdentityScope(type);

        imUserInfoConfig = daoConfigMap.get(ImUserInfoDao.class).clone();
        imUserInfoConfig.initIdentityScope(type);

        innerChargingPlaceConfig = daoConfigMap.get(InnerChargingPlaceDao.class).clone();
        innerChargingPlaceConfig.initIdentityScope(type);

        innerCityConfig = daoConfigMap.get(InnerCityDao.class).clone();
        innerCityConfig.initIdentityScope(type);

        messageConfig = daoConfigMap.get(MessageDao.class).clone();
        messageConfig.initIdentityScope(type);

        tradeDataRecordConfig = daoConfigMap.get(TradeDataRecordDao.class).clone();
        tradeDataRecordConfig.initIdentityScope(type);

        // DAOs are built only after all configs have their identity scopes, because each DAO takes
        // its config and this session when it is constructed.
        chargeSummaryDao = new ChargeSummaryDao(chargeSummaryConfig, this);
        cityDao = new CityDao(cityConfig, this);
        collectedPlaceDao = new CollectedPlaceDao(collectedPlaceConfig, this);
        latestMsgDao = new LatestMsgDao(latestMsgConfig, this);
        moveCarRecordDao = new MoveCarRecordDao(moveCarRecordConfig, this);
        userDao = new UserDao(userConfig, this);
        chargingPlaceDao = new ChargingPlaceDao(chargingPlaceConfig, this);
        imUserInfoDao = new ImUserInfoDao(imUserInfoConfig, this);
        innerChargingPlaceDao = new InnerChargingPlaceDao(innerChargingPlaceConfig, this);
        innerCityDao = new InnerCityDao(innerCityConfig, this);
        messageDao = new MessageDao(messageConfig, this);

        tradeDataRecordDao = new TradeDataRecordDao(tradeDataRecordConfig, this);

        // Registering each DAO under its entity class lets the base session pick the right DAO
        // from an object's class. For example, a generic insert of a City object is handed to
        // cityDao.
        registerDao(ChargeSummary.class, chargeSummaryDao);
        registerDao(City.class, cityDao);
        registerDao(CollectedPlace.class, collectedPlaceDao);
        registerDao(LatestMsg.class, latestMsgDao);
        registerDao(MoveCarRecord.class, moveCarRecordDao);
        registerDao(User.class, userDao);
        registerDao(ChargingPlace.class, chargingPlaceDao);
        registerDao(ImUserInfo.class, imUserInfoDao);
        registerDao(InnerChargingPlace.class, innerChargingPlaceDao);
        registerDao(InnerCity.class, innerCityDao);
        registerDao(Message.class, messageDao);
        registerDao(TradeDataRecord.class, tradeDataRecordDao);
    }

    /**
     * Empties the identity scope of every entity type, so later loads read rows from the database
     * instead of returning instances cached earlier in this session. Rows in the database are left
     * as they are.
     */
    public void clear() {
        chargeSummaryConfig.clearIdentityScope();
        cityConfig.clearIdentityScope();
        collectedPlaceConfig.clearIdentityScope();
        latestMsgConfig.clearIdentityScope();
        moveCarRecordConfig.clearIdentityScope();
        userConfig.clearIdentityScope();
        chargingPlaceConfig.clearIdentityScope();
        imUserInfoConfig.clearIdentityScope();
        innerChargingPlaceConfig.clearIdentityScope();
        innerCityConfig.clearIdentityScope();
        messageConfig.clearIdentityScope();
        tradeDataRecordConfig.clearIdentityScope();
    }

    /**
     * Returns the DAO built in the constructor; since the field is final, every call hands out the
     * same instance.
     */
    public ChargeSummaryDao getChargeSummaryDao() {
        return chargeSummaryDao;
    }

    public CityDao getCityDao() {
        return cityDao;
    }

    public CollectedPlaceDao getCollectedPlaceDao() {
        return collectedPlaceDao;
    }

    public LatestMsgDao getLatestMsgDao() {
        return latestMsgDao;
    }

    public MoveCarRecordDao getMoveCarRecordDao() {
        return moveCarRecordDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public ChargingPlaceDao getChargingPlaceDao() {
        return chargingPlaceDao;
    }

    public ImUserInfoDao getImUserInfoDao() {
        return imUserInfoDao;
    }

    public InnerChargingPlaceDao getInnerChargingPlaceDao() {
        return innerChargingPlaceDao;
    }

    public InnerCityDao getInnerCityDao() {
        return innerCityDao;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public TradeDataRecordDao getTradeDataRecordDao() {
        return tradeDataRecordDao;
    }
}

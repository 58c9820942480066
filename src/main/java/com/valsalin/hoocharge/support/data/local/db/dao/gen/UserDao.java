/*
 * Maps User objects to and from rows of the SQLite "user" table for greenDAO's AbstractDao, keyed
 * by the uid column. The Properties ordinals, the column order in createTable, the bind positions
 * in both bindValues methods (ordinal plus one) and the cursor offsets in readEntity (offset plus
 * ordinal) must all line up, so adding or moving a column means changing all four places. On
 * write, token, account, password and refresh pass through EncryptConvert, the role list through
 * RolesConvert and the car info through CarInfoConvert. readEntity reverses each conversion with
 * the same converter instance.
 */
package com.valsalin.hoocharge.support.data.local.db.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valsalin.hoocharge.entity.CarInfo;
import com.valsalin.hoocharge.entity.Role;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.support.data.local.db.convert.CarInfoConvert;
import com.valsalin.hoocharge.support.data.local.db.convert.EncryptConvert;
import com.valsalin.hoocharge.support.data.local.db.convert.RolesConvert;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class UserDao extends AbstractDao<User, Long> {

    /**
     * Same name as the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "user";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property flagged as primary key (fourth argument true); the last
         * argument is the SQL column name, which for several properties differs from the Java
         * name.
         */
        public final static Property Uid = new Property(0, Long.class, "uid", true, "uid");
        public final static Property Nickname = new Property(1, String.class, "nickname", false, "nick_name");
        public final static Property Photo = new Property(2, String.class, "photo", false, "photo");
        public final static Property Mobile = new Property(3, String.class, "mobile", false, "mobile");
        public final static Property RegisterChannel = new Property(4, Integer.class, "registerChannel", false, "channel");
        public final static Property RegisterWay = new Property(5, Integer.class, "registerWay", false, "way");
        public final static Property Token = new Property(6, String.class, "token", false, "token");
        /**
         * This property is stored in the column consume_type, so queries should use this Property
         * rather than a hand-written column name; ordinal 7 means bind position 8 and cursor
         * offset+7.
         */
        public final static Property ConsumeOperatorId = new Property(7, String.class, "consumeOperatorId", false, "consume_type");
        public final static Property Account = new Property(8, String.class, "account", false, "account");
        public final static Property Password = new Property(9, String.class, "password", false, "password");
        public final static Property Refresh = new Property(10, String.class, "refresh", false, "refresh");
        /**
         * RoleList and UserCar are declared as String because their columns hold the converters'
         * text form, not a List or a CarInfo.
         */
        public final static Property RoleList = new Property(11, String.class, "roleList", false, "roles");
        public final static Property UserCar = new Property(12, String.class, "userCar", false, "car_info");
        public final static Property CarHide = new Property(13, Integer.class, "carHide", false, "hide_car_plate");
        public final static Property AutoModelHide = new Property(14, Integer.class, "autoModelHide", false, "hide_car_model");
        public final static Property LoginWay = new Property(15, Integer.class, "loginWay", false, "login_way");
        /**
         * Boolean properties are kept as INTEGER 1 or 0 in their columns.
         */
        public final static Property Actived = new Property(16, Boolean.class, "actived", false, "actived");
        public final static Property PwdLength = new Property(17, Integer.class, "pwdLength", false, "pwd_length");
        /**
         * Its column name is upper case, and createTable uses the same spelling.
         */
        public final static Property NewUserOrNot = new Property(18, Boolean.class, "newUserOrNot", false, "NEW_USER_OR_NOT");
    }

    /**
     * Each converted column has its own converter instance, and the same instance serves both
     * bindValues and readEntity, so a value written through one is read back through it.
     */
    private final EncryptConvert tokenConverter = new EncryptConvert();
    private final EncryptConvert accountConverter = new EncryptConvert();
    private final EncryptConvert passwordConverter = new EncryptConvert();
    private final EncryptConvert refreshConverter = new EncryptConvert();
    private final RolesConvert roleListConverter = new RolesConvert();
    private final CarInfoConvert userCarConverter = new CarInfoConvert();

    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a repeated call leaves an existing table alone; with false,
        // SQLite fails if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only uid, account and login_way are NOT NULL, matching the three values that bindValues
        // binds without a null check and readEntity reads without isNull.
        db.execSQL("CREATE TABLE " + constraint + "\"user\" (" +
                "\"uid\" INTEGER PRIMARY KEY NOT NULL ," + // 0: uid
                "\"nick_name\" TEXT," + // 1: nickname
                "\"photo\" TEXT," + // 2: photo
                "\"mobile\" TEXT," + // 3: mobile
                "\"channel\" INTEGER," + // 4: registerChannel
                "\"way\" INTEGER," + // 5: registerWay
                "\"token\" TEXT," + // 6: token
                "\"consume_type\" TEXT," + // 7: consumeOperatorId
                "\"account\" TEXT NOT NULL ," + // 8: account
                "\"password\" TEXT," + // 9: password
                "\"refresh\" TEXT," + // 10: refresh
                "\"roles\" TEXT," + // 11: roleList
                "\"car_info\" TEXT," + // 12: userCar
                "\"hide_car_plate\" INTEGER," + // 13: carHide
                "\"hide_car_model\" INTEGER," + // 14: autoModelHide
                "\"login_way\" INTEGER NOT NULL ," + // 15: loginWay
                "\"actived\" INTEGER," + // 16: actived
                "\"pwd_length\" INTEGER," + // 17: pwdLength
                "\"NEW_USER_OR_NOT\" INTEGER);"); // 18: newUserOrNot
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail; in either
        // case all stored users are removed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"user\"";
        db.execSQL(sql);
    }

    /**
     * Copies every field of entity into a prepared statement in column order; positions are
     * 1-based, so position n holds the Property with ordinal n-1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // The statement may be reused across entities; clearing first means a null field stays
        // unbound and is written as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        // uid is bound with no null check, so the entity must carry a key before it is written.
        stmt.bindLong(1, entity.getUid());

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(2, nickname);
        }

        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(3, photo);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(4, mobile);
        }

        Integer registerChannel = entity.getRegisterChannel();
        if (registerChannel != null) {
            stmt.bindLong(5, registerChannel);
        }

        Integer registerWay = entity.getRegisterWay();
        if (registerWay != null) {
            stmt.bindLong(6, registerWay);
        }

        String token = entity.getToken();
        if (token != null) {
            // Only the converted form of the token reaches the database; a null token is left
            // unbound rather than passed to the converter.
            stmt.bindString(7, tokenConverter.convertToDatabaseValue(token));
        }

        String consumeOperatorId = entity.getConsumeOperatorId();
        if (consumeOperatorId != null) {
            stmt.bindString(8, consumeOperatorId);
        }
 
        // Account is converted and bound with no null check, unlike the other converted fields,
        // because its column is NOT NULL.
        stmt.bindString(9, accountConverter.convertToDatabaseValue(entity.getAccount()));
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(10, passwordConverter.convertToDatabaseValue(password));
        }
 
        String refresh = entity.getRefresh();
        if (refresh != null) {
            stmt.bindString(11, refreshConverter.convertToDatabaseValue(refresh));
        }

        List<Role> roleList = entity.getRoleList();
        if (roleList != null) {
            // The whole role list is stored as one text value produced by RolesConvert.
            stmt.bindString(12, roleListConverter.convertToDatabaseValue(roleList));
        }

        CarInfo userCar = entity.getUserCar();
        if (userCar != null) {
            stmt.bindString(13, userCarConverter.convertToDatabaseValue(userCar));
        }

        Integer carHide = entity.getCarHide();
        if (carHide != null) {
            stmt.bindLong(14, carHide);
        }

        Integer autoModelHide = entity.getAutoModelHide();
        if (autoModelHide != null) {
            stmt.bindLong(15, autoModelHide);
        }
 
        // loginWay has no null check; its column is NOT NULL.
        stmt.bindLong(16, entity.getLoginWay());

        Boolean actived = entity.getActived();
        if (actived != null) {
            // true is stored as 1 and false as 0; null stays unbound and becomes SQL NULL.
            stmt.bindLong(17, actived ? 1L : 0L);
        }

        Integer pwdLength = entity.getPwdLength();
        if (pwdLength != null) {
            stmt.bindLong(18, pwdLength);
        }

        Boolean newUserOrNot = entity.getNewUserOrNot();
        if (newUserOrNot != null) {
            stmt.bindLong(19, newUserOrNot ? 1L: 0L);
        }
    }

    /**
     * Same bindings as the DatabaseStatement version, for the platform SQLiteStatement; the two
     * must be kept identical or rows would differ depending on which statement type AbstractDao
     * uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        stmt.clearBindings();

        stmt.bindLong(1, entity.getUid());

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(2, nickname);
        }

        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(3, photo);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(4, mobile);
        }

        Integer registerChannel = entity.getRegisterChannel();
        if (registerChannel != null) {
            stmt.bindLong(5, registerChannel);
        }

        Integer registerWay = entity.getRegisterWay();
        if (registerWay != null) {
            stmt.bindLong(6, registerWay);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(7, tokenConverter.convertToDatabaseValue(token));
        }

        String consumeOperatorId = entity.getConsumeOperatorId();
        if (consumeOperatorId != null) {
            stmt.bindString(8, consumeOperatorId);
        }
 
        stmt.bindString(9, accountConverter.convertToDatabaseValue(entity.getAccount()));
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(10, passwordConverter.convertToDatabaseValue(password));
        }
 
        String refresh = entity.getRefresh();
        if (refresh != null) {
            stmt.bindString(11, refreshConverter.convertToDatabaseValue(refresh));
        }

        List<Role> roleList = entity.getRoleList();
        if (roleList != null) {
            stmt.bindString(12, roleListConverter.convertToDatabaseValue(roleList));
        }

        CarInfo userCar = entity.getUserCar();
        if (userCar != null) {
            stmt.bindString(13, userCarConverter.convertToDatabaseValue(userCar));
        }

        Integer carHide = entity.getCarHide();
        if (carHide != null) {
            stmt.bindLong(14, carHide);
        }

        Integer autoModelHide = entity.getAutoModelHide();
        if (autoModelHide != null) {
            stmt.bindLong(15, autoModelHide);
        }
 
        stmt.bindLong(16, entity.getLoginWay());

        Boolean actived = entity.getActived();
        if (actived != null) {
            stmt.bindLong(17, actived ? 1L: 0L);
        }

        Integer pwdLength = entity.getPwdLength();
        if (pwdLength != null) {
            stmt.bindLong(18, pwdLength);
        }

        Boolean newUserOrNot = entity.getNewUserOrNot();
        if (newUserOrNot != null) {
            stmt.bindLong(19, newUserOrNot ? 1L: 0L);
        }
    }

    /**
     * AbstractDao passes the SQLite rowid of the new row; because uid is declared INTEGER PRIMARY
     * KEY, the rowid is the uid itself, so inserting a User with uid 42 yields rowId 42 and the
     * entity keeps 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        entity.setUid(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity instead of throwing.
     */
    @Override
    public Long getKey(User entity) {
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    /**
     * Any call throws, so code cannot use hasKey to test whether a User already has a key.
     */
    @Override
    public boolean hasKey(User entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Reports to AbstractDao that User objects can be updated in place.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Builds a fresh User and fills it through the three-argument readEntity, so both paths share
     * one column mapping.
     */
    @Override
    public User readEntity(Cursor cursor, int offset) {
        User entity = new User();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /**
     * offset is the cursor index of the uid column, letting a User be read from the middle of a
     * wider row; for example offset 3 puts nickname at column 4 and token at column 9.
     */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        entity.setUid(cursor.getLong(offset + 0));
        entity.setNickname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhoto(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMobile(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRegisterChannel(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setRegisterWay(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        // isNull is checked before converting, so the converter only sees stored text and a SQL
        // NULL becomes a null token.
        entity.setToken(cursor.isNull(offset + 6) ? null : tokenConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setConsumeOperatorId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Account is read and converted without an isNull check, relying on its NOT NULL column.
        entity.setAccount(accountConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setPassword(cursor.isNull(offset + 9) ? null : passwordConverter.convertToEntityProperty(cursor.getString(offset + 9)));
        entity.setRefresh(cursor.isNull(offset + 10) ? null : refreshConverter.convertToEntityProperty(cursor.getString(offset + 10)));
        entity.setRoleList(cursor.isNull(offset + 11) ? null : roleListConverter.convertToEntityProperty(cursor.getString(offset + 11)));
        entity.setUserCar(cursor.isNull(offset + 12) ? null : userCarConverter.convertToEntityProperty(cursor.getString(offset + 12)));
        entity.setCarHide(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setAutoModelHide(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        // loginWay is read without an isNull check, relying on its NOT NULL column.
        entity.setLoginWay(cursor.getInt(offset + 15));
        // Any nonzero stored value reads back as true; for example 1 gives true and 0 gives false,
        // while SQL NULL gives null.
        entity.setActived(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setPwdLength(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setNewUserOrNot(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
     }
    
    /**
     * Reads only the uid at offset+0 without building a User; the uid column is NOT NULL, so there
     * is no isNull check.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

}

/*
 * Maps MoveCarRecord objects to rows of the move_car_record SQLite table for the greenDAO library,
 * which calls into this class when it writes, loads and keys records. Each of the 18 fields has
 * one Property whose ordinal fixes its column position. Writes bind that field to parameter
 * ordinal + 1, and reads take it from cursor column offset + ordinal, so the CREATE TABLE column
 * order, the Properties ordinals and the bind and read methods must stay in step. The rid column
 * is the primary key, and after an insert the library passes the new row id to
 * updateKeyAfterInsert, which stores it on the entity.
 */
package com.valsalin.hoocharge.support.data.local.db.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valsalin.hoocharge.entity.MoveCarRecord;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "move_car_record".
*/
public class MoveCarRecordDao extends AbstractDao<MoveCarRecord, Long> {

    /**
     * Same name as the quoted literal in createTable and dropTable; changing one without the
     * others points them at different tables.
     */
    public static final String TABLENAME = "move_car_record";

    /**
     * Properties of entity MoveCarRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal that fixes the column position, and the boolean marks
         * the primary key, which in this list is set only for Rid.
         */
        public final static Property AppealStatus = new Property(0, Integer.class, "appealStatus", false, "appeal_status");
        /**
         * The Java name and the column name differ here (appealTimes is stored as appeal_count),
         * as they do for carportNo and toUserPlateNumber, so raw SQL must use the last argument,
         * not the field name.
         */
        public final static Property AppealTimes = new Property(1, Integer.class, "appealTimes", false, "appeal_count");
        public final static Property AppealUid = new Property(2, Long.class, "appealUid", false, "appeal_uid");
        public final static Property CarportNo = new Property(3, String.class, "carportNo", false, "carport");
        public final static Property FromUid = new Property(4, Long.class, "fromUid", false, "from_uid");
        public final static Property FromUserName = new Property(5, String.class, "fromUserName", false, "from_user_name");
        public final static Property CreateTime = new Property(6, java.util.Date.class, "createTime", false, "create_time");
        public final static Property LastModified = new Property(7, java.util.Date.class, "lastModified", false, "last_modified");
        public final static Property Pid = new Property(8, String.class, "pid", false, "pid");
        public final static Property PlaceId = new Property(9, Long.class, "placeId", false, "place_id");
        public final static Property PlaceName = new Property(10, String.class, "placeName", false, "place_name");
        /**
         * Its ordinal 11 gives bind parameter 12 and cursor column offset + 11, the positions used
         * by bindValues, readEntity and readKey.
         */
        public final static Property Rid = new Property(11, Long.class, "rid", true, "rid");
        public final static Property SmsStatus = new Property(12, Integer.class, "smsStatus", false, "sms_status");
        public final static Property Status = new Property(13, Integer.class, "status", false, "status");
        public final static Property ToUid = new Property(14, Long.class, "toUid", false, "to_uid");
        public final static Property ToUserName = new Property(15, String.class, "toUserName", false, "to_user_name");
        public final static Property ToUserPlateNumber = new Property(16, String.class, "toUserPlateNumber", false, "plate");
        public final static Property VirtualMobile = new Property(17, String.class, "virtualMobile", false, "virtual_mobile");
    }


    /**
     * Used when the DAO runs without a session; the second constructor also links it to a
     * DaoSession.
     */
    public MoveCarRecordDao(DaoConfig config) {
        super(config);
    }
    
    public MoveCarRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in Property ordinal order; dates are INTEGER because bindValues
        // stores them as milliseconds from Date.getTime(), and rid is INTEGER PRIMARY KEY, which
        // in SQLite makes it the row id.
        db.execSQL("CREATE TABLE " + constraint + "\"move_car_record\" (" + //
                "\"appeal_status\" INTEGER," + // 0: appealStatus
                "\"appeal_count\" INTEGER," + // 1: appealTimes
                "\"appeal_uid\" INTEGER," + // 2: appealUid
                "\"carport\" TEXT," + // 3: carportNo
                "\"from_uid\" INTEGER," + // 4: fromUid
                "\"from_user_name\" TEXT," + // 5: fromUserName
                "\"create_time\" INTEGER," + // 6: createTime
                "\"last_modified\" INTEGER," + // 7: lastModified
                "\"pid\" TEXT," + // 8: pid
                "\"place_id\" INTEGER," + // 9: placeId
                "\"place_name\" TEXT," + // 10: placeName
                "\"rid\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 11: rid
                "\"sms_status\" INTEGER," + // 12: smsStatus
                "\"status\" INTEGER," + // 13: status
                "\"to_uid\" INTEGER," + // 14: toUid
                "\"to_user_name\" TEXT," + // 15: toUserName
                "\"plate\" TEXT," + // 16: toUserPlateNumber
                "\"virtual_mobile\" TEXT);"); // 17: virtualMobile
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail; with true it
        // does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"move_car_record\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MoveCarRecord entity) {
        // The library reuses compiled statements across entities; clearing first means a field
        // skipped below for being null is written as SQL NULL rather than the previous entity's
        // value.
        stmt.clearBindings();
 
        // Each nullable field is bound only when set, at parameter ordinal + 1; for example
        // appealStatus (ordinal 0) goes to parameter 1 and virtualMobile (ordinal 17) to parameter
        // 18.
        Integer appealStatus = entity.getAppealStatus();
        if (appealStatus != null) {
            stmt.bindLong(1, appealStatus);
        }
 
        Integer appealTimes = entity.getAppealTimes();
        if (appealTimes != null) {
            stmt.bindLong(2, appealTimes);
        }
 
        Long appealUid = entity.getAppealUid();
        if (appealUid != null) {
            stmt.bindLong(3, appealUid);
        }
 
        String carportNo = entity.getCarportNo();
        if (carportNo != null) {
            stmt.bindString(4, carportNo);
        }
 
        Long fromUid = entity.getFromUid();
        if (fromUid != null) {
            stmt.bindLong(5, fromUid);
        }
 
        String fromUserName = entity.getFromUserName();
        if (fromUserName != null) {
            stmt.bindString(6, fromUserName);
        }
 
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // Stored as epoch milliseconds: a Date 1500 ms after the epoch becomes the integer
            // 1500, and readEntity rebuilds it with new Date(1500).
            stmt.bindLong(7, createTime.getTime());
        }
 
        java.util.Date lastModified = entity.getLastModified();
        if (lastModified != null) {
            stmt.bindLong(8, lastModified.getTime());
        }
 
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(9, pid);
        }
 
        Long placeId = entity.getPlaceId();
        if (placeId != null) {
            stmt.bindLong(10, placeId);
        }
 
        String placeName = entity.getPlaceName();
        if (placeName != null) {
            stmt.bindString(11, placeName);
        }
        // Bound without a null check because the column is the NOT NULL primary key, so every
        // written entity must carry a rid.
        stmt.bindLong(12, entity.getRid());
 
        Integer smsStatus = entity.getSmsStatus();
        if (smsStatus != null) {
            stmt.bindLong(13, smsStatus);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(14, status);
        }
 
        Long toUid = entity.getToUid();
        if (toUid != null) {
            stmt.bindLong(15, toUid);
        }
 
        String toUserName = entity.getToUserName();
        if (toUserName != null) {
            stmt.bindString(16, toUserName);
        }
 
        String toUserPlateNumber = entity.getToUserPlateNumber();
        if (toUserPlateNumber != null) {
            stmt.bindString(17, toUserPlateNumber);
        }
 
        String virtualMobile = entity.getVirtualMobile();
        if (virtualMobile != null) {
            stmt.bindString(18, virtualMobile);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MoveCarRecord entity) {
        // Same binding as the DatabaseStatement version above, for the platform SQLiteStatement
        // type; both must change together to keep parameter positions identical.
        stmt.clearBindings();
 
        Integer appealStatus = entity.getAppealStatus();
        if (appealStatus != null) {
            stmt.bindLong(1, appealStatus);
        }
 
        Integer appealTimes = entity.getAppealTimes();
        if (appealTimes != null) {
            stmt.bindLong(2, appealTimes);
        }
 
        Long appealUid = entity.getAppealUid();
        if (appealUid != null) {
            stmt.bindLong(3, appealUid);
        }
 
        String carportNo = entity.getCarportNo();
        if (carportNo != null) {
            stmt.bindString(4, carportNo);
        }
 
        Long fromUid = entity.getFromUid();
        if (fromUid != null) {
            stmt.bindLong(5, fromUid);
        }
 
        String fromUserName = entity.getFromUserName();
        if (fromUserName != null) {
            stmt.bindString(6, fromUserName);
        }
 
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(7, createTime.getTime());
        }
 
        java.util.Date lastModified = entity.getLastModified();
        if (lastModified != null) {
            stmt.bindLong(8, lastModified.getTime());
        }
 
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(9, pid);
        }
 
        Long placeId = entity.getPlaceId();
        if (placeId != null) {
            stmt.bindLong(10, placeId);
        }
 
        String placeName = entity.getPlaceName();
        if (placeName != null) {
            stmt.bindString(11, placeName);
        }
        stmt.bindLong(12, entity.getRid());
 
        Integer smsStatus = entity.getSmsStatus();
        if (smsStatus != null) {
            stmt.bindLong(13, smsStatus);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(14, status);
        }
 
        Long toUid = entity.getToUid();
        if (toUid != null) {
            stmt.bindLong(15, toUid);
        }
 
        String toUserName = entity.getToUserName();
        if (toUserName != null) {
            stmt.bindString(16, toUserName);
        }
 
        String toUserPlateNumber = entity.getToUserPlateNumber();
        if (toUserPlateNumber != null) {
            stmt.bindString(17, toUserPlateNumber);
        }
 
        String virtualMobile = entity.getVirtualMobile();
        if (virtualMobile != null) {
            stmt.bindString(18, virtualMobile);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(MoveCarRecord entity, long rowId) {
        // Because rid is an INTEGER PRIMARY KEY, the SQLite row id of the inserted row is the rid
        // itself, so it is copied onto the entity and returned as its key.
        entity.setRid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MoveCarRecord entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getRid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MoveCarRecord entity) {
        // Throws on every call, so this DAO gives no way to ask whether an entity already has a
        // key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }
    
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public MoveCarRecord readEntity(Cursor cursor, int offset) {
        // Builds an empty entity and fills it through the three-argument readEntity, so column
        // handling lives in one place.
        MoveCarRecord entity = new MoveCarRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MoveCarRecord entity, int offset) {
        // Columns are read at offset + ordinal, so the same code works when this entity's columns
        // start partway along a wider cursor row; each nullable column is checked with isNull so
        // that SQL NULL becomes a null field rather than 0.
        entity.setAppealStatus(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setAppealTimes(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setAppealUid(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCarportNo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFromUid(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setFromUserName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Dates are rebuilt from the stored milliseconds, and a NULL column stays null instead of
        // becoming the epoch.
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setLastModified(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setPid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPlaceId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setPlaceName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // Read without an isNull check because the primary key column is NOT NULL.
        entity.setRid(cursor.getLong(offset + 11));
        entity.setSmsStatus(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setStatus(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setToUid(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setToUserName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setToUserPlateNumber(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setVirtualMobile(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; with offset 0 this is column 11, the rid position from
        // Properties.
        return cursor.getLong(offset + 11);
    }    
    
}

/*
 * Maps TradeDataRecord objects to rows of the trade_record SQLite table for greenDAO, which calls
 * bindValues to write a record and readEntity or readKey to load one. The key is the text column
 * unique_id rather than a row id, so the caller must supply it before insert. The nested TradeData
 * object has no column type of its own: one TradeDataConvert instance turns it into a string when
 * binding and back into an object when reading. Column positions follow the Properties ordinals,
 * with bind parameter ordinal + 1 and cursor column offset + ordinal.
 */
package com.valsalin.hoocharge.support.data.local.db.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valsalin.hoocharge.entity.trade.TradeData;
import com.valsalin.hoocharge.entity.trade.TradeDataRecord;
import com.valsalin.hoocharge.support.data.local.db.convert.TradeDataConvert;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "trade_record".
*/
public class TradeDataRecordDao extends AbstractDao<TradeDataRecord, String> {

    public static final String TABLENAME = "trade_record";

    /**
     * Properties of entity TradeDataRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /** 识别id */
        public final static Property UniqueId = new Property(0, String.class, "uniqueId", true, "unique_id");
        /** 用户uid */
        public final static Property Uid = new Property(1, Long.class, "uid", false, "uid");
        /** 交易id */
        public final static Property TradeId = new Property(2, Long.class, "tradeId", false, "trade_id");
        /** 交易时间 */
        public final static Property TradeTime = new Property(3, java.util.Date.class, "tradeTime", false, "trade_time");
        /** 交易类型 */
        public final static Property TradeType = new Property(4, Integer.class, "tradeType", false, "trade_type");
        /** 交易余额 */
        public final static Property Balance = new Property(5, Float.class, "balance", false, "balance");
        /** 交易备注 */
        public final static Property Remark = new Property(6, String.class, "remark", false, "remark");
        /** 交易数据 */
        public final static Property TradeData = new Property(7, String.class, "tradeData", false, "trade_data");
    }

    /**
     * A single converter shared by both bindValues methods and readEntity, so the string form
     * written is the one read back.
     */
    private final TradeDataConvert tradeDataConvert = new TradeDataConvert();

    public TradeDataRecordDao(DaoConfig config) {
        super(config);
    }
    
    public TradeDataRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same IF NOT EXISTS prefix is reused for the index, so a repeated call with
        // ifNotExists true skips both the table and the index.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // uid and trade_type are NOT NULL, matching bindValues, which binds them without null
        // checks; the index that follows is created after the table it references and orders by
        // uid and trade_type, then newest trade_time first.
        db.execSQL("CREATE TABLE " + constraint + "\"trade_record\" (" + //
                "\"unique_id\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: uniqueId
                "\"uid\" INTEGER NOT NULL ," + // 1: uid
                "\"trade_id\" INTEGER," + // 2: tradeId
                "\"trade_time\" INTEGER," + // 3: tradeTime
                "\"trade_type\" INTEGER NOT NULL ," + // 4: tradeType
                "\"balance\" REAL," + // 5: balance
                "\"remark\" TEXT," + // 6: remark
                "\"trade_data\" TEXT);"); // 7: tradeData
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_" + TABLENAME + "_uid_trade_type_trade_time_DESC" +
                " ON \"" + TABLENAME + "\"" +
                " (\"uid\" ASC," +
                "\"trade_type\" ASC," +
                "\"trade_time\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Drops only the table by name; SQLite removes the table's index along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"trade_record\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TradeDataRecord entity) {
        // Clearing first turns each field skipped below for being null into SQL NULL instead of a
        // value left from the previously bound entity.
        stmt.clearBindings();
        // unique_id, uid and trade_type are bound unconditionally because their columns are NOT
        // NULL, so the entity must have all three set before it is written.
        stmt.bindString(1, entity.getUniqueId());
        stmt.bindLong(2, entity.getUid());
 
        Long tradeId = entity.getTradeId();
        if (tradeId != null) {
            stmt.bindLong(3, tradeId);
        }
 
        java.util.Date tradeTime = entity.getTradeTime();
        if (tradeTime != null) {
            stmt.bindLong(4, tradeTime.getTime());
        }
        stmt.bindLong(5, entity.getTradeType());
 
        Float balance = entity.getBalance();
        if (balance != null) {
            // The Float is widened to double for the REAL column and narrowed back with getFloat
            // on read.
            stmt.bindDouble(6, balance);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(7, remark);
        }
 
        com.valsalin.hoocharge.entity.trade.TradeData tradeData = entity.getTradeData();
        if (tradeData != null) {
            // The converter is called only for a non-null TradeData; a null one leaves the column
            // NULL.
            stmt.bindString(8, tradeDataConvert.convertToDatabaseValue(tradeData));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TradeDataRecord entity) {
        // Mirrors the DatabaseStatement version for the platform SQLiteStatement type; the two
        // must stay identical.
        stmt.clearBindings();
        stmt.bindString(1, entity.getUniqueId());
        stmt.bindLong(2, entity.getUid());
 
        Long tradeId = entity.getTradeId();
        if (tradeId != null) {
            stmt.bindLong(3, tradeId);
        }
 
        java.util.Date tradeTime = entity.getTradeTime();
        if (tradeTime != null) {
            stmt.bindLong(4, tradeTime.getTime());
        }
        stmt.bindLong(5, entity.getTradeType());
 
        Float balance = entity.getBalance();
        if (balance != null) {
            stmt.bindDouble(6, balance);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(7, remark);
        }
 
        com.valsalin.hoocharge.entity.trade.TradeData tradeData = entity.getTradeData();
        if (tradeData != null) {
            stmt.bindString(8, tradeDataConvert.convertToDatabaseValue(tradeData));
        }
    }

    @Override
    protected final String updateKeyAfterInsert(TradeDataRecord entity, long rowId) {
        // The row id is ignored because the key is the caller-supplied unique_id, which the insert
        // does not change.
        return entity.getUniqueId();
    }
    
    @Override
    public String getKey(TradeDataRecord entity) {
        if(entity != null) {
            return entity.getUniqueId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TradeDataRecord entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }
    
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public TradeDataRecord readEntity(Cursor cursor, int offset) {
        TradeDataRecord entity = new TradeDataRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TradeDataRecord entity, int offset) {
        // The key and the NOT NULL columns are read without isNull checks, the rest map SQL NULL
        // to null, and trade_data is passed to the converter only when present.
        entity.setUniqueId(cursor.getString(offset + 0));
        entity.setUid(cursor.getLong(offset + 1));
        entity.setTradeId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTradeTime(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setTradeType(cursor.getInt(offset + 4));
        entity.setBalance(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setRemark(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTradeData(cursor.isNull(offset + 7) ? null : tradeDataConvert.convertToEntityProperty(cursor.getString(offset + 7)));
     }
    
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column offset + 0, matching the UniqueId ordinal.
        return cursor.getString(offset + 0);
    }    
    
}

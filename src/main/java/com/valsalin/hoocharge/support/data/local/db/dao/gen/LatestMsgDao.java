/*
 * greenDAO data access for the latest_msg table of LatestMsg rows. The Properties ordinals, the
 * column order in createTable, the 1-based bind indices in both bindValues methods and the cursor
 * offsets in readEntity all follow one order. A new column therefore has to be added to all four
 * in step. readKey, getKey and updateKeyAfterInsert all return null and hasKey is false, so no row
 * identity is ever written back to an entity.
 */
package com.valsalin.hoocharge.support.data.local.db.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valsalin.hoocharge.entity.LatestMsg;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "latest_msg". One row per user and type, or per user, type and
 * target id (see LatestMsgDaoImpl); the table has no key.
*/
public class LatestMsgDao extends AbstractDao<LatestMsg, Void> {

    public static final String TABLENAME = "latest_msg";

    /**
     * Properties of entity LatestMsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * none of these eleven is a key.
         */
        public final static Property BgColor = new Property(0, String.class, "bgColor", false, "bg_color");
        public final static Property Content = new Property(1, String.class, "content", false, "content");
        public final static Property IconUrl = new Property(2, String.class, "iconUrl", false, "icon_url");
        public final static Property MsgId = new Property(3, Long.class, "msgId", false, "msg_id");
        public final static Property TargetId = new Property(4, String.class, "targetId", false, "target_id");
        /**
         * time is a Date on the entity and an INTEGER of epoch milliseconds in the column.
         */
        public final static Property Time = new Property(5, java.util.Date.class, "time", false, "time");
        public final static Property Title = new Property(6, String.class, "title", false, "title");
        /**
         * Primitive fields such as top, type, uid and unReadCount map to NOT NULL columns, while
         * object fields may be NULL.
         */
        public final static Property Top = new Property(7, boolean.class, "top", false, "top");
        public final static Property Type = new Property(8, int.class, "type", false, "type");
        public final static Property Uid = new Property(9, long.class, "uid", false, "uid");
        public final static Property UnReadCount = new Property(10, int.class, "unReadCount", false, "un_read_count");
    }


    public LatestMsgDao(DaoConfig config) {
        super(config);
    }
    
    public LatestMsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is declared PRIMARY KEY or UNIQUE, so a replacing insert never finds a
        // conflict and always adds a row.
        db.execSQL("CREATE TABLE " + constraint + "\"latest_msg\" (" + //
                "\"bg_color\" TEXT ," + // 0: bgColor
                "\"content\" TEXT ," + // 1: content
                "\"icon_url\" TEXT ," + // 2: iconUrl
                "\"msg_id\" INTEGER ," + // 3: msgId
                "\"target_id\" TEXT ," + // 4: targetId
                "\"time\" INTEGER ," + // 5: time
                "\"title\" TEXT ," + // 6: title
                "\"top\" INTEGER NOT NULL ," + // 7: top
                "\"type\" INTEGER NOT NULL ," + // 8: type
                "\"uid\" INTEGER NOT NULL ," + // 9: uid
                "\"un_read_count\" INTEGER NOT NULL );"); // 10: unReadCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"latest_msg\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LatestMsg entity) {
        // Clearing first matters because the statement is reused: a null field is skipped below
        // and must bind as NULL, not as the previous entity's value.
        stmt.clearBindings();
 
        String bgColor = entity.getBgColor();
        if (bgColor != null) {
            // Bind indices are 1-based, one above the Property ordinal, so bgColor with ordinal 0
            // binds at 1.
            stmt.bindString(1, bgColor);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(3, iconUrl);
        }
 
        Long msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindLong(4, msgId);
        }
 
        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(5, targetId);
        }
 
        java.util.Date time = entity.getTime();
        if (time != null) {
            // Stored as epoch milliseconds; a Date one second after the epoch binds 1000.
            stmt.bindLong(6, time.getTime());
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
        // The boolean is stored as 1 or 0, and readEntity turns any nonzero value back into true.
        stmt.bindLong(8, entity.getTop() ? 1L: 0L);
        stmt.bindLong(9, entity.getType());
        stmt.bindLong(10, entity.getUid());
        stmt.bindLong(11, entity.getUnReadCount());
    }

    /**
     * Same bindings for Android's SQLiteStatement as the DatabaseStatement overload above, so the
     * two must bind the same values at the same indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LatestMsg entity) {
        stmt.clearBindings();
 
        String bgColor = entity.getBgColor();
        if (bgColor != null) {
            stmt.bindString(1, bgColor);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(3, iconUrl);
        }
 
        Long msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindLong(4, msgId);
        }
 
        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(5, targetId);
        }
 
        java.util.Date time = entity.getTime();
        if (time != null) {
            stmt.bindLong(6, time.getTime());
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
        stmt.bindLong(8, entity.getTop() ? 1L: 0L);
        stmt.bindLong(9, entity.getType());
        stmt.bindLong(10, entity.getUid());
        stmt.bindLong(11, entity.getUnReadCount());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column, so there is nothing to read and every row gets a null key.
        return null;
    }    

    @Override
    public LatestMsg readEntity(Cursor cursor, int offset) {
        LatestMsg entity = new LatestMsg();
        // Builds a blank entity and fills it through the three-argument overload, so the column
        // mapping lives in one place.
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /**
     * offset is where this entity's columns start in the cursor, which is above 0 when they follow
     * other columns, as in a join.
     */
    @Override
    public void readEntity(Cursor cursor, LatestMsg entity, int offset) {
        entity.setBgColor(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIconUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Object fields check isNull first, so a NULL column becomes null instead of a value such
        // as 0 from getLong.
        entity.setMsgId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setTargetId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTime(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // NOT NULL columns are read without an isNull check; top is true for any nonzero value.
        entity.setTop(cursor.getShort(offset + 7) != 0);
        entity.setType(cursor.getInt(offset + 8));
        entity.setUid(cursor.getLong(offset + 9));
        entity.setUnReadCount(cursor.getInt(offset + 10));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(LatestMsg entity, long rowId) {
        // The row id SQLite assigns is not copied anywhere, since the entity has no key field.
        return null;
    }
    
    @Override
    public Void getKey(LatestMsg entity) {
        return null;
    }

    @Override
    public boolean hasKey(LatestMsg entity) {
        // Because this is false for every entity, a save call inserts rather than updates.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

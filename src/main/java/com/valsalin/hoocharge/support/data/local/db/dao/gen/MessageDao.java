/*
 * greenDAO data access for the message table, with msgid as an INTEGER PRIMARY KEY. The Properties
 * ordinals, the createTable column order, the 1-based bind indices and the readEntity offsets
 * share one order. For example, msgid is ordinal 5, bind index 6 and cursor column offset + 5. No
 * column is declared NOT NULL, and a key SQLite assigns on insert is written back to the entity.
 */
package com.valsalin.hoocharge.support.data.local.db.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valsalin.hoocharge.entity.message.Message;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "message". Keyed by the server's msgid, so a message synced again
 * replaces its row.
*/
public class MessageDao extends AbstractDao<Message, Long> {

    public static final String TABLENAME = "message";

    /**
     * Properties of entity Message.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Content = new Property(0, String.class, "content", false, "content");
        public final static Property MsgCode = new Property(1, String.class, "msgCode", false, "msg_code");
        public final static Property MsgData = new Property(2, String.class, "msgData", false, "msg_data");
        public final static Property MsgTime = new Property(3, java.util.Date.class, "msgTime", false, "msg_time");
        /**
         * msgType is an Integer, so it stays null when the column is NULL instead of becoming 0.
         */
        public final static Property MsgType = new Property(4, Integer.class, "msgType", false, "msg_type");
        /**
         * The true flag marks msgid as the primary key, the only one among the nine properties.
         */
        public final static Property Msgid = new Property(5, Long.class, "msgid", true, "msgid");
        public final static Property Rid = new Property(6, Long.class, "rid", false, "rid");
        public final static Property Title = new Property(7, String.class, "title", false, "title");
        public final static Property Uid = new Property(8, Long.class, "uid", false, "uid");
    }


    public MessageDao(DaoConfig config) {
        super(config);
    }
    
    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes msgid the SQLite rowid, so a null msgid gets the next rowid on
        // insert and a given msgid becomes the rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"message\" (" + //
                "\"content\" TEXT ," + // 0: content
                "\"msg_code\" TEXT ," + // 1: msgCode
                "\"msg_data\" TEXT ," + // 2: msgData
                "\"msg_time\" INTEGER ," + // 3: msgTime
                "\"msg_type\" INTEGER ," + // 4: msgType
                "\"msgid\" INTEGER PRIMARY KEY ," + // 5: msgid
                "\"rid\" INTEGER ," + // 6: rid
                "\"title\" TEXT ," + // 7: title
                "\"uid\" INTEGER );"); // 8: uid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"message\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Message entity) {
        // Clearing first keeps a reused statement from carrying a previous message's value into a
        // field that is null here and so left unbound.
        stmt.clearBindings();
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(1, content);
        }
 
        String msgCode = entity.getMsgCode();
        if (msgCode != null) {
            stmt.bindString(2, msgCode);
        }
 
        String msgData = entity.getMsgData();
        if (msgData != null) {
            stmt.bindString(3, msgData);
        }
 
        java.util.Date msgTime = entity.getMsgTime();
        if (msgTime != null) {
            // msgTime is stored as epoch milliseconds, which readEntity turns back into a Date.
            stmt.bindLong(4, msgTime.getTime());
        }
 
        Integer msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindLong(5, msgType);
        }
 
        // A null msgid is left unbound, that is NULL, which lets SQLite assign one on insert.
        Long msgid = entity.getMsgid();
        if (msgid != null) {
            stmt.bindLong(6, msgid);
        }
 
        Long rid = entity.getRid();
        if (rid != null) {
            stmt.bindLong(7, rid);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(8, title);
        }
 
        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(9, uid);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for Android's SQLiteStatement; the two must bind
     * the same values at the same indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Message entity) {
        stmt.clearBindings();
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(1, content);
        }
 
        String msgCode = entity.getMsgCode();
        if (msgCode != null) {
            stmt.bindString(2, msgCode);
        }
 
        String msgData = entity.getMsgData();
        if (msgData != null) {
            stmt.bindString(3, msgData);
        }
 
        java.util.Date msgTime = entity.getMsgTime();
        if (msgTime != null) {
            stmt.bindLong(4, msgTime.getTime());
        }
 
        Integer msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindLong(5, msgType);
        }
 
        Long msgid = entity.getMsgid();
        if (msgid != null) {
            stmt.bindLong(6, msgid);
        }
 
        Long rid = entity.getRid();
        if (rid != null) {
            stmt.bindLong(7, rid);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(8, title);
        }
 
        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(9, uid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 5, so a row's key is available without building
        // the entity.
        return cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5);
    }    

    @Override
    public Message readEntity(Cursor cursor, int offset) {
        Message entity = new Message();
        // Delegates to the three-argument overload so the mapping lives in one place.
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /**
     * offset is where the entity's columns begin, which is above 0 when they follow other columns
     * in a joined cursor; each read checks isNull so NULL stays null.
     */
    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        entity.setContent(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMsgCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMsgData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMsgTime(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setMsgType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setMsgid(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setRid(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUid(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Message entity, long rowId) {
        // Copies the rowid into msgid; because msgid aliases the rowid, inserting with msgid null
        // and receiving rowid 42 leaves getMsgid() at 42.
        entity.setMsgid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Message entity) {
        // A null entity gives a null key here, while hasKey below expects a non-null entity.
        if(entity != null) {
            return entity.getMsgid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Message entity) {
        // A message with a msgid counts as stored, so save updates it; one without a msgid is
        // inserted and gets its key from SQLite.
        return entity.getMsgid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

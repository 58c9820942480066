/*
 * Maps CollectedPlace objects, each a uid paired with a place id, to the collected_place table for
 * greenDAO's AbstractDao. The table has no primary key, so the DAO's key type is Void and every
 * key hook reports that there is no key. Rows are written and read purely through the two NOT NULL
 * columns, in ordinal order.
 */
package com.valsalin.hoocharge.support.data.local.db.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valsalin.hoocharge.entity.CollectedPlace;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Void key type means entities of this kind carry no key.
 */
public class CollectedPlaceDao extends AbstractDao<CollectedPlace, Void> {

    public static final String TABLENAME = "collected_place";

    /**
     * Properties of entity CollectedPlace.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Uid = new Property(0, Long.class, "uid", false, "uid");
        public final static Property PlaceId = new Property(1, Long.class, "placeId", false, "place_id");
    }


    public CollectedPlaceDao(DaoConfig config) {
        super(config);
    }
    
    public CollectedPlaceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table has no primary key or unique constraint, so inserting the same uid and place
        // id twice stores two rows.
        db.execSQL("CREATE TABLE " + constraint + "\"collected_place\" (" + //
                "\"uid\" INTEGER NOT NULL ," + // 0: uid
                "\"place_id\" INTEGER NOT NULL );"); // 1: placeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"collected_place\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollectedPlace entity) {
        stmt.clearBindings();
 
        // Both values are bound without null checks, matching the two NOT NULL columns.
        stmt.bindLong(1, entity.getUid());
        stmt.bindLong(2, entity.getPlaceId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CollectedPlace entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getUid());
        stmt.bindLong(2, entity.getPlaceId());
    }

    /**
     * Always null, like readKey and updateKeyAfterInsert, because the table has no key column.
     */
    @Override
    public Void getKey(CollectedPlace entity) {
        return null;
    }

    /**
     * Returns false for every entity, consistent with the missing key.
     */
    @Override
    public boolean hasKey(CollectedPlace entity) {
        return false;
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public CollectedPlace readEntity(Cursor cursor, int offset) {
        CollectedPlace entity = new CollectedPlace();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CollectedPlace entity, int offset) {
        // uid is at offset and place_id at offset + 1; both are read without null checks because
        // neither column allows NULL.
        entity.setUid(cursor.getLong(offset + 0));
        entity.setPlaceId(cursor.getLong(offset + 1));
     }
    
    /**
     * The inserted rowid is discarded, so the entity never records which row it became.
     */
    @Override
    protected final Void updateKeyAfterInsert(CollectedPlace entity, long rowId) {
        return null;
    }
        
}

/*
 * Maps City objects to rows of the city table and back for greenDAO's AbstractDao, keyed by
 * city_id. The Properties ordinals give each column's position: bindValues writes field n to
 * parameter n+1, and readEntity reads it at cursor column offset+n. The table definition,
 * Properties and both methods must therefore change together. Unlike the province and search
 * columns, the city name is required and is handled without null checks on both write and read.
 */
package com.valsalin.hoocharge.support.data.local.db.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valsalin.hoocharge.entity.City;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class CityDao extends AbstractDao<City, Long> {

    public static final String TABLENAME = "city";

    /**
     * Properties of entity City.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The city id is the primary key, stored in the city_id column.
         */
        public final static Property CityId = new Property(0, Long.class, "cityId", true, "city_id");
        public final static Property CityName = new Property(1, String.class, "cityName", false, "city_name");
        public final static Property ProvId = new Property(2, Integer.class, "provId", false, "province_id");
        public final static Property ProvName = new Property(3, String.class, "provName", false, "province_name");
        /**
         * The search name is a separate column from city_name, so queries can filter on either
         * through its own Property.
         */
        public final static Property SearchName = new Property(4, String.class, "searchName", false, "search_city_name");
    }


    public CityDao(DaoConfig config) {
        super(config);
    }
    
    public CityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left alone; with false, creating it again
        // raises an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"city\" (" + //
                "\"city_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: cityId
                "\"city_name\" TEXT NOT NULL ," + // 1: cityName
                "\"province_id\" INTEGER," + // 2: provId
                "\"province_name\" TEXT," + // 3: provName
                "\"search_city_name\" TEXT);"); // 4: searchName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"city\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, City entity) {
        // Clearing leftover bindings makes the null-skipped province and search fields go in as
        // NULL, rather than as values a reused statement held from an earlier row.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getCityId());
        // Bound without a null check to match the NOT NULL column.
        stmt.bindString(2, entity.getCityName());
 
        Integer provId = entity.getProvId();
        if (provId != null) {
            stmt.bindLong(3, provId);
        }
 
        String provName = entity.getProvName();
        if (provName != null) {
            stmt.bindString(4, provName);
        }
 
        String searchName = entity.getSearchName();
        if (searchName != null) {
            stmt.bindString(5, searchName);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload above; positions must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, City entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getCityId());
        // Android's SQLiteStatement.bindString throws IllegalArgumentException for null, so a City
        // needs a name before insert or update.
        stmt.bindString(2, entity.getCityName());
 
        Integer provId = entity.getProvId();
        if (provId != null) {
            stmt.bindLong(3, provId);
        }
 
        String provName = entity.getProvName();
        if (provName != null) {
            stmt.bindString(4, provName);
        }
 
        String searchName = entity.getSearchName();
        if (searchName != null) {
            stmt.bindString(5, searchName);
        }
    }

    /**
     * With city_id as the rowid alias, the returned rowid is the city id and is copied into the
     * entity.
     */
    @Override
    protected final Long updateKeyAfterInsert(City entity, long rowId) {
        entity.setCityId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(City entity) {
        if(entity != null) {
            return entity.getCityId();
        } else {
            return null;
        }
    }

    /**
     * Throws for every call; getKey supplies the key instead.
     */
    @Override
    public boolean hasKey(City entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public City readEntity(Cursor cursor, int offset) {
        City entity = new City();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, City entity, int offset) {
        // offset marks the start of this entity's columns. With offset 0, city_id is column 0 and
        // search_city_name is column 4.
        entity.setCityId(cursor.getLong(offset + 0));
        // Read without isNull because the column is declared NOT NULL.
        entity.setCityName(cursor.getString(offset + 1));
        entity.setProvId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setProvName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSearchName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
}

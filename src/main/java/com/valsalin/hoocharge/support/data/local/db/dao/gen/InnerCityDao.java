/*
 * Maps InnerCity objects to the t_addv_city table for greenDAO: id goes to city_id, name to
 * city_name and provId to prov_id. id is not flagged as primary key, so the key type is Void and
 * the key methods return null or false. bindValues and readEntity use the same three column
 * positions.
 */
package com.valsalin.hoocharge.support.data.local.db.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valsalin.hoocharge.entity.innertable.InnerCity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class InnerCityDao extends AbstractDao<InnerCity, Void> {

    public static final String TABLENAME = "t_addv_city";

    /**
     * Properties of entity InnerCity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", false, "city_id");
        public final static Property Name = new Property(1, String.class, "name", false, "city_name");
        public final static Property ProvId = new Property(2, Integer.class, "provId", false, "prov_id");
    }

    public InnerCityDao(DaoConfig config) {
        super(config);
    }

    public InnerCityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InnerCity entity) {
        stmt.clearBindings();

        stmt.bindLong(1, entity.getId());
        // id and name are always bound and are read back without isNull checks. provId may be
        // null: when it is, the cleared parameter 3 stays NULL.
        stmt.bindString(2, entity.getName());

        Integer provId = entity.getProvId();
        if (provId != null) {
            stmt.bindLong(3, provId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, InnerCity entity) {
        stmt.clearBindings();

        stmt.bindLong(1, entity.getId());
        stmt.bindString(2, entity.getName());

        Integer provId = entity.getProvId();
        if (provId != null) {
            stmt.bindLong(3, provId);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public InnerCity readEntity(Cursor cursor, int offset) {
        InnerCity entity = new InnerCity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, InnerCity entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        // For example, a row whose prov_id is NULL yields an InnerCity with provId null rather
        // than 0.
        entity.setProvId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
    }

    /**
     * The row id from an insert is dropped because no field of InnerCity holds a key.
     */
    @Override
    protected final Void updateKeyAfterInsert(InnerCity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(InnerCity entity) {
        return null;
    }

    @Override
    public boolean hasKey(InnerCity entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

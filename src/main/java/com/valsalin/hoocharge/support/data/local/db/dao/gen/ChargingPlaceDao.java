/*
 * Maps ChargingPlace objects to rows of the charge_place table and back for greenDAO's
 * AbstractDao, which runs the insert, query, update and delete logic and calls the hooks defined
 * here. The Properties ordinals fix each field's column position: bindValues writes field n to
 * statement parameter n+1, and readEntity reads it from cursor column offset+n. Because of that,
 * the CREATE TABLE column order, the Properties list and both methods must change together. The
 * place id is the row key; every other column may be NULL and is written or read as null when the
 * field is null.
 */
package com.valsalin.hoocharge.support.data.local.db.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valsalin.hoocharge.entity.chargingplace.ChargingPlace;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ChargingPlaceDao extends AbstractDao<ChargingPlace, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "charge_place";

    /**
     * Properties of entity ChargingPlace.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set makes placeId the key greenDAO uses for loads,
         * updates and deletes. The last argument is the real column name, which differs from the
         * field name for several properties, such as fullAddress stored in address.
         */
        public final static Property PlaceId = new Property(0, Long.class, "placeId", true, "id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property FullAddress = new Property(2, String.class, "fullAddress", false, "address");
        public final static Property Lat = new Property(3, Double.class, "lat", false, "bd_lat");
        public final static Property Lng = new Property(4, Double.class, "lng", false, "bd_lng");
        public final static Property Status = new Property(5, Integer.class, "status", false, "status");
        public final static Property Opened = new Property(6, Integer.class, "opened", false, "opened");
        public final static Property PileAmount = new Property(7, Integer.class, "pileAmount", false, "pile_count");
        /**
         * service is a Float field kept in a REAL column: bindValues widens it to double and
         * readEntity narrows it back with getFloat.
         */
        public final static Property Service = new Property(8, Float.class, "service", false, "service");
        public final static Property CityId = new Property(9, Long.class, "cityId", false, "city_id");
        public final static Property ProvId = new Property(10, Integer.class, "provId", false, "province_id");
        public final static Property RateJson = new Property(11, String.class, "rateJson", false, "rate");
        public final static Property AmapLat = new Property(12, Double.class, "amapLat", false, "amap_lat");
        public final static Property AmapLng = new Property(13, Double.class, "amapLng", false, "amap_lng");
        public final static Property QuickAmount = new Property(14, Integer.class, "quickAmount", false, "quick_count");
        public final static Property SlowAmount = new Property(15, Integer.class, "slowAmount", false, "slow_count");
        public final static Property PlaceNature = new Property(16, String.class, "placeNature", false, "placeNature");
    }


    public ChargingPlaceDao(DaoConfig config) {
        super(config);
    }
    
    public ChargingPlaceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table is already there; with
        // false, creating an existing table raises an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "id" is declared INTEGER PRIMARY KEY, so in SQLite it is the rowid itself, which
        // updateKeyAfterInsert relies on.
        db.execSQL("CREATE TABLE " + constraint + "\"charge_place\" (" + //
                "\"id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: placeId
                "\"name\" TEXT," + // 1: name
                "\"address\" TEXT," + // 2: fullAddress
                "\"bd_lat\" REAL," + // 3: lat
                "\"bd_lng\" REAL," + // 4: lng
                "\"status\" INTEGER," + // 5: status
                "\"opened\" INTEGER," + // 6: opened
                "\"pile_count\" INTEGER," + // 7: pileAmount
                "\"service\" REAL," + // 8: service
                "\"city_id\" INTEGER," + // 9: cityId
                "\"province_id\" INTEGER," + // 10: provId
                "\"rate\" TEXT," + // 11: rateJson
                "\"amap_lat\" REAL," + // 12: amapLat
                "\"amap_lng\" REAL," + // 13: amapLng
                "\"quick_count\" INTEGER," + // 14: quickAmount
                "\"slow_count\" INTEGER," + // 15: slowAmount
                "\"placeNature\" TEXT);"); // 16: placeNature
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Passing ifExists true keeps the drop from failing on a database that never had the
        // table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"charge_place\"";
        db.execSQL(sql);
    }

    /**
     * Binds through greenDAO's Database wrapper; the SQLiteStatement overload below does the
     * identical binding, and the two must be edited together.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ChargingPlace entity) {
        // Statements are reused across rows, and SQLite keeps earlier bindings until they are
        // cleared. Clearing first makes every skipped null field go in as NULL rather than as the
        // previous row's value.
        stmt.clearBindings();
 
        // Bound without a null check, matching the NOT NULL primary key column.
        stmt.bindLong(1, entity.getPlaceId());
 
        // Parameter indices are 1-based, so name, with ordinal 1, binds at position 2. A null
        // field is simply left unbound and stored as NULL.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String fullAddress = entity.getFullAddress();
        if (fullAddress != null) {
            stmt.bindString(3, fullAddress);
        }
 
        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(4, lat);
        }
 
        Double lng = entity.getLng();
        if (lng != null) {
            stmt.bindDouble(5, lng);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(6, status);
        }
 
        Integer opened = entity.getOpened();
        if (opened != null) {
            stmt.bindLong(7, opened);
        }
 
        Integer pileAmount = entity.getPileAmount();
        if (pileAmount != null) {
            stmt.bindLong(8, pileAmount);
        }
 
        Float service = entity.getService();
        if (service != null) {
            // The Float is widened to double to fit the REAL column.
            stmt.bindDouble(9, service);
        }
 
        Long cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindLong(10, cityId);
        }
 
        Integer provId = entity.getProvId();
        if (provId != null) {
            stmt.bindLong(11, provId);
        }
 
        String rateJson = entity.getRateJson();
        if (rateJson != null) {
            stmt.bindString(12, rateJson);
        }
 
        Double amapLat = entity.getAmapLat();
        if (amapLat != null) {
            stmt.bindDouble(13, amapLat);
        }
 
        Double amapLng = entity.getAmapLng();
        if (amapLng != null) {
            stmt.bindDouble(14, amapLng);
        }
 
        Integer quickAmount = entity.getQuickAmount();
        if (quickAmount != null) {
            stmt.bindLong(15, quickAmount);
        }
 
        Integer slowAmount = entity.getSlowAmount();
        if (slowAmount != null) {
            stmt.bindLong(16, slowAmount);
        }
 
        String placeNature = entity.getPlaceNature();
        if (placeNature != null) {
            stmt.bindString(17, placeNature);
        }
    }

    /**
     * Same binding as above, but against Android's SQLiteStatement directly; positions and null
     * handling must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChargingPlace entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getPlaceId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String fullAddress = entity.getFullAddress();
        if (fullAddress != null) {
            stmt.bindString(3, fullAddress);
        }
 
        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(4, lat);
        }
 
        Double lng = entity.getLng();
        if (lng != null) {
            stmt.bindDouble(5, lng);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(6, status);
        }
 
        Integer opened = entity.getOpened();
        if (opened != null) {
            stmt.bindLong(7, opened);
        }
 
        Integer pileAmount = entity.getPileAmount();
        if (pileAmount != null) {
            stmt.bindLong(8, pileAmount);
        }
 
        Float service = entity.getService();
        if (service != null) {
            stmt.bindDouble(9, service);
        }
 
        Long cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindLong(10, cityId);
        }
 
        Integer provId = entity.getProvId();
        if (provId != null) {
            stmt.bindLong(11, provId);
        }
 
        String rateJson = entity.getRateJson();
        if (rateJson != null) {
            stmt.bindString(12, rateJson);
        }
 
        Double amapLat = entity.getAmapLat();
        if (amapLat != null) {
            stmt.bindDouble(13, amapLat);
        }
 
        Double amapLng = entity.getAmapLng();
        if (amapLng != null) {
            stmt.bindDouble(14, amapLng);
        }
 
        Integer quickAmount = entity.getQuickAmount();
        if (quickAmount != null) {
            stmt.bindLong(15, quickAmount);
        }
 
        Integer slowAmount = entity.getSlowAmount();
        if (slowAmount != null) {
            stmt.bindLong(16, slowAmount);
        }
 
        String placeNature = entity.getPlaceNature();
        if (placeNature != null) {
            stmt.bindString(17, placeNature);
        }
    }

    /**
     * Because id is the rowid alias, the rowid returned by the insert equals the stored id.
     * Writing it back keeps the in-memory entity in step with its row: an insert returning rowid
     * 42 leaves placeId at 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(ChargingPlace entity, long rowId) {
        entity.setPlaceId(rowId);
        return rowId;
    }
    
    /**
     * Returns the place id, or null for a null entity instead of throwing.
     */
    @Override
    public Long getKey(ChargingPlace entity) {
        if(entity != null) {
            return entity.getPlaceId();
        } else {
            return null;
        }
    }

    /**
     * Throws UnsupportedOperationException for every entity, including null; getKey is the way to
     * obtain the key.
     */
    @Override
    public boolean hasKey(ChargingPlace entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * The key is the first of this entity's columns, so it is read at offset with no null check.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Builds an empty ChargingPlace and fills it through the three-argument readEntity, so the
     * column mapping lives in one place.
     */
    @Override
    public ChargingPlace readEntity(Cursor cursor, int offset) {
        ChargingPlace entity = new ChargingPlace();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChargingPlace entity, int offset) {
        // offset is where this entity's columns start in the cursor row, so a query that puts
        // other columns first still maps correctly. With offset 3, name comes from column 4 and
        // placeNature from column 19.
        entity.setPlaceId(cursor.getLong(offset + 0));
        // Each nullable column is tested with isNull first, because the primitive cursor getters
        // cannot return null and the field must stay null for a NULL column.
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFullAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLat(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setLng(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setOpened(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setPileAmount(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        // Read with getFloat to match the Float field, even though the column holds a double.
        entity.setService(cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8));
        entity.setCityId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setProvId(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setRateJson(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAmapLat(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setAmapLng(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setQuickAmount(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setSlowAmount(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setPlaceNature(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
}

/*
 * Maps InnerChargingPlace objects to rows of the t_place table for greenDAO, covering sixteen
 * columns such as name, two coordinate pairs, pile counts and a rate JSON string. No column is
 * flagged as primary key, so the key type is Void and each key method reports that there is no
 * key. bindValues copies fields into a statement by position, and readEntity reads them back from
 * a cursor at the same positions, turning SQL NULL into Java null for every column except
 * place_id. Property ordinals, bind positions minus one and cursor offsets must stay in the same
 * order.
 */
package com.valsalin.hoocharge.support.data.local.db.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valsalin.hoocharge.entity.innertable.InnerChargingPlace;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class InnerChargingPlaceDao extends AbstractDao<InnerChargingPlace, Void> {

    public static final String TABLENAME = "t_place";

    /**
     * Properties of entity InnerChargingPlace.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument false means placeId is not the primary key, which is why this DAO
         * has no usable key even though the column holds an id.
         */
        public final static Property PlaceId = new Property(0, Long.class, "placeId", false, "place_id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property Address = new Property(2, String.class, "address", false, "address");
        /**
         * Two coordinate pairs are kept. bdLat and bdLng go to the lat and lng columns, while
         * amapLat and amapLng keep their own names as column names.
         */
        public final static Property BdLat = new Property(3, Double.class, "bdLat", false, "lat");
        public final static Property BdLng = new Property(4, Double.class, "bdLng", false, "lng");
        /**
         * The field opened is stored in the column open, and provinceId (ordinal 10) is stored in
         * prov_id.
         */
        public final static Property Opened = new Property(5, Integer.class, "opened", false, "open");
        public final static Property Status = new Property(6, Integer.class, "status", false, "status");
        public final static Property PileCount = new Property(7, Integer.class, "pileCount", false, "pile_count");
        public final static Property RateJson = new Property(8, String.class, "rateJson", false, "rate_json");
        public final static Property CityId = new Property(9, Long.class, "cityId", false, "city_id");
        public final static Property ProvinceId = new Property(10, Integer.class, "provinceId", false, "prov_id");
        public final static Property AmapLat = new Property(11, Double.class, "amapLat", false, "amapLat");
        public final static Property AmapLng = new Property(12, Double.class, "amapLng", false, "amapLng");
        public final static Property SlowCount = new Property(13, Integer.class, "slowCount", false, "slow_count");
        public final static Property QuickCount = new Property(14, Integer.class, "quickCount", false, "quick_count");
        public final static Property PlaceNature = new Property(15, String.class, "placeNature", false, "place_nature");
    }

    public InnerChargingPlaceDao(DaoConfig config) {
        super(config);
    }

    public InnerChargingPlaceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InnerChargingPlace entity) {
        // clearBindings sets every parameter back to NULL, so each null field below is written as
        // SQL NULL just by skipping its bind. Without the reset, a reused statement would carry
        // over the previous place's value.
        stmt.clearBindings();

        // placeId is the only field bound without a null check, and readEntity likewise reads it
        // back without one.
        stmt.bindLong(1, entity.getPlaceId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }

        Double bdLat = entity.getBdLat();
        if (bdLat != null) {
            stmt.bindDouble(4, bdLat);
        }

        Double bdLng = entity.getBdLng();
        if (bdLng != null) {
            stmt.bindDouble(5, bdLng);
        }

        Integer opened = entity.getOpened();
        if (opened != null) {
            // Integer fields are bound with bindLong, which widens them to SQLite's 64-bit
            // integers; readEntity reads them back with getInt.
            stmt.bindLong(6, opened);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(7, status);
        }

        Integer pileCount = entity.getPileCount();
        if (pileCount != null) {
            stmt.bindLong(8, pileCount);
        }

        String rateJson = entity.getRateJson();
        if (rateJson != null) {
            stmt.bindString(9, rateJson);
        }

        // Position rule in numbers: cityId is Property ordinal 9, so it binds at parameter 10 and
        // readEntity reads it at offset + 9.
        Long cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindLong(10, cityId);
        }

        Integer provinceId = entity.getProvinceId();
        if (provinceId != null) {
            stmt.bindLong(11, provinceId);
        }

        Double amapLat = entity.getAmapLat();
        if (amapLat != null) {
            stmt.bindDouble(12, amapLat);
        }

        Double amapLng = entity.getAmapLng();
        if (amapLng != null) {
            stmt.bindDouble(13, amapLng);
        }

        Integer slowCount = entity.getSlowCount();
        if (slowCount != null) {
            stmt.bindLong(14, slowCount);
        }

        Integer quickCount = entity.getQuickCount();
        if (quickCount != null) {
            stmt.bindLong(15, quickCount);
        }

        String placeNature = entity.getPlaceNature();
        if (placeNature != null) {
            stmt.bindString(16, placeNature);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, InnerChargingPlace entity) {
        // Same binding as the DatabaseStatement version, for callers that pass a raw Android
        // SQLiteStatement. Both versions must change together or the two paths would write
        // different rows.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getPlaceId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }

        Double bdLat = entity.getBdLat();
        if (bdLat != null) {
            stmt.bindDouble(4, bdLat);
        }

        Double bdLng = entity.getBdLng();
        if (bdLng != null) {
            stmt.bindDouble(5, bdLng);
        }

        Integer opened = entity.getOpened();
        if (opened != null) {
            stmt.bindLong(6, opened);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(7, status);
        }

        Integer pileCount = entity.getPileCount();
        if (pileCount != null) {
            stmt.bindLong(8, pileCount);
        }

        String rateJson = entity.getRateJson();
        if (rateJson != null) {
            stmt.bindString(9, rateJson);
        }

        Long cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindLong(10, cityId);
        }

        Integer provinceId = entity.getProvinceId();
        if (provinceId != null) {
            stmt.bindLong(11, provinceId);
        }

        Double amapLat = entity.getAmapLat();
        if (amapLat != null) {
            stmt.bindDouble(12, amapLat);
        }

        Double amapLng = entity.getAmapLng();
        if (amapLng != null) {
            stmt.bindDouble(13, amapLng);
        }

        Integer slowCount = entity.getSlowCount();
        if (slowCount != null) {
            stmt.bindLong(14, slowCount);
        }

        Integer quickCount = entity.getQuickCount();
        if (quickCount != null) {
            stmt.bindLong(15, quickCount);
        }

        String placeNature = entity.getPlaceNature();
        if (placeNature != null) {
            stmt.bindString(16, placeNature);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists in this mapping, so there is never a key to read from the cursor.
        return null;
    }

    @Override
    public InnerChargingPlace readEntity(Cursor cursor, int offset) {
        InnerChargingPlace entity = new InnerChargingPlace();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, InnerChargingPlace entity, int offset) {
        entity.setPlaceId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // The isNull check comes first because the primitive cursor getters cannot return null.
        // Without it, a missing coordinate or count could not come back as null.
        entity.setBdLat(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setBdLng(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setOpened(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setPileCount(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setRateJson(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCityId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setProvinceId(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setAmapLat(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setAmapLng(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setSlowCount(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setQuickCount(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setPlaceNature(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    @Override
    protected final Void updateKeyAfterInsert(InnerChargingPlace entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(InnerChargingPlace entity) {
        return null;
    }

    @Override
    public boolean hasKey(InnerChargingPlace entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

/*
 * Maps ChargeSummary to the SQLite table charge_summary, keyed by uid, through greenDAO's
 * AbstractDao. Each Property ordinal is one column position, used two ways. bindValues binds it at
 * index ordinal+1, because statement parameters are 1-based. readEntity reads it at
 * offset+ordinal. createTable and dropTable are static schema helpers for setup and upgrades.
 * Several column names differ from the field names: totalElapsedTime is total_duration, totalTimes
 * is total_count, totalMoney is total_consume and savedMoney is total_saved_amount.
 */
package com.valsalin.hoocharge.support.data.local.db.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valsalin.hoocharge.entity.ChargeSummary;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "charge_summary".
 */
public class ChargeSummaryDao extends AbstractDao<ChargeSummary, Long> {

    /**
     * The SQL strings below spell the table name out again, so renaming the table means editing
     * them as well.
     */
    public static final String TABLENAME = "charge_summary";

    /**
     * Properties of entity ChargeSummary.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Uid has the primary-key flag set. Queries built from Properties use the right-hand
         * column names, not the field names.
         */
        public final static Property Uid = new Property(0, Long.class, "uid", true, "uid");
        public final static Property MaxEnergy = new Property(1, Float.class, "maxEnergy", false, "max_energy");
        public final static Property TotalElapsedTime = new Property(2, Long.class, "totalElapsedTime", false, "total_duration");
        public final static Property TotalEnergy = new Property(3, Float.class, "totalEnergy", false, "total_energy");
        public final static Property TotalTimes = new Property(4, Long.class, "totalTimes", false, "total_count");
        public final static Property TotalMoney = new Property(5, Float.class, "totalMoney", false, "total_consume");
        public final static Property SavedMoney = new Property(6, Float.class, "savedMoney", false, "total_saved_amount");
    }

    public ChargeSummaryDao(DaoConfig config) {
        super(config);
    }

    /**
     * This constructor also receives the session that owns this DAO, so the base class can reach
     * it.
     */
    public ChargeSummaryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS "charge_summary",
        // so calling it again on an existing schema does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Long fields become INTEGER and Float fields become REAL. Only uid is NOT NULL, so every
        // other column can hold NULL for a null wrapper field.
        db.execSQL("CREATE TABLE " + constraint + "\"charge_summary\" (" +
                "\"uid\" INTEGER PRIMARY KEY NOT NULL ," + // 0: uid
                "\"max_energy\" REAL," + // 1: maxEnergy
                "\"total_duration\" INTEGER," + // 2: totalElapsedTime
                "\"total_energy\" REAL," + // 3: totalEnergy
                "\"total_count\" INTEGER," + // 4: totalTimes
                "\"total_consume\" REAL," + // 5: totalMoney
                "\"total_saved_amount\" REAL);"); // 6: savedMoney
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the plain DROP TABLE statement fails if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"charge_summary\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ChargeSummary entity) {
        // Clearing first matters because null fields are skipped below. A reused statement would
        // otherwise keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();
        // getUid is unboxed here, so a null uid throws NullPointerException. The uid must be set
        // before insert or update.
        stmt.bindLong(1, entity.getUid());

        Float maxEnergy = entity.getMaxEnergy();
        if (maxEnergy != null) {
            // The Float widens to double for the REAL column. For example, 12.5f is stored as
            // 12.5.
            stmt.bindDouble(2, maxEnergy);
        }

        Long totalElapsedTime = entity.getTotalElapsedTime();
        if (totalElapsedTime != null) {
            stmt.bindLong(3, totalElapsedTime);
        }

        Float totalEnergy = entity.getTotalEnergy();
        if (totalEnergy != null) {
            stmt.bindDouble(4, totalEnergy);
        }

        Long totalTimes = entity.getTotalTimes();
        if (totalTimes != null) {
            stmt.bindLong(5, totalTimes);
        }

        Float totalMoney = entity.getTotalMoney();
        if (totalMoney != null) {
            stmt.bindDouble(6, totalMoney);
        }

        Float savedMoney = entity.getSavedMoney();
        if (savedMoney != null) {
            stmt.bindDouble(7, savedMoney);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChargeSummary entity) {
        // Binds the same slots as the DatabaseStatement overload above, for Android's
        // SQLiteStatement. The two must be changed together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUid());

        Float maxEnergy = entity.getMaxEnergy();
        if (maxEnergy != null) {
            stmt.bindDouble(2, maxEnergy);
        }

        Long totalElapsedTime = entity.getTotalElapsedTime();
        if (totalElapsedTime != null) {
            stmt.bindLong(3, totalElapsedTime);
        }

        Float totalEnergy = entity.getTotalEnergy();
        if (totalEnergy != null) {
            stmt.bindDouble(4, totalEnergy);
        }

        Long totalTimes = entity.getTotalTimes();
        if (totalTimes != null) {
            stmt.bindLong(5, totalTimes);
        }

        Float totalMoney = entity.getTotalMoney();
        if (totalMoney != null) {
            stmt.bindDouble(6, totalMoney);
        }

        Float savedMoney = entity.getSavedMoney();
        if (savedMoney != null) {
            stmt.bindDouble(7, savedMoney);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so with offset 0 this reads
        // the uid column.
        return cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ChargeSummary readEntity(Cursor cursor, int offset) {
        // Creates an empty ChargeSummary and fills it through the three-argument overload, so the
        // column mapping lives in one place.
        ChargeSummary entity = new ChargeSummary();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ChargeSummary entity, int offset) {
        // The uid is read without an isNull check because its column is NOT NULL. The other
        // columns check isNull so that a stored NULL becomes null, not the number the cursor would
        // return.
        entity.setUid(cursor.getLong(offset + 0));
        entity.setMaxEnergy(cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1));
        entity.setTotalElapsedTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTotalEnergy(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        entity.setTotalTimes(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setTotalMoney(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setSavedMoney(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(ChargeSummary entity, long rowId) {
        // An INTEGER PRIMARY KEY column is SQLite's rowid, so the returned rowId equals the uid.
        // Inserting uid 42 yields rowId 42, and writing it back keeps the entity's key in step
        // with the row.
        entity.setUid(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(ChargeSummary entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(ChargeSummary entity) {
        // Every call throws UnsupportedOperationException, since uid is declared as a key that is
        // never null.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class treat ChargeSummary rows as updatable.
        return true;
    }

}

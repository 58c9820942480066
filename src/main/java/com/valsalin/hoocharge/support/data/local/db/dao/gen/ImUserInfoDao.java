/*
 * Maps ImUserInfo objects to rows of the im_user table and back for greenDAO, with uid as the Long
 * primary key. bindValues writes an entity's fields into an insert or update statement by column
 * position, and readEntity fills an entity from a cursor at the same positions.
 * updateKeyAfterInsert stores the new row id back into the entity. The Properties ordinals, the
 * bind positions minus one, the cursor offsets and the column list in createTable all follow one
 * order, so a new column has to go at the same place in each.
 */
package com.valsalin.hoocharge.support.data.local.db.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valsalin.hoocharge.entity.im.ImUserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ImUserInfoDao extends AbstractDao<ImUserInfo, Long> {

    public static final String TABLENAME = "im_user";

    /**
     * Properties of entity ImUserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Uid = new Property(0, Long.class, "uid", true, "uid");
        public final static Property UserId = new Property(1, String.class, "userId", false, "user_id");
        public final static Property NickName = new Property(2, String.class, "nickName", false, "nick_name");
        /**
         * Field and column names differ here: imToken is stored in the token column and avatar in
         * the photo column, so query conditions go through these Property objects rather than
         * field names.
         */
        public final static Property ImToken = new Property(3, String.class, "imToken", false, "token");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "photo");
    }

    public ImUserInfoDao(DaoConfig config) {
        super(config);
    }

    public ImUserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table leaves that table as it is instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"im_user\" (" + //
                "\"uid\" INTEGER PRIMARY KEY NOT NULL ," + // 0: uid
                "\"user_id\" TEXT NOT NULL ," + // 1: userId
                "\"nick_name\" TEXT," + // 2: nickName
                "\"token\" TEXT NOT NULL ," + // 3: imToken
                "\"photo\" TEXT);"); // 4: avatar
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"im_user\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ImUserInfo entity) {
        // Resetting every parameter to NULL first matters because the statement is reused. A null
        // nickName or avatar is simply left unbound, and without the reset it would keep the
        // previous row's value.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getUid());
        // userId and imToken are bound without a null check, matching their NOT NULL columns,
        // while nickName and avatar are nullable.
        stmt.bindString(2, entity.getUserId());

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
        stmt.bindString(4, entity.getImToken());

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ImUserInfo entity) {
        stmt.clearBindings();

        stmt.bindLong(1, entity.getUid());
        stmt.bindString(2, entity.getUserId());

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
        stmt.bindString(4, entity.getImToken());

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    public ImUserInfo readEntity(Cursor cursor, int offset) {
        ImUserInfo entity = new ImUserInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ImUserInfo entity, int offset) {
        // offset is where this entity's columns start in the cursor row, so the same reader works
        // when other columns come before them. uid, userId and imToken are read without isNull
        // checks because their columns are NOT NULL.
        entity.setUid(cursor.getLong(offset + 0));
        entity.setUserId(cursor.getString(offset + 1));
        entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImToken(cursor.getString(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(ImUserInfo entity, long rowId) {
        // uid is an INTEGER PRIMARY KEY, which SQLite uses as the row id, so the id returned by
        // the insert is the key. An insert returning rowId 42 sets uid to 42 and returns 42.
        entity.setUid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ImUserInfo entity) {
        if (entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ImUserInfo entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

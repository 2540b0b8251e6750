/*
 * Persists ConfigEntity objects as rows of the SQLite table USER_PWD_ENTITY through greenDAO, each
 * a numeric key plus two nullable text columns, STORE_PV_FLAG and VALUE. AbstractDao uses
 * bindValues to write, readKey and readEntity to load, and updateKeyAfterInsert to give a newly
 * inserted entity its row id, all following the column order set in createTable. Nothing in the
 * table makes storePvFlag unique, so several rows may carry the same flag.
 */
package com.renverix.mate.video.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.renverix.mate.video.db.ConfigEntity;

/**
 * DAO for table "USER_PWD_ENTITY", holding ConfigEntity.
 */
public class UserPwdEntityDao extends AbstractDao<ConfigEntity, Long> {

    public static final String TABLENAME = "USER_PWD_ENTITY";

    /**
     * Properties of entity ConfigEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property storePvFlag = new Property(1, String.class, "storePvFlag", false, "STORE_PV_FLAG");
        public final static Property Value = new Property(2, String.class, "value", false, "VALUE");
    }


    public UserPwdEntityDao(DaoConfig config) {
        super(config);
    }

    public UserPwdEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id is constrained; STORE_PV_FLAG and VALUE accept NULL and repeated values, so a
        // query on the flag may return more than one row.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_PWD_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"STORE_PV_FLAG\" TEXT ," + // 1: storePvFlag
                "\"VALUE\" TEXT);"); // 2: value
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_PWD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ConfigEntity entity) {
        // Clearing first turns every index left unbound into NULL, so an entity whose value is
        // null stores NULL rather than inheriting the binding from the previous statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String storePvFlag = entity.getStorePvFlag();
        if (storePvFlag != null) {
            // Index 2 is property ordinal 1 plus one; the same rule puts value at index 3.
            stmt.bindString(2, storePvFlag);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ConfigEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String storePvFlag = entity.getStorePvFlag();
        if (storePvFlag != null) {
            stmt.bindString(2, storePvFlag);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ConfigEntity readEntity(Cursor cursor, int offset) {
        // Reads columns offset, offset+1 and offset+2; with offset 4, id comes from column 4,
        // storePvFlag from 5 and value from 6.
        ConfigEntity entity = new ConfigEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // storePvFlag
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // value
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ConfigEntity entity, int offset) {
        // Refills an existing entity in place instead of creating one; a NULL column sets the
        // field to null rather than leaving its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStorePvFlag(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(ConfigEntity entity, long rowId) {
        // rowId is the id SQLite chose for the inserted row; writing it back lets a later update
        // or delete on this entity find that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ConfigEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ConfigEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

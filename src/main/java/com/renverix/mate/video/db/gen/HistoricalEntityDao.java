/*
 * Maps MediaFileEntity objects to rows of the seven-column HISTORICAL_ENTITY table through
 * greenDAO's AbstractDao, keyed by the Long id in _id. Several columns are fed by fields of
 * different names: DEVICE_JSON holds name, PLAY_TIME holds size and MESSAGE holds md5. bindValues,
 * readEntity and the Properties class all use this pairing. Ordinals, createTable's column order,
 * bind indexes (ordinal plus one) and cursor offsets share one order, so a column change must
 * touch all of them.
 */
package com.renverix.mate.video.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.renverix.mate.video.db.MediaFileEntity;

/**
 * DAO for table "HISTORICAL_ENTITY", holding MediaFileEntity.
 */
public class HistoricalEntityDao extends AbstractDao<MediaFileEntity, Long> {

    public static final String TABLENAME = "HISTORICAL_ENTITY";

    /**
     * Properties of entity MediaFileEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Queries on DeviceJson compare against the entity's name field, which bindValues stores
         * in DEVICE_JSON.
         */
        public final static Property DeviceJson = new Property(1, String.class, "name", false, "DEVICE_JSON");
        public final static Property deviceId = new Property(2, int.class, "deviceId", false, "DEVICE_ID");
        public final static Property userInfo = new Property(3, String.class, "userInfo", false, "USER_INFO");
        public final static Property province = new Property(4, String.class, "province", false, "PROVINCE");
        /**
         * PlayTime is backed by the long field size and the NOT NULL PLAY_TIME column. The value
         * is written with getSize and read back with setSize.
         */
        public final static Property PlayTime = new Property(5, long.class, "size", false, "PLAY_TIME");
        /**
         * Message is backed by the String field md5 and the MESSAGE column, and it is null when
         * getMd5 returns null.
         */
        public final static Property Message = new Property(6, String.class, "md5", false, "MESSAGE");
    }


    public HistoricalEntityDao(DaoConfig config) {
        super(config);
    }

    public HistoricalEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DEVICE_ID and PLAY_TIME are the only NOT NULL columns apart from the key, matching the
        // primitive int deviceId and long size. The text columns may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORICAL_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICE_JSON\" TEXT ," + // 1: name
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 2: deviceId
                "\"USER_INFO\" TEXT ," + // 3: userInfo
                "\"PROVINCE\" TEXT ," + // 4: province
                "\"PLAY_TIME\" INTEGER NOT NULL ," + // 5: size
                "\"MESSAGE\" TEXT);"); // 6: md5
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORICAL_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MediaFileEntity entity) {
        // The reused statement must be cleared so that a null name, userInfo, province or md5
        // becomes NULL instead of keeping the last entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        // The primitive deviceId and size are bound unconditionally, at parameters 3 and 6, which
        // keeps the NOT NULL columns filled.
        stmt.bindLong(3, entity.getDeviceId());

        String userInfo = entity.getUserInfo();
        if (userInfo != null) {
            stmt.bindString(4, userInfo);
        }

        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(5, province);
        }

        stmt.bindLong(6, entity.getSize());

        // Example: an entity with name "a", province null and md5 "b" leaves parameter 5 unbound,
        // so the row stores DEVICE_JSON 'a', PROVINCE NULL and MESSAGE 'b'.
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(7, md5);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MediaFileEntity entity) {
        // Binds the same seven parameters as the DatabaseStatement overload. The two must match,
        // because greenDAO chooses between them by statement type.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        stmt.bindLong(3, entity.getDeviceId());

        String userInfo = entity.getUserInfo();
        if (userInfo != null) {
            stmt.bindString(4, userInfo);
        }

        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(5, province);
        }

        stmt.bindLong(6, entity.getSize());

        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(7, md5);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns at offset, returning null if that
        // column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MediaFileEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order, offset plus 0 to 6. MESSAGE is read at offset
        // plus 6 and becomes md5.
        MediaFileEntity entity = new MediaFileEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2), // deviceId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userInfo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // province
            cursor.getLong(offset + 5), // size
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // md5
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MediaFileEntity entity, int offset) {
        // Updates an existing instance field by field from the same positions that the constructor
        // path uses.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceId(cursor.getInt(offset + 2));
        entity.setUserInfo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProvince(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSize(cursor.getLong(offset + 5));
        entity.setMd5(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(MediaFileEntity entity, long rowId) {
        // Example: after the insert receives row id 40, the entity's id becomes 40 and 40 is
        // returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MediaFileEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MediaFileEntity entity) {
        // When the id is null, greenDAO's save inserts rather than updates. Passing a null entity
        // throws NullPointerException here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

/*
 * Maps TimedRecord objects to rows of the GROUP_DEVICE_ENTITY table through greenDAO's
 * AbstractDao, keyed by the Long id in _id. Every field is nullable. USER_ID and GROUP_ID have no
 * NOT NULL constraint and are boxed Long fields, so a null on the entity is stored as NULL and
 * reads back as null. Property ordinals, createTable's column order, bind indexes (ordinal plus
 * one) and readEntity's offsets share one order and must change together.
 */
package com.renverix.mate.video.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.renverix.mate.video.db.TimedRecord;

/**
 * DAO for table "GROUP_DEVICE_ENTITY", holding TimedRecord.
 */
public class GroupDeviceEntityDao extends AbstractDao<TimedRecord, Long> {

    public static final String TABLENAME = "GROUP_DEVICE_ENTITY";

    /**
     * Properties of entity TimedRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property GroupId = new Property(2, Long.class, "groupId", false, "GROUP_ID");
        /**
         * The Property named DeviceJson refers to the entity field "name" stored in DEVICE_JSON,
         * and queries on it match against getName's text.
         */
        public final static Property DeviceJson = new Property(3, String.class, "name", false, "DEVICE_JSON");
    }


    public GroupDeviceEntityDao(DaoConfig config) {
        super(config);
    }

    public GroupDeviceEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Passing true for ifNotExists inserts IF NOT EXISTS so repeated setup calls succeed.
        // Passing false makes SQLite fail when the table already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_DEVICE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER ," + // 1: userId
                "\"GROUP_ID\" INTEGER ," + // 2: groupId
                "\"DEVICE_JSON\" TEXT);"); // 3: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_DEVICE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TimedRecord entity) {
        // Clearing is needed because the statement is reused, and any field skipped below would
        // otherwise keep the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long userId = entity.getUserId();
        // Skipping the bind leaves the parameter NULL. For example, a record with userId null and
        // groupId 3 stores USER_ID NULL and GROUP_ID 3.
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(3, groupId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TimedRecord entity) {
        // Binds the same parameters as the DatabaseStatement overload. The two must stay identical
        // because greenDAO calls whichever matches the statement it holds.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(3, groupId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset, the first of this entity's four columns in the cursor, which is
        // 0 for a plain query and further right in a join.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TimedRecord readEntity(Cursor cursor, int offset) {
        TimedRecord entity = new TimedRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // groupId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // name
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TimedRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Checking isNull first is what lets a NULL USER_ID or GROUP_ID come back as null, because
        // getLong returns a primitive and cannot do this.
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setGroupId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(TimedRecord entity, long rowId) {
        // SQLite's row id for the new row becomes the entity's id. An entity inserted with id null
        // then has, say, id 5, and hasKey returns true for it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TimedRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TimedRecord entity) {
        // greenDAO's save uses this to choose between update (id present) and insert (id null). A
        // null entity throws NullPointerException here, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

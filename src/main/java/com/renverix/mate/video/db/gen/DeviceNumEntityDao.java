/*
 * Maps CollectionRecord objects to DEVICE_NUM_ENTITY, a three-column table of key, user id and
 * device id. Writes go through bindValues into a statement, and reads go through readKey and
 * readEntity from a cursor. After an insert, updateKeyAfterInsert stores the new row id on the
 * object. Both data fields are primitives, so only the key column can be NULL.
 */
package com.renverix.mate.video.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.renverix.mate.video.db.CollectionRecord;

/**
 * DAO for table "DEVICE_NUM_ENTITY", holding CollectionRecord.
 */
public class DeviceNumEntityDao extends AbstractDao<CollectionRecord, Long> {

    public static final String TABLENAME = "DEVICE_NUM_ENTITY";

    /**
     * Second spellings that callers use. They live outside Properties because greenDAO reads each
     * field declared in Properties as one column.
     */
    public static class Spellings {
        /**
         * userId is a primitive long, so USER_ID is INTEGER NOT NULL.
         */
        public final static Property userId = new Property(1, long.class, "userId", false, "USER_ID");
        /**
         * deviceId is an int kept in an INTEGER column; it is bound with bindLong and read back
         * with getInt.
         */
        public final static Property deviceId = new Property(2, int.class, "deviceId", false, "DEVICE_ID");
    }

    /**
     * Properties of entity CollectionRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties extends Spellings {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * UserId and DeviceId reuse the Spellings objects, so both spellings of each give the same
         * ordinal and column.
         */
        public final static Property UserId = userId;
        public final static Property DeviceId = deviceId;
    }


    public DeviceNumEntityDao(DaoConfig config) {
        super(config);
    }

    public DeviceNumEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both data columns are NOT NULL because their fields are primitives; only _id may be
        // bound as NULL so SQLite assigns it.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_NUM_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"DEVICE_ID\" INTEGER NOT NULL);"); // 2: deviceId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_NUM_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollectionRecord entity) {
        // Clearing first resets slot 1 to NULL whenever the id is null, whatever the previous bind
        // held.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // userId (ordinal 1) always binds at slot 2, and deviceId (ordinal 2) is widened to long
        // and binds at slot 3.
        stmt.bindLong(2, entity.getUserId());

        stmt.bindLong(3, entity.getDeviceId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CollectionRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        stmt.bindLong(2, entity.getUserId());

        stmt.bindLong(3, entity.getDeviceId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at offset+0, or returns null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CollectionRecord readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 to offset+2; with offset 0, userId comes from column 1 and
        // deviceId from column 2.
        CollectionRecord entity = new CollectionRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // userId
            cursor.getInt(offset + 2) // deviceId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CollectionRecord entity, int offset) {
        // Refills an existing object in the same column order, as used when refreshing an entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setDeviceId(cursor.getInt(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(CollectionRecord entity, long rowId) {
        // Stores the insert's row id on the object so it can be updated or deleted later.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CollectionRecord entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CollectionRecord entity) {
        // A null id means the record has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class set the key on the entity after insert.
        return true;
    }

}

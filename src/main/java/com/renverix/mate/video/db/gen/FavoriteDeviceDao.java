/*
 * Maps FavoriteRecord objects to rows of the FAVORITE_DEVICE table through greenDAO's AbstractDao,
 * keyed by a nullable Long id in the _id column. The Properties ordinals, the column order in
 * createTable, the bind indexes in bindValues (ordinal plus one) and the cursor offsets in
 * readEntity all follow one four-column order, so changing one means changing all. After an
 * insert, updateKeyAfterInsert writes the row id SQLite chose back into the entity.
 */
package com.renverix.mate.video.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.renverix.mate.video.db.FavoriteRecord;

/**
 * DAO for table "FAVORITE_DEVICE", holding FavoriteRecord.
 */
public class FavoriteDeviceDao extends AbstractDao<FavoriteRecord, Long> {

    public static final String TABLENAME = "FAVORITE_DEVICE";

    /**
     * Properties of entity FavoriteRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property DeviceId = new Property(2, int.class, "deviceId", false, "DEVICE_ID");
        /**
         * The Property named DeviceJson stands for the entity field "name" and the DEVICE_JSON
         * column, so query conditions built on it compare against the text that getName supplies.
         */
        public final static Property DeviceJson = new Property(3, String.class, "name", false, "DEVICE_JSON");
    }


    public FavoriteDeviceDao(DaoConfig config) {
        super(config);
    }

    public FavoriteDeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true a repeated call leaves an existing table alone, while with false
        // SQLite fails if the table is already there. USER_ID and DEVICE_ID are NOT NULL, matching
        // the primitive long and int properties.
        db.execSQL("CREATE TABLE " + constraint + "\"FAVORITE_DEVICE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 2: deviceId
                "\"DEVICE_JSON\" TEXT);"); // 3: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAVORITE_DEVICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FavoriteRecord entity) {
        // The insert statement is reused across entities, so clearing first is what turns a null
        // id or name into NULL instead of keeping the value bound for the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A new entity has a null id, so parameter 1 stays unbound and the INTEGER PRIMARY KEY
            // receives NULL, which makes SQLite assign the next row id.
            stmt.bindLong(1, id);
        }

        stmt.bindLong(2, entity.getUserId());

        stmt.bindLong(3, entity.getDeviceId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FavoriteRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        stmt.bindLong(2, entity.getUserId());

        stmt.bindLong(3, entity.getDeviceId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column: 0 for a plain query, or 4 when
        // its columns follow four columns of another table in a join.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FavoriteRecord readEntity(Cursor cursor, int offset) {
        FavoriteRecord entity = new FavoriteRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // userId
            cursor.getInt(offset + 2), // deviceId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // name
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FavoriteRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setDeviceId(cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(FavoriteRecord entity, long rowId) {
        // Example: a record inserted with a null id gets row id 12 from SQLite, and this sets its
        // id to 12 and returns 12 as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FavoriteRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FavoriteRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

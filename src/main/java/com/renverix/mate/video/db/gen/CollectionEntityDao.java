/*
 * Maps DeviceEntity objects to rows of the COLLECTION_ENTITY table, and greenDAO's AbstractDao
 * calls the hooks below during insert, update, load and delete. Writes go through bindValues,
 * which puts each field into a prepared statement by position. Reads go through readKey and the
 * two readEntity methods, which take columns from a cursor starting at a caller-given offset.
 * After an insert the base class passes the new row id to updateKeyAfterInsert, and getKey and
 * hasKey tell it whether an object already has a row. Column order must match in Properties,
 * createTable, bindValues and readEntity.
 */
package com.renverix.mate.video.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.renverix.mate.video.db.DeviceEntity;

/**
 * DAO for table "COLLECTION_ENTITY", holding DeviceEntity.
 */
public class CollectionEntityDao extends AbstractDao<DeviceEntity, Long> {

    /**
     * DaoConfig reads this field and the Properties class by reflection, so renaming either breaks
     * DAO setup.
     */
    public static final String TABLENAME = "COLLECTION_ENTITY";

    /**
     * Properties of entity DeviceEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key; the Java property is id but the column is _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The field is groupingName, the property name is "name" and the column is GROUPING_NAME;
         * queries built with it match the value carried by getName and setName.
         */
        public final static Property groupingName = new Property(1, String.class, "name", false, "GROUPING_NAME");
        public final static Property userInfo = new Property(2, String.class, "userInfo", false, "USER_INFO");
        public final static Property province = new Property(3, String.class, "province", false, "PROVINCE");
        /**
         * createTime is a primitive long, so its column is NOT NULL and it is always bound, while
         * the String columns may hold NULL.
         */
        public final static Property CreateTime = new Property(4, long.class, "createTime", false, "CREATE_TIME");
    }


    public CollectionEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * DaoSession uses this constructor and passes a DaoConfig copy whose identity scope is already
     * set up.
     */
    public CollectionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads "CREATE TABLE IF NOT EXISTS ...", so a repeat call
        // does nothing; with false a second call fails because the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id lets SQLite pick the key when the bound id is NULL, and SQLite does
        // not reuse ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"COLLECTION_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GROUPING_NAME\" TEXT ," + // 1: name
                "\"USER_INFO\" TEXT ," + // 2: userInfo
                "\"PROVINCE\" TEXT ," + // 3: province
                "\"CREATE_TIME\" INTEGER NOT NULL);"); // 4: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the drop succeeds on a missing table, which DevOpenHelper's upgrade
        // path relies on.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECTION_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceEntity entity) {
        // Statements are reused, and null fields are skipped below, so without this clear a
        // skipped slot would keep the previous entity's value instead of NULL.
        stmt.clearBindings();

        // Bind slots are 1-based, one above the Property ordinal: ordinal 0 binds at 1 and
        // CREATE_TIME's ordinal 4 binds at 5. A null id leaves slot 1 NULL so the database assigns
        // the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String userInfo = entity.getUserInfo();
        if (userInfo != null) {
            stmt.bindString(3, userInfo);
        }

        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(4, province);
        }

        // createTime is primitive, so it is bound even when it is 0.
        stmt.bindLong(5, entity.getCreateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String userInfo = entity.getUserInfo();
        if (userInfo != null) {
            stmt.bindString(3, userInfo);
        }

        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(4, province);
        }

        stmt.bindLong(5, entity.getCreateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the position of this table's first column in the cursor, 0 for a plain query
        // or, say, 3 when three columns of another table come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DeviceEntity readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 to offset+4 in Properties order, turning SQL NULL in the nullable
        // columns into Java null.
        DeviceEntity entity = new DeviceEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userInfo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // province
            cursor.getLong(offset + 4) // createTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DeviceEntity entity, int offset) {
        // Refills an existing object in place, as used when an entity already held in the identity
        // scope is refreshed, instead of creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserInfo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProvince(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateTime(cursor.getLong(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(DeviceEntity entity, long rowId) {
        // rowId comes from the insert, and storing it lets later update or delete calls find the
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DeviceEntity entity) {
        // A null entity yields null instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceEntity entity) {
        // An entity with no id counts as not yet stored; unlike getKey, this needs a non-null
        // entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true tells the base class the entity can be written back to, as updateKeyAfterInsert
        // does with the id.
        return true;
    }

}

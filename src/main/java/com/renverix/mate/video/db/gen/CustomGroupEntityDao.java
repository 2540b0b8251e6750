/*
 * Maps GroupingRecord objects to the four-column CUSTOM_GROUP_ENTITY table, which holds a key, a
 * user id, a name and a sort value. AbstractDao calls bindValues to write a record into a
 * statement and readKey or readEntity to rebuild one from a cursor. After an insert it calls
 * updateKeyAfterInsert to store the new row id. Properties extends Spellings, so Properties.userId
 * and Properties.UserId reach the same ordinal-1 column.
 */
package com.renverix.mate.video.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.renverix.mate.video.db.GroupingRecord;

/**
 * DAO for table "CUSTOM_GROUP_ENTITY", holding GroupingRecord.
 */
public class CustomGroupEntityDao extends AbstractDao<GroupingRecord, Long> {

    public static final String TABLENAME = "CUSTOM_GROUP_ENTITY";

    /**
     * Second spellings that callers use. They live outside Properties because greenDAO reads each
     * field declared in Properties as one column.
     */
    public static class Spellings {
        /**
         * Ordinal 1 is the USER_ID column, and Properties.UserId points at this same object, so
         * both spellings build the same query condition.
         */
        public final static Property userId = new Property(1, Long.class, "userId", false, "USER_ID");
    }

    /**
     * Properties of entity GroupingRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties extends Spellings {
        /**
         * The primary key here is spelled lower-case id, with ordinal 0 on column _id.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Reuses the inherited userId object instead of declaring a second Property with ordinal
         * 1.
         */
        public final static Property UserId = userId;
        /**
         * The field is groupName, the property is "name" and the column is GROUP_NAME, read and
         * written through getName and setName.
         */
        public final static Property groupName = new Property(2, String.class, "name", false, "GROUP_NAME");
        /**
         * sort is a primitive long, so SORT is NOT NULL and always bound.
         */
        public final static Property Sort = new Property(3, long.class, "sort", false, "SORT");
    }


    public CustomGroupEntityDao(DaoConfig config) {
        super(config);
    }

    public CustomGroupEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // USER_ID has no NOT NULL because userId is a Long that may be null; SORT is NOT NULL
        // because sort is primitive.
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOM_GROUP_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER ," + // 1: userId
                "\"GROUP_NAME\" TEXT ," + // 2: name
                "\"SORT\" INTEGER NOT NULL);"); // 3: sort
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOM_GROUP_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupingRecord entity) {
        // Clearing first makes each skipped nullable slot NULL instead of a value left from the
        // previous bind.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // A null userId leaves slot 2 NULL, which the USER_ID column allows.
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        // sort has ordinal 3, so it binds at slot 4.
        stmt.bindLong(4, entity.getSort());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupingRecord entity) {
        // Same slots as the DatabaseStatement overload; both must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        stmt.bindLong(4, entity.getSort());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset+0: 0 for a plain query, or a higher number when another table's
        // columns come first in a joined cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GroupingRecord readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 to offset+3; id, userId and name turn SQL NULL into null, while
        // sort is read directly as a long.
        GroupingRecord entity = new GroupingRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getLong(offset + 3) // sort
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupingRecord entity, int offset) {
        // Overwrites every field of an existing object in place, used for refreshing an entity
        // instead of building a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSort(cursor.getLong(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(GroupingRecord entity, long rowId) {
        // Stores the row id from the insert on the object so later updates and deletes address
        // that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupingRecord entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupingRecord entity) {
        // A null id means the record has no row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the base class to write the new key back after insert.
        return true;
    }

}

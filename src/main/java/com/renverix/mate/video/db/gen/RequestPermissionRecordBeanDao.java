/*
 * Maps AccountEntity objects to rows of the REQUEST_PERMISSION_RECORD_BEAN table through
 * greenDAO's AbstractDao, keyed by the Long id in _id. Five of the six columns are nullable: the
 * key and the text fields userId, usage, permission and time. CREATE_TIME is NOT NULL and backed
 * by a primitive long. bindValues writes fields into statement parameters 1 to 6, and readEntity
 * reads cursor columns offset plus 0 to 5 in the same order. After an insert, updateKeyAfterInsert
 * records SQLite's row id on the entity.
 */
package com.renverix.mate.video.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.renverix.mate.video.db.AccountEntity;

/**
 * DAO for table "REQUEST_PERMISSION_RECORD_BEAN", holding AccountEntity.
 */
public class RequestPermissionRecordBeanDao extends AbstractDao<AccountEntity, Long> {

    public static final String TABLENAME = "REQUEST_PERMISSION_RECORD_BEAN";

    /**
     * Properties of entity AccountEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * In this table USER_ID is TEXT and the field is a String, so query conditions on UserId
         * compare strings.
         */
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Usage = new Property(2, String.class, "usage", false, "USAGE");
        public final static Property Permission = new Property(3, String.class, "permission", false, "PERMISSION");
        /**
         * Time is kept as free text in the TIME column, separate from the numeric CREATE_TIME
         * below.
         */
        public final static Property Time = new Property(4, String.class, "time", false, "TIME");
        /**
         * CreateTime is a primitive long, which is why its column is NOT NULL and it is always
         * bound.
         */
        public final static Property CreateTime = new Property(5, long.class, "createTime", false, "CREATE_TIME");
    }


    public RequestPermissionRecordBeanDao(DaoConfig config) {
        super(config);
    }

    public RequestPermissionRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true, an existing table is left unchanged. With false, SQLite fails if
        // the table exists.
        db.execSQL("CREATE TABLE " + constraint + "\"REQUEST_PERMISSION_RECORD_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT ," + // 1: userId
                "\"USAGE\" TEXT ," + // 2: usage
                "\"PERMISSION\" TEXT ," + // 3: permission
                "\"TIME\" TEXT ," + // 4: time
                "\"CREATE_TIME\" INTEGER NOT NULL);"); // 5: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REQUEST_PERMISSION_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AccountEntity entity) {
        // Clearing old bindings ensures that a null text field becomes NULL in this row, not the
        // value bound for the previous record.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String usage = entity.getUsage();
        if (usage != null) {
            stmt.bindString(3, usage);
        }

        String permission = entity.getPermission();
        if (permission != null) {
            stmt.bindString(4, permission);
        }

        // Example: a record with time null and createTime 1000 leaves parameter 5 unbound and
        // binds 1000 at parameter 6, so the row has TIME NULL and CREATE_TIME 1000.
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }

        // createTime is bound last and unconditionally, which satisfies the NOT NULL constraint on
        // CREATE_TIME.
        stmt.bindLong(6, entity.getCreateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AccountEntity entity) {
        // Binds the same six parameters as the DatabaseStatement overload. Any change to one must
        // be copied to the other.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String usage = entity.getUsage();
        if (usage != null) {
            stmt.bindString(3, usage);
        }

        String permission = entity.getPermission();
        if (permission != null) {
            stmt.bindString(4, permission);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }

        stmt.bindLong(6, entity.getCreateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, 0 for a plain query. The key
        // is read there, and a NULL key gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AccountEntity readEntity(Cursor cursor, int offset) {
        // The four text columns are checked with isNull so that NULL becomes a null String.
        // createTime is read directly, since its column is NOT NULL.
        AccountEntity entity = new AccountEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // usage
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // permission
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // time
            cursor.getLong(offset + 5) // createTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AccountEntity entity, int offset) {
        // This refreshes an existing instance in place, using the same column positions as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUsage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPermission(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateTime(cursor.getLong(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(AccountEntity entity, long rowId) {
        // Example: if SQLite assigns row id 3, the entity's id becomes 3 and 3 is returned as the
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AccountEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AccountEntity entity) {
        // A present id makes greenDAO's save update the existing row. A null id makes it insert a
        // new one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

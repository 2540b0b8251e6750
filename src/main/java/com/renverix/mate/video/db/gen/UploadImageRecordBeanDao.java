/*
 * Stores CacheEntity objects in the SQLite table UPLOAD_IMAGE_RECORD_BEAN through greenDAO, one
 * row per entity with a numeric key, four nullable text columns and one required integer. Entity
 * fields land in columns with other names: name in USAGE, tag in IMAGES, path in TIME, size in
 * CREATE_TIME and remark in USER_ID, so queries must go through the Properties constants or the
 * column names, not the field names. AbstractDao calls bindValues for writes, readKey and
 * readEntity for reads and updateKeyAfterInsert after each insert, all relying on the column order
 * fixed in createTable.
 */
package com.renverix.mate.video.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.renverix.mate.video.db.CacheEntity;

/**
 * DAO for table "UPLOAD_IMAGE_RECORD_BEAN", holding CacheEntity.
 */
public class UploadImageRecordBeanDao extends AbstractDao<CacheEntity, Long> {

    public static final String TABLENAME = "UPLOAD_IMAGE_RECORD_BEAN";

    /**
     * Properties of entity CacheEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Usage = new Property(1, String.class, "name", false, "USAGE");
        public final static Property Images = new Property(2, String.class, "tag", false, "IMAGES");
        public final static Property Time = new Property(3, String.class, "path", false, "TIME");
        /**
         * The only primitive property: long.class means size can never be null, which matches the
         * NOT NULL CREATE_TIME column.
         */
        public final static Property CreateTime = new Property(4, long.class, "size", false, "CREATE_TIME");
        public final static Property UserId = new Property(5, String.class, "remark", false, "USER_ID");
    }


    public UploadImageRecordBeanDao(DaoConfig config) {
        super(config);
    }

    public UploadImageRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes both the cursor offsets (0 to 5) and the bind indexes (1 to 6)
        // used below; adding or reordering a column means changing all of them together.
        db.execSQL("CREATE TABLE " + constraint + "\"UPLOAD_IMAGE_RECORD_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USAGE\" TEXT ," + // 1: name
                "\"IMAGES\" TEXT ," + // 2: tag
                "\"TIME\" TEXT ," + // 3: path
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 4: size
                "\"USER_ID\" TEXT);"); // 5: remark
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPLOAD_IMAGE_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CacheEntity entity) {
        // Clearing matters because the statement is reused: without it a null name, tag, path or
        // remark would keep the previous entity's bound value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(3, tag);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }

        // size is bound unconditionally at index 5 (ordinal 4 plus one); a size of 0 is stored as
        // 0, never as NULL, as the NOT NULL constraint requires.
        stmt.bindLong(5, entity.getSize());

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(6, remark);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CacheEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(3, tag);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }

        stmt.bindLong(5, entity.getSize());

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(6, remark);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CacheEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order, so with offset 0 a row (3, 'a', NULL, 'p',
        // 1024, NULL) becomes an entity with id 3, name 'a', tag null, path 'p', size 1024 and
        // remark null.
        CacheEntity entity = new CacheEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tag
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // path
            cursor.getLong(offset + 4), // size
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // remark
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CacheEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTag(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // No isNull check here: the NOT NULL column holds a value in every row, and the primitive
        // setter could not take null anyway.
        entity.setSize(cursor.getLong(offset + 4));
        entity.setRemark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(CacheEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CacheEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CacheEntity entity) {
        // Returns whether the entity already has a row id; getKey accepts a null entity, but this
        // method needs a non-null one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

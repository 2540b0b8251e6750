/*
 * Maps CaptureEntity to the CAPTURE_ENTITY table for greenDAO. createTable and dropTable manage
 * the schema, and the two bindValues methods write an entity into an insert or update statement.
 * readKey and the two readEntity methods turn a cursor row back into an entity. The CREATE
 * statement, the Properties list, the bind indexes 1 to 10 and the cursor offsets 0 to 9 all share
 * one column order, so a new column must take the same position in all four. After an insert,
 * updateKeyAfterInsert writes the new row id back into the entity.
 */
package com.renverix.mate.video.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.renverix.mate.video.db.CaptureEntity;

/**
 * DAO for table "CAPTURE_ENTITY", holding CaptureEntity.
 */
public class CaptureEntityDao extends AbstractDao<CaptureEntity, Long> {

    public static final String TABLENAME = "CAPTURE_ENTITY";

    /**
     * Properties of entity CaptureEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal equals the cursor offset that readEntity uses.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Here the constant, field and column names differ: field title is stored in column PATH.
         * The same holds below, so queries should use these constants rather than guessed column
         * names.
         */
        public final static Property Path = new Property(1, String.class, "title", false, "PATH");
        public final static Property Date = new Property(2, String.class, "url", false, "DATE");
        public final static Property Size = new Property(3, int.class, "size", false, "SIZE");
        public final static Property name = new Property(4, String.class, "filePath", false, "NAME");
        public final static Property Duration = new Property(5, long.class, "duration", false, "DURATION");
        public final static Property mimeType = new Property(6, String.class, "deviceName", false, "MIME_TYPE");
        /**
         * Declared boolean, but stored in an INTEGER column as 1 or 0.
         */
        public final static Property Checked = new Property(7, boolean.class, "checked", false, "CHECKED");
        public final static Property DeviceName = new Property(8, String.class, "userName", false, "DEVICE_NAME");
        public final static Property UserName = new Property(9, String.class, "thumbnail", false, "USER_NAME");
    }


    public CaptureEntityDao(DaoConfig config) {
        super(config);
    }

    public CaptureEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, opening an existing database leaves the table and its rows
        // untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id keeps SQLite from reusing the ids of deleted rows. The primitive
        // fields size, duration and checked get NOT NULL columns because they can never be null.
        db.execSQL("CREATE TABLE " + constraint + "\"CAPTURE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PATH\" TEXT ," + // 1: title
                "\"DATE\" TEXT ," + // 2: url
                "\"SIZE\" INTEGER NOT NULL ," + // 3: size
                "\"NAME\" TEXT ," + // 4: filePath
                "\"DURATION\" INTEGER NOT NULL ," + // 5: duration
                "\"MIME_TYPE\" TEXT ," + // 6: deviceName
                "\"CHECKED\" INTEGER NOT NULL ," + // 7: checked
                "\"DEVICE_NAME\" TEXT ," + // 8: userName
                "\"USER_NAME\" TEXT);"); // 9: thumbnail
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CAPTURE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CaptureEntity entity) {
        // Clears the bindings left by the previous entity, so a null field below stays unbound and
        // is written as NULL, not as the old value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, so SQLite assigns the next key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }

        // Primitive fields are always bound, matching their NOT NULL columns; the int size is
        // widened to long.
        stmt.bindLong(4, entity.getSize());

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(5, filePath);
        }

        stmt.bindLong(6, entity.getDuration());

        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(7, deviceName);
        }

        // true becomes 1 and false 0, which is what readEntity expects.
        stmt.bindLong(8, entity.getChecked() ? 1L: 0L);

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(9, userName);
        }

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(10, thumbnail);
        }
    }

    /**
     * The same bindings for a plain Android SQLiteStatement; this must stay identical to the
     * version above, index by index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CaptureEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }

        stmt.bindLong(4, entity.getSize());

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(5, filePath);
        }

        stmt.bindLong(6, entity.getDuration());

        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(7, deviceName);
        }

        stmt.bindLong(8, entity.getChecked() ? 1L: 0L);

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(9, userName);
        }

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(10, thumbnail);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so the key sits at
        // offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CaptureEntity readEntity(Cursor cursor, int offset) {
        // Passes values in constructor order. Nullable columns are checked with isNull first, so a
        // NULL id becomes null rather than 0; NOT NULL columns are read directly.
        CaptureEntity entity = new CaptureEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.getInt(offset + 3), // size
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // filePath
            cursor.getLong(offset + 5), // duration
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // deviceName
            cursor.getShort(offset + 7) != 0, // checked
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // userName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // thumbnail
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CaptureEntity entity, int offset) {
        // Refills an existing instance in place, using the same offsets as the constructor form;
        // with offset 3, for example, size comes from cursor column 6.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSize(cursor.getInt(offset + 3));
        entity.setFilePath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDuration(cursor.getLong(offset + 5));
        entity.setDeviceName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Any non-zero value reads as true, so a stored 1 gives checked true.
        entity.setChecked(cursor.getShort(offset + 7) != 0);
        entity.setUserName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setThumbnail(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }

    @Override
    protected final Long updateKeyAfterInsert(CaptureEntity entity, long rowId) {
        // Copies the new row id into the entity so later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CaptureEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CaptureEntity entity) {
        // An entity with no id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh existing instances through their
        // setters.
        return true;
    }

}

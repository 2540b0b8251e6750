/*
 * Maps DownloadEntity objects to DOWNLOAD_ENTITY, a fifteen-column table. Each row records a user
 * and device id, a URL, play start and end times, a total and a downloaded size, a status code, a
 * name, a save path, a creation time, device and user names and a progress value. bindValues
 * writes the fields in ordinal order into a statement, and readEntity reads them back in the same
 * order from a cursor. Both overloads of each method must agree with Properties and createTable.
 * Primitive fields map to NOT NULL columns and are always bound; String fields may be NULL and are
 * bound only when set.
 */
package com.renverix.mate.video.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.renverix.mate.video.db.DownloadEntity;

/**
 * DAO for table "DOWNLOAD_ENTITY", holding DownloadEntity.
 */
public class DownloadEntityDao extends AbstractDao<DownloadEntity, Long> {

    /**
     * DaoConfig reads this name by reflection along with Properties.
     */
    public static final String TABLENAME = "DOWNLOAD_ENTITY";

    /**
     * Properties of entity DownloadEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 14 are the column positions used by every read and write below; inserting
         * a field means shifting every later ordinal, bind slot and cursor offset together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property DeviceId = new Property(2, int.class, "deviceId", false, "DEVICE_ID");
        public final static Property DownloadUrl = new Property(3, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        public final static Property PlayStartTime = new Property(4, long.class, "playStartTime", false, "PLAY_START_TIME");
        public final static Property PlayEndTime = new Property(5, long.class, "playEndTime", false, "PLAY_END_TIME");
        /**
         * totalSize is a double in a REAL column, bound with bindDouble and read with getDouble.
         */
        public final static Property TotalSize = new Property(6, double.class, "totalSize", false, "TOTAL_SIZE");
        /**
         * downloadedSize is a long in an INTEGER column, unlike totalSize, which is REAL.
         */
        public final static Property DownloadedSize = new Property(7, long.class, "downloadedSize", false, "DOWNLOADED_SIZE");
        /**
         * The property name mDownloadStatus gives the column M_DOWNLOAD_STATUS, read and written
         * through getMDownloadStatus and setMDownloadStatus.
         */
        public final static Property MDownloadStatus = new Property(8, int.class, "mDownloadStatus", false, "M_DOWNLOAD_STATUS");
        public final static Property DownloadName = new Property(9, String.class, "downloadName", false, "DOWNLOAD_NAME");
        public final static Property SavePath = new Property(10, String.class, "savePath", false, "SAVE_PATH");
        public final static Property CreateTime = new Property(11, long.class, "createTime", false, "CREATE_TIME");
        public final static Property DeviceName = new Property(12, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property UserName = new Property(13, String.class, "userName", false, "USER_NAME");
        /**
         * currentProgress is a float: bindDouble widens it on write and getFloat narrows the
         * stored REAL on read.
         */
        public final static Property CurrentProgress = new Property(14, float.class, "currentProgress", false, "CURRENT_PROGRESS");
    }


    public DownloadEntityDao(DaoConfig config) {
        super(config);
    }

    public DownloadEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id and the six String columns is NOT NULL, matching the primitive
        // fields that bindValues always binds.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 2: deviceId
                "\"DOWNLOAD_URL\" TEXT ," + // 3: downloadUrl
                "\"PLAY_START_TIME\" INTEGER NOT NULL ," + // 4: playStartTime
                "\"PLAY_END_TIME\" INTEGER NOT NULL ," + // 5: playEndTime
                "\"TOTAL_SIZE\" REAL NOT NULL ," + // 6: totalSize
                "\"DOWNLOADED_SIZE\" INTEGER NOT NULL ," + // 7: downloadedSize
                "\"M_DOWNLOAD_STATUS\" INTEGER NOT NULL ," + // 8: mDownloadStatus
                "\"DOWNLOAD_NAME\" TEXT ," + // 9: downloadName
                "\"SAVE_PATH\" TEXT ," + // 10: savePath
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 11: createTime
                "\"DEVICE_NAME\" TEXT ," + // 12: deviceName
                "\"USER_NAME\" TEXT ," + // 13: userName
                "\"CURRENT_PROGRESS\" REAL NOT NULL);"); // 14: currentProgress
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadEntity entity) {
        // Clearing first makes each skipped String slot and a null id slot NULL instead of a stale
        // value.
        stmt.clearBindings();

        // A null id leaves slot 1 NULL so AUTOINCREMENT assigns the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Each slot is the ordinal plus one: userId (ordinal 1) binds at 2 and deviceId (ordinal
        // 2) at 3.
        stmt.bindLong(2, entity.getUserId());

        stmt.bindLong(3, entity.getDeviceId());

        // A null downloadUrl leaves slot 4 NULL, which the TEXT column allows.
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(4, downloadUrl);
        }

        stmt.bindLong(5, entity.getPlayStartTime());

        stmt.bindLong(6, entity.getPlayEndTime());

        // totalSize (ordinal 6) binds at slot 7 as a double.
        stmt.bindDouble(7, entity.getTotalSize());

        stmt.bindLong(8, entity.getDownloadedSize());

        // mDownloadStatus (ordinal 8) is widened to long and binds at slot 9.
        stmt.bindLong(9, entity.getMDownloadStatus());

        String downloadName = entity.getDownloadName();
        if (downloadName != null) {
            stmt.bindString(10, downloadName);
        }

        String savePath = entity.getSavePath();
        if (savePath != null) {
            stmt.bindString(11, savePath);
        }

        // createTime (ordinal 11) binds at slot 12, even when it is 0.
        stmt.bindLong(12, entity.getCreateTime());

        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(13, deviceName);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(14, userName);
        }

        // currentProgress (ordinal 14) is widened to double and binds at slot 15, the last of the
        // fifteen.
        stmt.bindDouble(15, entity.getCurrentProgress());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        stmt.bindLong(2, entity.getUserId());

        stmt.bindLong(3, entity.getDeviceId());

        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(4, downloadUrl);
        }

        stmt.bindLong(5, entity.getPlayStartTime());

        stmt.bindLong(6, entity.getPlayEndTime());

        stmt.bindDouble(7, entity.getTotalSize());

        stmt.bindLong(8, entity.getDownloadedSize());

        stmt.bindLong(9, entity.getMDownloadStatus());

        String downloadName = entity.getDownloadName();
        if (downloadName != null) {
            stmt.bindString(10, downloadName);
        }

        String savePath = entity.getSavePath();
        if (savePath != null) {
            stmt.bindString(11, savePath);
        }

        stmt.bindLong(12, entity.getCreateTime());

        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(13, deviceName);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(14, userName);
        }

        stmt.bindDouble(15, entity.getCurrentProgress());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read at offset+0, the table's first column in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DownloadEntity readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 to offset+14 in ordinal order; with offset 0, savePath comes from
        // column 10 and currentProgress from column 14. The String columns and the id turn SQL
        // NULL into null, and the primitives are read directly.
        DownloadEntity entity = new DownloadEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // userId
            cursor.getInt(offset + 2), // deviceId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // downloadUrl
            cursor.getLong(offset + 4), // playStartTime
            cursor.getLong(offset + 5), // playEndTime
            cursor.getDouble(offset + 6), // totalSize
            cursor.getLong(offset + 7), // downloadedSize
            cursor.getInt(offset + 8), // mDownloadStatus
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // downloadName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // savePath
            cursor.getLong(offset + 11), // createTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // deviceName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // userName
            cursor.getFloat(offset + 14) // currentProgress
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownloadEntity entity, int offset) {
        // Refills an existing object in place in the same column order, as used when refreshing an
        // entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setDeviceId(cursor.getInt(offset + 2));
        entity.setDownloadUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPlayStartTime(cursor.getLong(offset + 4));
        entity.setPlayEndTime(cursor.getLong(offset + 5));
        // totalSize comes back as a double, matching bindDouble on write.
        entity.setTotalSize(cursor.getDouble(offset + 6));
        entity.setDownloadedSize(cursor.getLong(offset + 7));
        entity.setMDownloadStatus(cursor.getInt(offset + 8));
        entity.setDownloadName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSavePath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCreateTime(cursor.getLong(offset + 11));
        entity.setDeviceName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUserName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // getFloat narrows the stored REAL back to the float field.
        entity.setCurrentProgress(cursor.getFloat(offset + 14));
     }

    @Override
    protected final Long updateKeyAfterInsert(DownloadEntity entity, long rowId) {
        // Stores the insert's row id on the object so later updates and deletes address that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownloadEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownloadEntity entity) {
        // An entity with no id counts as not yet inserted; this needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class write the new key back onto the entity after insert.
        return true;
    }

}

/*
 * Maps NodeEntity objects to rows of the six-column GROUPING_ENTITY table through greenDAO's
 * AbstractDao, keyed by the Long id in _id. DEVICE_JSON and REMARK are nullable text. DEVICE_ID,
 * GROUP_ID and CREATE_TIME are NOT NULL and back primitive int, int and long fields. bindValues
 * writes an entity into an insert or update statement in column order, and readEntity rebuilds or
 * refreshes one from a cursor at the same positions. After an insert, updateKeyAfterInsert stores
 * SQLite's row id in the entity.
 */
package com.renverix.mate.video.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.renverix.mate.video.db.NodeEntity;

/**
 * DAO for table "GROUPING_ENTITY", holding NodeEntity.
 */
public class GroupingEntityDao extends AbstractDao<NodeEntity, Long> {

    public static final String TABLENAME = "GROUPING_ENTITY";

    /**
     * Properties of entity NodeEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeviceJson = new Property(1, String.class, "deviceJson", false, "DEVICE_JSON");
        /**
         * Unlike the other constants, this Property is named deviceId in lower case. It maps the
         * int field deviceId to the DEVICE_ID column.
         */
        public final static Property deviceId = new Property(2, int.class, "deviceId", false, "DEVICE_ID");
        public final static Property GroupId = new Property(3, int.class, "groupId", false, "GROUP_ID");
        public final static Property CreateTime = new Property(4, long.class, "createTime", false, "CREATE_TIME");
        public final static Property Remark = new Property(5, String.class, "remark", false, "REMARK");
    }


    public GroupingEntityDao(DaoConfig config) {
        super(config);
    }

    public GroupingEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CREATE_TIME is a NOT NULL INTEGER, so every row must carry a time value. bindValues
        // always supplies one from the primitive getCreateTime.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUPING_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICE_JSON\" TEXT ," + // 1: deviceJson
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 2: deviceId
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 3: groupId
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 4: createTime
                "\"REMARK\" TEXT);"); // 5: remark
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUPING_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NodeEntity entity) {
        // The cached statement keeps earlier bindings, so clearing first makes a null deviceJson
        // or remark become NULL rather than the previous entity's text.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String deviceJson = entity.getDeviceJson();
        if (deviceJson != null) {
            stmt.bindString(2, deviceJson);
        }

        // Primitive fields are always bound, which satisfies the NOT NULL columns. bindLong widens
        // the int deviceId and groupId values.
        stmt.bindLong(3, entity.getDeviceId());

        stmt.bindLong(4, entity.getGroupId());

        stmt.bindLong(5, entity.getCreateTime());

        // Example: a node with deviceJson null and remark "x" binds parameters 1, 3, 4, 5 and 6,
        // and the row gets DEVICE_JSON NULL and REMARK 'x'.
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(6, remark);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NodeEntity entity) {
        // Binds the same way as the DatabaseStatement overload above. An edit to one must be
        // repeated in the other, since greenDAO may use either.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String deviceJson = entity.getDeviceJson();
        if (deviceJson != null) {
            stmt.bindString(2, deviceJson);
        }

        stmt.bindLong(3, entity.getDeviceId());

        stmt.bindLong(4, entity.getGroupId());

        stmt.bindLong(5, entity.getCreateTime());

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
    public NodeEntity readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus 0 through 5, in createTable order. For example, with
        // offset 3 in a join, remark is read from cursor column 8.
        NodeEntity entity = new NodeEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceJson
            cursor.getInt(offset + 2), // deviceId
            cursor.getInt(offset + 3), // groupId
            cursor.getLong(offset + 4), // createTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // remark
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NodeEntity entity, int offset) {
        // This refreshes an entity that is already held in memory, setting every field from the
        // row so that no stale value survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceJson(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceId(cursor.getInt(offset + 2));
        entity.setGroupId(cursor.getInt(offset + 3));
        entity.setCreateTime(cursor.getLong(offset + 4));
        entity.setRemark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(NodeEntity entity, long rowId) {
        // The row id SQLite assigned becomes both the entity's id and the returned key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NodeEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NodeEntity entity) {
        // A non-null id makes greenDAO's save call update instead of insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

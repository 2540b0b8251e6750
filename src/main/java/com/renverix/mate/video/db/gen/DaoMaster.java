/*
 * Holds the schema as a whole. Static createAllTables and dropAllTables run each DAO's createTable
 * or dropTable in a fixed order, and the constructor registers every DAO class so the base class
 * builds one DaoConfig per table. newSession passes those configs to a DaoSession, which creates
 * the DAO instances. OpenHelper creates the tables when Android first opens the database file.
 * DevOpenHelper answers a version change by dropping and recreating all tables, so stored rows are
 * lost.
 */
package com.renverix.mate.video.db.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;


/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The open helper compares this number with the version stored in the database file; raising
     * it sends an existing file through onUpgrade, which under DevOpenHelper empties every table.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Every table gets the same ifNotExists flag; with false, a table that already exists
        // makes its CREATE throw and the calls after it do not run.
        CaptureEntityDao.createTable(db, ifNotExists);
        CollectionEntityDao.createTable(db, ifNotExists);
        CustomGroupEntityDao.createTable(db, ifNotExists);
        DeviceNumEntityDao.createTable(db, ifNotExists);
        DownloadEntityDao.createTable(db, ifNotExists);
        FavoriteDeviceDao.createTable(db, ifNotExists);
        GroupDeviceEntityDao.createTable(db, ifNotExists);
        GroupingEntityDao.createTable(db, ifNotExists);
        HistoricalEntityDao.createTable(db, ifNotExists);
        RequestPermissionRecordBeanDao.createTable(db, ifNotExists);
        SearchDao.createTable(db, ifNotExists);
        UploadImageRecordBeanDao.createTable(db, ifNotExists);
        UserPwdEntityDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, missing tables are skipped, so a partly created schema can still be
        // cleared.
        CaptureEntityDao.dropTable(db, ifExists);
        CollectionEntityDao.dropTable(db, ifExists);
        CustomGroupEntityDao.dropTable(db, ifExists);
        DeviceNumEntityDao.dropTable(db, ifExists);
        DownloadEntityDao.dropTable(db, ifExists);
        FavoriteDeviceDao.dropTable(db, ifExists);
        GroupDeviceEntityDao.dropTable(db, ifExists);
        GroupingEntityDao.dropTable(db, ifExists);
        HistoricalEntityDao.dropTable(db, ifExists);
        RequestPermissionRecordBeanDao.dropTable(db, ifExists);
        SearchDao.dropTable(db, ifExists);
        UploadImageRecordBeanDao.dropTable(db, ifExists);
        UserPwdEntityDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Opening through DevOpenHelper means an older schema version in the named file is dropped
        // and rebuilt before the session is returned.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's Database interface, then uses the other
        // constructor.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each registerDaoClass call stores a DaoConfig in daoConfigMap keyed by DAO class; a DAO
        // left out here would have no entry, and DaoSession's constructor would fail on it.
        super(db, SCHEMA_VERSION);
        registerDaoClass(CaptureEntityDao.class);
        registerDaoClass(CollectionEntityDao.class);
        registerDaoClass(CustomGroupEntityDao.class);
        registerDaoClass(DeviceNumEntityDao.class);
        registerDaoClass(DownloadEntityDao.class);
        registerDaoClass(FavoriteDeviceDao.class);
        registerDaoClass(GroupDeviceEntityDao.class);
        registerDaoClass(GroupingEntityDao.class);
        registerDaoClass(HistoricalEntityDao.class);
        registerDaoClass(RequestPermissionRecordBeanDao.class);
        registerDaoClass(SearchDao.class);
        registerDaoClass(UploadImageRecordBeanDao.class);
        registerDaoClass(UserPwdEntityDao.class);
    }

    public DaoSession newSession() {
        // IdentityScopeType.Session caches loaded entities, so loading the same key twice in one
        // session returns the same object until clear is called.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // Passes SCHEMA_VERSION to the helper so Android can compare it with the version
            // stored in the file.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate runs only for a new database, so false is passed; a table that already
            // existed would make this throw.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with ifExists true and then rebuilds through onCreate at the new version;
            // oldVersion and newVersion are only logged, never used to migrate data.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}

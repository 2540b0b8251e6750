/*
 * Holds one DAO per table for a single session. The constructor takes the DaoConfig map built by
 * DaoMaster and clones each config so this session gets its own identity scope of the requested
 * type. It then builds each DAO around its clone and registers it under its entity class. Callers
 * use either the typed getters or the generic AbstractDaoSession methods, which find the DAO by
 * the entity's class. clear empties every identity scope, so later loads read rows again instead
 * of returning cached objects.
 */
package com.renverix.mate.video.db.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.renverix.mate.video.db.CaptureEntity;
import com.renverix.mate.video.db.DeviceEntity;
import com.renverix.mate.video.db.GroupingRecord;
import com.renverix.mate.video.db.CollectionRecord;
import com.renverix.mate.video.db.DownloadEntity;
import com.renverix.mate.video.db.FavoriteRecord;
import com.renverix.mate.video.db.TimedRecord;
import com.renverix.mate.video.db.NodeEntity;
import com.renverix.mate.video.db.MediaFileEntity;
import com.renverix.mate.video.db.AccountEntity;
import com.renverix.mate.video.db.NamedEntity;
import com.renverix.mate.video.db.CacheEntity;
import com.renverix.mate.video.db.ConfigEntity;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the shared configs; the identity scopes live in these copies, so two
     * sessions never share cached entities.
     */
    private final DaoConfig captureEntityDaoConfig;
    private final DaoConfig collectionEntityDaoConfig;
    private final DaoConfig customGroupEntityDaoConfig;
    private final DaoConfig deviceNumEntityDaoConfig;
    private final DaoConfig downloadEntityDaoConfig;
    private final DaoConfig favoriteDeviceDaoConfig;
    private final DaoConfig groupDeviceEntityDaoConfig;
    private final DaoConfig groupingEntityDaoConfig;
    private final DaoConfig historicalEntityDaoConfig;
    private final DaoConfig requestPermissionRecordBeanDaoConfig;
    private final DaoConfig searchDaoConfig;
    private final DaoConfig uploadImageRecordBeanDaoConfig;
    private final DaoConfig userPwdEntityDaoConfig;

    /**
     * Each DAO is built once in the constructor, and its getter always returns that same instance.
     */
    private final CaptureEntityDao captureEntityDao;
    private final CollectionEntityDao collectionEntityDao;
    private final CustomGroupEntityDao customGroupEntityDao;
    private final DeviceNumEntityDao deviceNumEntityDao;
    private final DownloadEntityDao downloadEntityDao;
    private final FavoriteDeviceDao favoriteDeviceDao;
    private final GroupDeviceEntityDao groupDeviceEntityDao;
    private final GroupingEntityDao groupingEntityDao;
    private final HistoricalEntityDao historicalEntityDao;
    private final RequestPermissionRecordBeanDao requestPermissionRecordBeanDao;
    private final SearchDao searchDao;
    private final UploadImageRecordBeanDao uploadImageRecordBeanDao;
    private final UserPwdEntityDao userPwdEntityDao;

    /**
     * daoConfigMap needs an entry for each of the 13 DAO classes, as DaoMaster's constructor
     * registers them; type picks the caching used, for example None for no cache or Session for
     * one object per key.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base class keeps db for the generic entity methods and transactions.
        super(db);

        // clone() leaves the shared DaoConfig in the map unchanged, so initIdentityScope affects
        // only this session's copy; without the clone, sessions would share one cache.
        captureEntityDaoConfig = daoConfigMap.get(CaptureEntityDao.class).clone();
        captureEntityDaoConfig.initIdentityScope(type);

        collectionEntityDaoConfig = daoConfigMap.get(CollectionEntityDao.class).clone();
        collectionEntityDaoConfig.initIdentityScope(type);

        customGroupEntityDaoConfig = daoConfigMap.get(CustomGroupEntityDao.class).clone();
        customGroupEntityDaoConfig.initIdentityScope(type);

        deviceNumEntityDaoConfig = daoConfigMap.get(DeviceNumEntityDao.class).clone();
        deviceNumEntityDaoConfig.initIdentityScope(type);

        downloadEntityDaoConfig = daoConfigMap.get(DownloadEntityDao.class).clone();
        downloadEntityDaoConfig.initIdentityScope(type);

        favoriteDeviceDaoConfig = daoConfigMap.get(FavoriteDeviceDao.class).clone();
        favoriteDeviceDaoConfig.initIdentityScope(type);

        groupDeviceEntityDaoConfig = daoConfigMap.get(GroupDeviceEntityDao.class).clone();
        groupDeviceEntityDaoConfig.initIdentityScope(type);

        groupingEntityDaoConfig = daoConfigMap.get(GroupingEntityDao.class).clone();
        groupingEntityDaoConfig.initIdentityScope(type);

        historicalEntityDaoConfig = daoConfigMap.get(HistoricalEntityDao.class).clone();
        historicalEntityDaoConfig.initIdentityScope(type);

        requestPermissionRecordBeanDaoConfig = daoConfigMap.get(RequestPermissionRecordBeanDao.class).clone();
        requestPermissionRecordBeanDaoConfig.initIdentityScope(type);

        searchDaoConfig = daoConfigMap.get(SearchDao.class).clone();
        searchDaoConfig.initIdentityScope(type);

        uploadImageRecordBeanDaoConfig = daoConfigMap.get(UploadImageRecordBeanDao.class).clone();
        uploadImageRecordBeanDaoConfig.initIdentityScope(type);

        userPwdEntityDaoConfig = daoConfigMap.get(UserPwdEntityDao.class).clone();
        userPwdEntityDaoConfig.initIdentityScope(type);

        // The DAOs are created only after all configs are ready, and each receives this session.
        captureEntityDao = new CaptureEntityDao(captureEntityDaoConfig, this);
        collectionEntityDao = new CollectionEntityDao(collectionEntityDaoConfig, this);
        customGroupEntityDao = new CustomGroupEntityDao(customGroupEntityDaoConfig, this);
        deviceNumEntityDao = new DeviceNumEntityDao(deviceNumEntityDaoConfig, this);
        downloadEntityDao = new DownloadEntityDao(downloadEntityDaoConfig, this);
        favoriteDeviceDao = new FavoriteDeviceDao(favoriteDeviceDaoConfig, this);
        groupDeviceEntityDao = new GroupDeviceEntityDao(groupDeviceEntityDaoConfig, this);
        groupingEntityDao = new GroupingEntityDao(groupingEntityDaoConfig, this);
        historicalEntityDao = new HistoricalEntityDao(historicalEntityDaoConfig, this);
        requestPermissionRecordBeanDao = new RequestPermissionRecordBeanDao(requestPermissionRecordBeanDaoConfig, this);
        searchDao = new SearchDao(searchDaoConfig, this);
        uploadImageRecordBeanDao = new UploadImageRecordBeanDao(uploadImageRecordBeanDaoConfig, this);
        userPwdEntityDao = new UserPwdEntityDao(userPwdEntityDaoConfig, this);

        // registerDao maps an entity class to its DAO for generic calls such as insert(entity) or
        // load(Class, key); here DeviceEntity goes through collectionEntityDao and GroupingRecord
        // through customGroupEntityDao, so lookups follow the entity class, not the table name.
        registerDao(CaptureEntity.class, captureEntityDao);
        registerDao(DeviceEntity.class, collectionEntityDao);
        registerDao(GroupingRecord.class, customGroupEntityDao);
        // CollectionRecord is stored by deviceNumEntityDao, while collectionEntityDao holds
        // DeviceEntity.
        registerDao(CollectionRecord.class, deviceNumEntityDao);
        registerDao(DownloadEntity.class, downloadEntityDao);
        registerDao(FavoriteRecord.class, favoriteDeviceDao);
        registerDao(TimedRecord.class, groupDeviceEntityDao);
        registerDao(NodeEntity.class, groupingEntityDao);
        registerDao(MediaFileEntity.class, historicalEntityDao);
        registerDao(AccountEntity.class, requestPermissionRecordBeanDao);
        registerDao(NamedEntity.class, searchDao);
        registerDao(CacheEntity.class, uploadImageRecordBeanDao);
        registerDao(ConfigEntity.class, userPwdEntityDao);
    }

    public void clear() {
        // clearIdentityScope drops cached entity objects but leaves database rows alone; objects
        // already handed out stay usable, but later loads return new ones.
        captureEntityDaoConfig.clearIdentityScope();
        collectionEntityDaoConfig.clearIdentityScope();
        customGroupEntityDaoConfig.clearIdentityScope();
        deviceNumEntityDaoConfig.clearIdentityScope();
        downloadEntityDaoConfig.clearIdentityScope();
        favoriteDeviceDaoConfig.clearIdentityScope();
        groupDeviceEntityDaoConfig.clearIdentityScope();
        groupingEntityDaoConfig.clearIdentityScope();
        historicalEntityDaoConfig.clearIdentityScope();
        requestPermissionRecordBeanDaoConfig.clearIdentityScope();
        searchDaoConfig.clearIdentityScope();
        uploadImageRecordBeanDaoConfig.clearIdentityScope();
        userPwdEntityDaoConfig.clearIdentityScope();
    }

    public CaptureEntityDao getCaptureEntityDao() {
        return captureEntityDao;
    }

    /**
     * Returns the DAO for DeviceEntity rows in COLLECTION_ENTITY.
     */
    public CollectionEntityDao getCollectionEntityDao() {
        return collectionEntityDao;
    }

    /**
     * Returns the DAO for GroupingRecord rows in CUSTOM_GROUP_ENTITY.
     */
    public CustomGroupEntityDao getCustomGroupEntityDao() {
        return customGroupEntityDao;
    }

    /**
     * Returns the DAO for CollectionRecord rows in DEVICE_NUM_ENTITY.
     */
    public DeviceNumEntityDao getDeviceNumEntityDao() {
        return deviceNumEntityDao;
    }

    /**
     * Returns the DAO for DownloadEntity rows in DOWNLOAD_ENTITY.
     */
    public DownloadEntityDao getDownloadEntityDao() {
        return downloadEntityDao;
    }

    public FavoriteDeviceDao getFavoriteDeviceDao() {
        return favoriteDeviceDao;
    }

    public GroupDeviceEntityDao getGroupDeviceEntityDao() {
        return groupDeviceEntityDao;
    }

    public GroupingEntityDao getGroupingEntityDao() {
        return groupingEntityDao;
    }

    public HistoricalEntityDao getHistoricalEntityDao() {
        return historicalEntityDao;
    }

    public RequestPermissionRecordBeanDao getRequestPermissionRecordBeanDao() {
        return requestPermissionRecordBeanDao;
    }

    public SearchDao getSearchDao() {
        return searchDao;
    }

    public UploadImageRecordBeanDao getUploadImageRecordBeanDao() {
        return uploadImageRecordBeanDao;
    }

    /**
     * Like the other getters, returns the instance built in the constructor, tied to this
     * session's identity scope.
     */
    public UserPwdEntityDao getUserPwdEntityDao() {
        return userPwdEntityDao;
    }
}

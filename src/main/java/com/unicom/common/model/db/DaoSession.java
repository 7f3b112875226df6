/*
 * Builds one DAO per entity on a shared database from the configs DaoMaster registered. Each
 * config is cloned and given its own identity scope of the requested type, then passed to a new
 * DAO along with this session. Each DAO is registered under its entity class so the generic
 * methods of AbstractDaoSession can find it. clear empties every identity scope, and the getters
 * return the same DAO instances for the life of the session.
 */
package com.unicom.common.model.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO per entity, all on the same database.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of DaoMaster's configs; each holds this session's identity scope, which
     * clear empties.
     */
    private final DaoConfig jsonCacheDaoConfig;
    private final DaoConfig liveChannelProgramDaoConfig;
    private final DaoConfig liveVideoDaoConfig;
    private final DaoConfig playVideoRecordDaoConfig;
    private final DaoConfig productDaoConfig;
    private final DaoConfig subscribedVideoDaoConfig;
    private final DaoConfig tvStationCollectionDaoConfig;
    private final DaoConfig userActionRecordDaoConfig;
    private final DaoConfig userLoginActionRecordDaoConfig;
    private final DaoConfig userOrderRecordDaoConfig;
    private final DaoConfig videoDaoConfig;
    private final DaoConfig videoPlayDurationDaoConfig;

    /**
     * One DAO per entity, created once in the constructor and shared by all callers of this
     * session.
     */
    private final JsonCacheDao jsonCacheDao;
    private final LiveChannelProgramDao liveChannelProgramDao;
    private final LiveVideoDao liveVideoDao;
    private final PlayVideoRecordDao playVideoRecordDao;
    private final ProductDao productDao;
    private final SubscribedVideoDao subscribedVideoDao;
    private final TvStationCollectionDao tvStationCollectionDao;
    private final UserActionRecordDao userActionRecordDao;
    private final UserLoginActionRecordDao userLoginActionRecordDao;
    private final UserOrderRecordDao userOrderRecordDao;
    private final VideoDao videoDao;
    private final VideoPlayDurationDao videoPlayDurationDao;

    /**
     * daoConfigMap comes from DaoMaster and must contain all twelve DAO classes used below.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // super(db) makes every DAO of this session run on the same database.
        super(db);

        // Cloning leaves DaoMaster's shared config untouched, so each session gets its own
        // identity scope instead of sharing cached entities with other sessions; if JsonCacheDao
        // was not registered, get returns null and the clone call throws.
        jsonCacheDaoConfig = daoConfigMap.get(JsonCacheDao.class).clone();
        // Session creates an entity cache for this DAO; None leaves it without one, so each load
        // builds new objects.
        jsonCacheDaoConfig.initIdentityScope(type);

        liveChannelProgramDaoConfig = daoConfigMap.get(LiveChannelProgramDao.class).clone();
        liveChannelProgramDaoConfig.initIdentityScope(type);

        liveVideoDaoConfig = daoConfigMap.get(LiveVideoDao.class).clone();
        liveVideoDaoConfig.initIdentityScope(type);

        playVideoRecordDaoConfig = daoConfigMap.get(PlayVideoRecordDao.class).clone();
        playVideoRecordDaoConfig.initIdentityScope(type);

        productDaoConfig = daoConfigMap.get(ProductDao.class).clone();
        productDaoConfig.initIdentityScope(type);

        subscribedVideoDaoConfig = daoConfigMap.get(SubscribedVideoDao.class).clone();
        subscribedVideoDaoConfig.initIdentityScope(type);

        tvStationCollectionDaoConfig = daoConfigMap.get(TvStationCollectionDao.class).clone();
        tvStationCollectionDaoConfig.initIdentityScope(type);

        userActionRecordDaoConfig = daoConfigMap.get(UserActionRecordDao.class).clone();
        userActionRecordDaoConfig.initIdentityScope(type);

        userLoginActionRecordDaoConfig = daoConfigMap.get(UserLoginActionRecordDao.class).clone();
        userLoginActionRecordDaoConfig.initIdentityScope(type);

        userOrderRecordDaoConfig = daoConfigMap.get(UserOrderRecordDao.class).clone();
        userOrderRecordDaoConfig.initIdentityScope(type);

        videoDaoConfig = daoConfigMap.get(VideoDao.class).clone();
        videoDaoConfig.initIdentityScope(type);

        videoPlayDurationDaoConfig = daoConfigMap.get(VideoPlayDurationDao.class).clone();
        videoPlayDurationDaoConfig.initIdentityScope(type);

        // The DAOs are made only after every config carries its identity scope, and each DAO gets
        // this session as its owner.
        jsonCacheDao = new JsonCacheDao(jsonCacheDaoConfig, this);
        liveChannelProgramDao = new LiveChannelProgramDao(liveChannelProgramDaoConfig, this);
        liveVideoDao = new LiveVideoDao(liveVideoDaoConfig, this);
        playVideoRecordDao = new PlayVideoRecordDao(playVideoRecordDaoConfig, this);
        productDao = new ProductDao(productDaoConfig, this);
        subscribedVideoDao = new SubscribedVideoDao(subscribedVideoDaoConfig, this);
        tvStationCollectionDao = new TvStationCollectionDao(tvStationCollectionDaoConfig, this);
        userActionRecordDao = new UserActionRecordDao(userActionRecordDaoConfig, this);
        userLoginActionRecordDao = new UserLoginActionRecordDao(userLoginActionRecordDaoConfig, this);
        userOrderRecordDao = new UserOrderRecordDao(userOrderRecordDaoConfig, this);
        videoDao = new VideoDao(videoDaoConfig, this);
        videoPlayDurationDao = new VideoPlayDurationDao(videoPlayDurationDaoConfig, this);

        // Registration maps an entity class to its DAO, so generic session calls such as
        // insert(entity) or load(Class, key) find the right DAO; those calls fail for an entity
        // class that is not registered.
        registerDao(JsonCache.class, jsonCacheDao);
        registerDao(LiveChannelProgram.class, liveChannelProgramDao);
        registerDao(LiveVideo.class, liveVideoDao);
        registerDao(PlayVideoRecord.class, playVideoRecordDao);
        registerDao(Product.class, productDao);
        registerDao(SubscribedVideo.class, subscribedVideoDao);
        registerDao(TvStationCollection.class, tvStationCollectionDao);
        registerDao(UserActionRecord.class, userActionRecordDao);
        registerDao(UserLoginActionRecord.class, userLoginActionRecordDao);
        registerDao(UserOrderRecord.class, userOrderRecordDao);
        registerDao(Video.class, videoDao);
        registerDao(VideoPlayDuration.class, videoPlayDurationDao);
    }

    /**
     * Empties every DAO's identity scope, so later loads read fresh rows instead of returning
     * cached objects; the database itself is not changed.
     */
    public void clear() {
        jsonCacheDaoConfig.clearIdentityScope();
        liveChannelProgramDaoConfig.clearIdentityScope();
        liveVideoDaoConfig.clearIdentityScope();
        playVideoRecordDaoConfig.clearIdentityScope();
        productDaoConfig.clearIdentityScope();
        subscribedVideoDaoConfig.clearIdentityScope();
        tvStationCollectionDaoConfig.clearIdentityScope();
        userActionRecordDaoConfig.clearIdentityScope();
        userLoginActionRecordDaoConfig.clearIdentityScope();
        userOrderRecordDaoConfig.clearIdentityScope();
        videoDaoConfig.clearIdentityScope();
        videoPlayDurationDaoConfig.clearIdentityScope();
    }

    /**
     * The getters return the instances created in the constructor and never build new ones.
     */
    public JsonCacheDao getJsonCacheDao() {
        return jsonCacheDao;
    }

    public LiveChannelProgramDao getLiveChannelProgramDao() {
        return liveChannelProgramDao;
    }

    public LiveVideoDao getLiveVideoDao() {
        return liveVideoDao;
    }

    public PlayVideoRecordDao getPlayVideoRecordDao() {
        return playVideoRecordDao;
    }

    public ProductDao getProductDao() {
        return productDao;
    }

    public SubscribedVideoDao getSubscribedVideoDao() {
        return subscribedVideoDao;
    }

    public TvStationCollectionDao getTvStationCollectionDao() {
        return tvStationCollectionDao;
    }

    public UserActionRecordDao getUserActionRecordDao() {
        return userActionRecordDao;
    }

    public UserLoginActionRecordDao getUserLoginActionRecordDao() {
        return userLoginActionRecordDao;
    }

    public UserOrderRecordDao getUserOrderRecordDao() {
        return userOrderRecordDao;
    }

    public VideoDao getVideoDao() {
        return videoDao;
    }

    public VideoPlayDurationDao getVideoPlayDurationDao() {
        return videoPlayDurationDao;
    }

}

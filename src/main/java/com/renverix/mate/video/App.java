/*
 * Sets up process-wide services once, when the process starts, and exposes them statically: a
 * main-thread Handler, a shared token string, and a greenDAO session over video.db. All three DAO
 * getters go through that one session. onCreate opens the database first, then initialises the
 * utility library, stamps the launch time and starts file logging. It then sets up screen scaling,
 * the crash handler and the update checker. The static instance and handler are set at the top of
 * onCreate, so code reached after it sees them non-null.
 */
package com.renverix.mate.video;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.renverix.mate.video.ui.activity.login.SplashActivity;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.ScreenAutoSize;
import com.renverix.mate.video.utils.crash.CaocConfig;
import com.renverix.mate.video.utils.crash.CustomActivityOnCrash;
import com.renverix.mate.video.utils.log.FileLogger;
import com.renverix.mate.video.utils.log.LogConfig;
import com.renverix.mate.video.utils.log.LogManager;
import com.renverix.mate.video.widget.XUpdate.OKHttpUpdateHttpService;
import com.xuexiang.xupdate.XUpdate;

import com.renverix.mate.video.db.gen.CollectionEntityDao;
import com.renverix.mate.video.db.gen.DaoMaster;
import com.renverix.mate.video.db.gen.DaoSession;
import com.renverix.mate.video.db.gen.GroupingEntityDao;
import com.renverix.mate.video.db.gen.UserPwdEntityDao;

/**
 * The application: holds the instance, a main-thread Handler, the city of the last location fix
 * (token) and the greenDAO session over the local database.
 */
public class App extends Application {

    /** File name of the local database, in the app's databases folder. */
    public static final String DB_NAME = "video.db";

    /**
     * Set in onCreate; null until the platform creates and starts the Application.
     */
    private static App instance;
    private static Handler mainHandler;
    private static String token;

    /**
     * Null until initDatabase runs; every DAO getter below reads through it, so calling them
     * earlier throws a NullPointerException.
     */
    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainHandler = new Handler(Looper.getMainLooper());
        initDatabase();
        // Must come before SPUtils is used on the next line, since SPUtils works from the context
        // Utils.init stores.
        Utils.init(this);
        // SplashActivity reports the start-up time from this stamp.
        SPUtils.getInstance().put("luanchtime", System.currentTimeMillis());
        initLog();
        ScreenAutoSize.initAdapter(this, 360);
        CaocConfig crashConfig = new CaocConfig();
        crashConfig.setRestartActivityClass(SplashActivity.class);
        CustomActivityOnCrash.install(this, crashConfig);
        XUpdate.get().setIUpdateHttpService(new OKHttpUpdateHttpService()).init(this);
    }

    /**
     * 日志写入 AppConfig.visualDir/yyyy-MM-dd.txt，保留7天
     */
    private void initLog() {
        // Retention is 7 × 24 × 3600 × 1000 = 604,800,000 ms, which is seven days; the 7L literal
        // makes the whole product a long.
        LogManager.init(new LogConfig() {
        }, FileLogger.getInstance(AppConfig.visualDir, 7L * 24 * 3600 * 1000, false));
    }

    private void initDatabase() {
        // DevOpenHelper is greenDAO's development helper: it drops and recreates all tables when
        // the schema version rises, so stored rows do not survive a schema upgrade.
        DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(this, DB_NAME);
        // getWritableDb opens or creates video.db on the calling thread, here the main thread
        // during start-up.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static App getInstance() {
        return instance;
    }

    public static Handler getMainHandler() {
        // Created lazily as well, so a caller that runs before onCreate still gets a Handler bound
        // to the main looper.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static String getToken() {
        // Plain static field: it returns whatever setToken stored last, or null before the first
        // call.
        return token;
    }

    public static void setToken(String token) {
        App.token = token;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * These getters share the single session, so they also share its identity scope and cached
     * entities.
     */
    public CollectionEntityDao getCollectionEntityDao() {
        return daoSession.getCollectionEntityDao();
    }

    public GroupingEntityDao getGroupingEntityDao() {
        return daoSession.getGroupingEntityDao();
    }

    public UserPwdEntityDao getUserPwdEntityDao() {
        return daoSession.getUserPwdEntityDao();
    }
}

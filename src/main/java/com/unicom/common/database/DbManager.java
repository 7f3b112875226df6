/*
 * Opens the app's greenDAO database and hands out sessions over it. init picks a plain file in
 * debug builds and an encrypted one otherwise, keyed by EncryptParams.getDBInfo(). getDaoSession
 * lazily builds one shared session on that database, and createSession builds a new one on each
 * call. init must run before getDatabase or either session method, because until then the database
 * field is null. The inner open helper redirects the debug file to an external folder when that
 * folder is writable, and on upgrades from schema 41 or 42 it passes the eleven listed DAO classes
 * to b_2.a.
 */
package com.unicom.common.database;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.c.b.a.a.b_2;
import com.unicom.common.encrypt.EncryptParams;
import com.unicom.common.model.db.DaoMaster;
import com.unicom.common.model.db.DaoSession;
import com.unicom.common.model.db.JsonCacheDao;
import com.unicom.common.model.db.LiveChannelProgramDao;
import com.unicom.common.model.db.LiveVideoDao;
import com.unicom.common.model.db.PlayVideoRecordDao;
import com.unicom.common.model.db.ProductDao;
import com.unicom.common.model.db.SubscribedVideoDao;
import com.unicom.common.model.db.TvStationCollectionDao;
import com.unicom.common.model.db.UserActionRecordDao;
import com.unicom.common.model.db.UserOrderRecordDao;
import com.unicom.common.model.db.VideoDao;
import com.unicom.common.model.db.VideoPlayDurationDao;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.utils.StorageManageUtils;

import java.io.File;

import org.greenrobot.greendao.database.Database;

public class DbManager {

    private static final String UNENCRYPTED_DB_NAME = "woshipin.db";
    private static final String ENCRYPTED_DB_NAME = "woshipin-encrypted.db";

    private static DbManager instance = null;
    /**
     * Resolved once when the class loads; the debug path override uses it only if the folder
     * exists and is writable.
     */
    public static final String dbFolder = StorageManageUtils.getFileFolder("db");

    /**
     * The shared session, built on the first getDaoSession call and tied to whatever database was
     * open at that moment.
     */
    private DaoSession daoSession;
    private final String tag = DbManager.class.getSimpleName();

    /**
     * Null until init runs; getDatabase returns it as is, and both session methods build on it.
     */
    private Database database;

    private DbManager() {}

    public void init(Context context) {
        // b_2.a takes the debug flag before the helper opens the file, so any upgrade run during
        // the open already sees it.
        b_2.a = LogUtils.isDebug;
        // Debug and release builds use different file names, so switching build type opens a
        // separate database instead of reading a plain file with a key or the reverse.
        DbOpenHelper helper = new DbOpenHelper(context, LogUtils.isDebug ? UNENCRYPTED_DB_NAME : ENCRYPTED_DB_NAME, null);
        database =  LogUtils.isDebug ? helper.getWritableDb() : helper.getEncryptedWritableDb(EncryptParams.getDBInfo());
        // The shared session belongs to the database opened here.
        daoSession = null;
    }

    /**
     * Lazily creates the singleton; the instance holds no database until init is called on it.
     */
    public static DbManager getInstance() {
        if (instance == null) {
            synchronized (DbManager.class) {
                instance = new DbManager();
            }
        }
        return instance;
    }

    public Database getDatabase() {
        return database;
    }

    /**
     * Every caller gets the same session and so the same DAO instances. After init nulls the
     * field, the next call builds a session over the newly opened database.
     */
    public DaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession = new DaoMaster(database).newSession();
        }
        return daoSession;
    }

    /**
     * Builds a new session on each call, separate from the shared one, so entities loaded through
     * it do not go through the shared session.
     */
    public DaoSession createSession() {
        return new DaoMaster(database).newSession();
    }

    /**
     * Open helper whose context wrapper decides where the database file lives, and which also
     * handles schema upgrades.
     */
    class DbOpenHelper extends DaoMaster.OpenHelper {

        public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(new ContextWrapper(context){
                // 调试模式下，外部db目录存在且可写时，数据库放在该目录
                @Override
                public File getDatabasePath(String name) {
                    // Example: in a debug build where dbFolder exists and is writable, the name
                    // resolves to a file in that folder. If the folder is missing or read-only, or
                    // in a release build, the context's normal database path is used.
                    if (LogUtils.isDebug) {
                        File pathFile = new File(dbFolder);
                        if (!pathFile.exists() || !pathFile.canWrite()) {
                            return super.getDatabasePath(name);
                        } else {
                            return new File(dbFolder, name);
                        }
                    } else {
                        return super.getDatabasePath(name);
                    }
                }
                @Override
                public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
                    // Both open overloads ignore mode, factory and error handler and open the file
                    // at getDatabasePath, so the debug redirect also applies when the helper opens
                    // the database by name.
                    return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
                }
                @Override
                public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
                                                           DatabaseErrorHandler errorHandler) {
                    return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
                }
            }, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (oldVersion == newVersion) {
                LogUtils.debug("onUpgrade", "数据库是最新版本" + oldVersion + "，不需要升级");
            } else {
                // Example: upgrading from 42 to a newer version passes the database and the eleven
                // DAO classes to b_2.a, while upgrading from 40 or 43 does nothing. Case 41 falls
                // through into 42, and 42 falls into the default break.
                switch (oldVersion) {
                    // 从版本41、42升级时迁移所有表
                    case 41:
                    case 42:
                        b_2.a(db, JsonCacheDao.class, LiveChannelProgramDao.class,
                                LiveVideoDao.class, PlayVideoRecordDao.class, ProductDao.class, SubscribedVideoDao.class,
                                TvStationCollectionDao.class, UserActionRecordDao.class, UserOrderRecordDao.class,
                                VideoDao.class, VideoPlayDurationDao.class);
                    default:
                        break;
                }
            }
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // 加密数据库走此入口，从版本41、42升级时同样迁移所有表
            if (oldVersion != newVersion && (oldVersion == 41 || oldVersion == 42)) {
                b_2.a(db, JsonCacheDao.class, LiveChannelProgramDao.class,
                        LiveVideoDao.class, PlayVideoRecordDao.class, ProductDao.class, SubscribedVideoDao.class,
                        TvStationCollectionDao.class, UserActionRecordDao.class, UserOrderRecordDao.class,
                        VideoDao.class, VideoPlayDurationDao.class);
            }
        }
    }

    /**
     * Open helper built on the plain context, so the debug path redirect does not apply to it. Its
     * upgrade hook only logs the version pair and changes no tables.
     */
    class LogUpgradeHelper extends DaoMaster.OpenHelper {
        public LogUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory){
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            if (oldVersion == newVersion) {
                LogUtils.debug("onUpgrade", "数据库是最新版本" + oldVersion + "，不需要升级");
            } else {
                LogUtils.debug("onUpgrade", "数据库从版本" + oldVersion + "升级到版本" + newVersion);
            }
        }
    }

}

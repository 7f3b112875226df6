/*
 * Maps Video objects to rows of the VIDEO SQLite table through greenDAO's AbstractDao, keyed by a
 * Long id. The Properties list, the CREATE TABLE statement, both bindValues overloads and both
 * readEntity methods share one column order: a property with ordinal n is read from cursor column
 * offset + n and bound as statement parameter n + 1. Reordering, adding or removing a column
 * therefore means changing all five together. When inserting, the base class fills a statement
 * with bindValues and then hands the new row id to updateKeyAfterInsert. When loading, it reads
 * rows back through readKey and readEntity.
 */
package com.unicom.common.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Video is the entity type and Long the key type. The key stays null until the row is inserted,
 * because the _id column is filled by SQLite's AUTOINCREMENT.
 */
public class VideoDao extends AbstractDao<Video, Long> {
    
    /**
     * createTable and dropTable write the quoted name VIDEO literally instead of reading this
     * constant, so renaming the table means editing all three places.
     */
    public static final String TABLENAME = "VIDEO";

    /**
     * Column metadata used for building queries. Each Property holds its ordinal, Java type, field
     * name, primary-key flag and column name. Only Id is flagged as primary key, and it maps to
     * the _id column. The ordinals must equal the column positions in createTable and the offsets
     * in readEntity.
     */
    public static class Properties {
        /**
         * Ordinal 0, so readKey and readEntity read the key at cursor column offset + 0, and
         * bindValues binds it as parameter 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Description = new Property(1, String.class, "description", false, "DESCRIPTION");
        /**
         * Stored as TEXT, so the time is kept and compared as a plain string, as is ValidTime.
         */
        public final static Property OnlineTime = new Property(2, String.class, "onlineTime", false, "ONLINE_TIME");
        public final static Property Sort = new Property(3, String.class, "sort", false, "SORT");
        public final static Property ColumnId = new Property(4, String.class, "columnId", false, "COLUMN_ID");
        public final static Property ColumnName = new Property(5, String.class, "columnName", false, "COLUMN_NAME");
        /**
         * The only boolean property. It is stored as INTEGER NOT NULL: true is written as 1, and
         * any non-zero stored value reads back as true.
         */
        public final static Property HasProgram = new Property(6, boolean.class, "hasProgram", false, "HAS_PROGRAM");
        public final static Property ScreenUrl = new Property(7, String.class, "screenUrl", false, "SCREEN_URL");
        public final static Property ScreenShotUrl = new Property(8, String.class, "screenShotUrl", false, "SCREEN_SHOT_URL");
        public final static Property Logo = new Property(9, String.class, "logo", false, "LOGO");
        public final static Property EpisodeId = new Property(10, String.class, "episodeId", false, "EPISODE_ID");
        /**
         * The int properties (this one, EpsoideNum, GoToWhere, PageStyle and ActionStatus) map to
         * NOT NULL columns and are always bound, never skipped.
         */
        public final static Property Watchs = new Property(11, int.class, "watchs", false, "WATCHS");
        public final static Property EpsoideNum = new Property(12, int.class, "epsoideNum", false, "EPSOIDE_NUM");
        public final static Property Cp = new Property(13, String.class, "cp", false, "CP");
        public final static Property CpCode = new Property(14, String.class, "cpCode", false, "CP_CODE");
        public final static Property GoToWhere = new Property(15, int.class, "goToWhere", false, "GO_TO_WHERE");
        public final static Property H5 = new Property(16, String.class, "h5", false, "H5");
        public final static Property PageStyle = new Property(17, int.class, "pageStyle", false, "PAGE_STYLE");
        public final static Property ActionStatus = new Property(18, int.class, "actionStatus", false, "ACTION_STATUS");
        public final static Property VideoUrl = new Property(19, String.class, "videoUrl", false, "VIDEO_URL");
        /**
         * Cid is the only String property whose column is NOT NULL. Its ordinal of 20 makes it
         * bind parameter 21.
         */
        public final static Property Cid = new Property(20, String.class, "cid", false, "CID");
        public final static Property VideoName = new Property(21, String.class, "videoName", false, "VIDEO_NAME");
        public final static Property Tid = new Property(22, String.class, "tid", false, "TID");
        public final static Property SuperCid = new Property(23, String.class, "superCid", false, "SUPER_CID");
        public final static Property PlayType = new Property(24, String.class, "playType", false, "PLAY_TYPE");
        public final static Property ContentType = new Property(25, String.class, "contentType", false, "CONTENT_TYPE");
        public final static Property BusinessType = new Property(26, String.class, "businessType", false, "BUSINESS_TYPE");
        public final static Property Idflag = new Property(27, String.class, "idflag", false, "IDFLAG");
        public final static Property TimeShitCode = new Property(28, String.class, "timeShitCode", false, "TIME_SHIT_CODE");
        public final static Property VideoType = new Property(29, String.class, "videoType", false, "VIDEO_TYPE");
        public final static Property VideoFormat = new Property(30, String.class, "videoFormat", false, "VIDEO_FORMAT");
        public final static Property ContentServiceIDs = new Property(31, String.class, "contentServiceIDs", false, "CONTENT_SERVICE_IDS");
        public final static Property FreeServiceIDs = new Property(32, String.class, "freeServiceIDs", false, "FREE_SERVICE_IDS");
        public final static Property CornerMark = new Property(33, String.class, "cornerMark", false, "CORNER_MARK");
        public final static Property VipCornerMark = new Property(34, String.class, "vipCornerMark", false, "VIP_CORNER_MARK");
        /**
         * The last ordinal is 35, so one row spans 36 columns and bindValues uses parameters 1
         * through 36.
         */
        public final static Property ValidTime = new Property(35, String.class, "validTime", false, "VALID_TIME");
    };


    /**
     * Constructor used when no session is supplied; all setup comes from config.
     */
    public VideoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the constructor above, but it also hands daoSession to the base class.
     */
    public VideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Empty unless ifNotExists is set. The plain form fails when the table already exists,
        // while the IF NOT EXISTS form leaves an existing table untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here fixes the positions that readEntity reads as offset + ordinal.
        // Because _id is AUTOINCREMENT, an insert with no bound id gets a new row id that is not
        // reused. Apart from _id, only HAS_PROGRAM, WATCHS, EPSOIDE_NUM, GO_TO_WHERE, PAGE_STYLE,
        // ACTION_STATUS and CID are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DESCRIPTION\" TEXT," + // 1: description
                "\"ONLINE_TIME\" TEXT," + // 2: onlineTime
                "\"SORT\" TEXT," + // 3: sort
                "\"COLUMN_ID\" TEXT," + // 4: columnId
                "\"COLUMN_NAME\" TEXT," + // 5: columnName
                "\"HAS_PROGRAM\" INTEGER NOT NULL ," + // 6: hasProgram
                "\"SCREEN_URL\" TEXT," + // 7: screenUrl
                "\"SCREEN_SHOT_URL\" TEXT," + // 8: screenShotUrl
                "\"LOGO\" TEXT," + // 9: logo
                "\"EPISODE_ID\" TEXT," + // 10: episodeId
                "\"WATCHS\" INTEGER NOT NULL ," + // 11: watchs
                "\"EPSOIDE_NUM\" INTEGER NOT NULL ," + // 12: epsoideNum
                "\"CP\" TEXT," + // 13: cp
                "\"CP_CODE\" TEXT," + // 14: cpCode
                "\"GO_TO_WHERE\" INTEGER NOT NULL ," + // 15: goToWhere
                "\"H5\" TEXT," + // 16: h5
                "\"PAGE_STYLE\" INTEGER NOT NULL ," + // 17: pageStyle
                "\"ACTION_STATUS\" INTEGER NOT NULL ," + // 18: actionStatus
                "\"VIDEO_URL\" TEXT," + // 19: videoUrl
                "\"CID\" TEXT NOT NULL ," + // 20: cid
                "\"VIDEO_NAME\" TEXT," + // 21: videoName
                "\"TID\" TEXT," + // 22: tid
                "\"SUPER_CID\" TEXT," + // 23: superCid
                "\"PLAY_TYPE\" TEXT," + // 24: playType
                "\"CONTENT_TYPE\" TEXT," + // 25: contentType
                "\"BUSINESS_TYPE\" TEXT," + // 26: businessType
                "\"IDFLAG\" TEXT," + // 27: idflag
                "\"TIME_SHIT_CODE\" TEXT," + // 28: timeShitCode
                "\"VIDEO_TYPE\" TEXT," + // 29: videoType
                "\"VIDEO_FORMAT\" TEXT," + // 30: videoFormat
                "\"CONTENT_SERVICE_IDS\" TEXT," + // 31: contentServiceIDs
                "\"FREE_SERVICE_IDS\" TEXT," + // 32: freeServiceIDs
                "\"CORNER_MARK\" TEXT," + // 33: cornerMark
                "\"VIP_CORNER_MARK\" TEXT," + // 34: vipCornerMark
                "\"VALID_TIME\" TEXT);"); // 35: validTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail; with true,
        // it is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO\"";
        db.execSQL(sql);
    }

    /**
     * Fills a greenDAO DatabaseStatement from entity. Each parameter number is the Property
     * ordinal plus one: description (ordinal 1) is parameter 2, and validTime (ordinal 35) is
     * parameter 36. It must stay identical to the SQLiteStatement overload below.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Video entity) {
        // Statements can be reused for many entities, and SQLite keeps bindings until they are
        // cleared. Without this step, a null field skipped below would keep the previous entity's
        // value instead of becoming NULL.
        stmt.clearBindings();
 
        // A null id is left unbound, which SQLite treats as NULL, so the AUTOINCREMENT column
        // assigns a fresh id. A non-null id targets that exact row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Nullable String fields all follow this pattern: they are bound only when non-null and
        // otherwise stay NULL.
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(2, description);
        }
 
        String onlineTime = entity.getOnlineTime();
        if (onlineTime != null) {
            stmt.bindString(3, onlineTime);
        }
 
        String sort = entity.getSort();
        if (sort != null) {
            stmt.bindString(4, sort);
        }
 
        String columnId = entity.getColumnId();
        if (columnId != null) {
            stmt.bindString(5, columnId);
        }
 
        String columnName = entity.getColumnName();
        if (columnName != null) {
            stmt.bindString(6, columnName);
        }
        // Booleans are stored as 1 or 0, matching the getShort(...) != 0 read in readEntity.
        stmt.bindLong(7, entity.getHasProgram() ? 1L: 0L);
 
        String screenUrl = entity.getScreenUrl();
        if (screenUrl != null) {
            stmt.bindString(8, screenUrl);
        }
 
        String screenShotUrl = entity.getScreenShotUrl();
        if (screenShotUrl != null) {
            stmt.bindString(9, screenShotUrl);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(10, logo);
        }
 
        String episodeId = entity.getEpisodeId();
        if (episodeId != null) {
            stmt.bindString(11, episodeId);
        }
        // Primitive ints cannot be null and go to NOT NULL columns, so they are bound
        // unconditionally. The same holds for goToWhere, pageStyle and actionStatus below.
        stmt.bindLong(12, entity.getWatchs());
        stmt.bindLong(13, entity.getEpsoideNum());
 
        String cp = entity.getCp();
        if (cp != null) {
            stmt.bindString(14, cp);
        }
 
        String cpCode = entity.getCpCode();
        if (cpCode != null) {
            stmt.bindString(15, cpCode);
        }
        stmt.bindLong(16, entity.getGoToWhere());
 
        String h5 = entity.getH5();
        if (h5 != null) {
            stmt.bindString(17, h5);
        }
        stmt.bindLong(18, entity.getPageStyle());
        stmt.bindLong(19, entity.getActionStatus());
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(20, videoUrl);
        }
        // cid has no null check, which matches its NOT NULL column. Callers must give the entity a
        // non-null cid before it is written.
        stmt.bindString(21, entity.getCid());
 
        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(22, videoName);
        }
 
        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(23, tid);
        }
 
        String superCid = entity.getSuperCid();
        if (superCid != null) {
            stmt.bindString(24, superCid);
        }
 
        String playType = entity.getPlayType();
        if (playType != null) {
            stmt.bindString(25, playType);
        }
 
        String contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindString(26, contentType);
        }
 
        String businessType = entity.getBusinessType();
        if (businessType != null) {
            stmt.bindString(27, businessType);
        }
 
        String idflag = entity.getIdflag();
        if (idflag != null) {
            stmt.bindString(28, idflag);
        }
 
        String timeShitCode = entity.getTimeShitCode();
        if (timeShitCode != null) {
            stmt.bindString(29, timeShitCode);
        }
 
        String videoType = entity.getVideoType();
        if (videoType != null) {
            stmt.bindString(30, videoType);
        }
 
        String videoFormat = entity.getVideoFormat();
        if (videoFormat != null) {
            stmt.bindString(31, videoFormat);
        }
 
        String contentServiceIDs = entity.getContentServiceIDs();
        if (contentServiceIDs != null) {
            stmt.bindString(32, contentServiceIDs);
        }
 
        String freeServiceIDs = entity.getFreeServiceIDs();
        if (freeServiceIDs != null) {
            stmt.bindString(33, freeServiceIDs);
        }
 
        String cornerMark = entity.getCornerMark();
        if (cornerMark != null) {
            stmt.bindString(34, cornerMark);
        }
 
        String vipCornerMark = entity.getVipCornerMark();
        if (vipCornerMark != null) {
            stmt.bindString(35, vipCornerMark);
        }
 
        String validTime = entity.getValidTime();
        if (validTime != null) {
            stmt.bindString(36, validTime);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement. The two
     * must be kept in step, column for column.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Video entity) {
        // Cleared for the same reason as in the other overload: a reused statement keeps its old
        // bindings.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(2, description);
        }
 
        String onlineTime = entity.getOnlineTime();
        if (onlineTime != null) {
            stmt.bindString(3, onlineTime);
        }
 
        String sort = entity.getSort();
        if (sort != null) {
            stmt.bindString(4, sort);
        }
 
        String columnId = entity.getColumnId();
        if (columnId != null) {
            stmt.bindString(5, columnId);
        }
 
        String columnName = entity.getColumnName();
        if (columnName != null) {
            stmt.bindString(6, columnName);
        }
        // Written as 1 or 0, exactly as in the other overload.
        stmt.bindLong(7, entity.getHasProgram() ? 1L: 0L);
 
        String screenUrl = entity.getScreenUrl();
        if (screenUrl != null) {
            stmt.bindString(8, screenUrl);
        }
 
        String screenShotUrl = entity.getScreenShotUrl();
        if (screenShotUrl != null) {
            stmt.bindString(9, screenShotUrl);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(10, logo);
        }
 
        String episodeId = entity.getEpisodeId();
        if (episodeId != null) {
            stmt.bindString(11, episodeId);
        }
        stmt.bindLong(12, entity.getWatchs());
        stmt.bindLong(13, entity.getEpsoideNum());
 
        String cp = entity.getCp();
        if (cp != null) {
            stmt.bindString(14, cp);
        }
 
        String cpCode = entity.getCpCode();
        if (cpCode != null) {
            stmt.bindString(15, cpCode);
        }
        stmt.bindLong(16, entity.getGoToWhere());
 
        String h5 = entity.getH5();
        if (h5 != null) {
            stmt.bindString(17, h5);
        }
        stmt.bindLong(18, entity.getPageStyle());
        stmt.bindLong(19, entity.getActionStatus());
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(20, videoUrl);
        }
        // Bound without a null check here too, so cid must be non-null.
        stmt.bindString(21, entity.getCid());
 
        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(22, videoName);
        }
 
        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(23, tid);
        }
 
        String superCid = entity.getSuperCid();
        if (superCid != null) {
            stmt.bindString(24, superCid);
        }
 
        String playType = entity.getPlayType();
        if (playType != null) {
            stmt.bindString(25, playType);
        }
 
        String contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindString(26, contentType);
        }
 
        String businessType = entity.getBusinessType();
        if (businessType != null) {
            stmt.bindString(27, businessType);
        }
 
        String idflag = entity.getIdflag();
        if (idflag != null) {
            stmt.bindString(28, idflag);
        }
 
        String timeShitCode = entity.getTimeShitCode();
        if (timeShitCode != null) {
            stmt.bindString(29, timeShitCode);
        }
 
        String videoType = entity.getVideoType();
        if (videoType != null) {
            stmt.bindString(30, videoType);
        }
 
        String videoFormat = entity.getVideoFormat();
        if (videoFormat != null) {
            stmt.bindString(31, videoFormat);
        }
 
        String contentServiceIDs = entity.getContentServiceIDs();
        if (contentServiceIDs != null) {
            stmt.bindString(32, contentServiceIDs);
        }
 
        String freeServiceIDs = entity.getFreeServiceIDs();
        if (freeServiceIDs != null) {
            stmt.bindString(33, freeServiceIDs);
        }
 
        String cornerMark = entity.getCornerMark();
        if (cornerMark != null) {
            stmt.bindString(34, cornerMark);
        }
 
        String vipCornerMark = entity.getVipCornerMark();
        if (vipCornerMark != null) {
            stmt.bindString(35, vipCornerMark);
        }
 
        String validTime = entity.getValidTime();
        if (validTime != null) {
            stmt.bindString(36, validTime);
        }
    }

    /**
     * Reads only the primary key, from the first column of this entity's block at offset. It
     * returns null when that _id is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Video readEntity(Cursor cursor, int offset) {
        // Builds a new Video through its all-arguments constructor, whose parameter order must
        // follow the ordinals. offset is the cursor column where this entity's columns begin: with
        // offset 0, cid comes from column 20, and with offset 10, from column 30. Nullable columns
        // are checked with isNull so they map to null rather than a default value. NOT NULL
        // columns are read directly.
        Video entity = new Video( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // description
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // onlineTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sort
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // columnId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // columnName
            cursor.getShort(offset + 6) != 0, // hasProgram
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // screenUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // screenShotUrl
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // logo
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // episodeId
            cursor.getInt(offset + 11), // watchs
            cursor.getInt(offset + 12), // epsoideNum
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // cp
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // cpCode
            cursor.getInt(offset + 15), // goToWhere
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // h5
            cursor.getInt(offset + 17), // pageStyle
            cursor.getInt(offset + 18), // actionStatus
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // videoUrl
            cursor.getString(offset + 20), // cid
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // videoName
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // tid
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // superCid
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // playType
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // contentType
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // businessType
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // idflag
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // timeShitCode
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // videoType
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // videoFormat
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // contentServiceIDs
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // freeServiceIDs
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // cornerMark
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // vipCornerMark
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35) // validTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Video entity, int offset) {
        // Overwrites every field of an existing entity from the current row. It uses the same
        // offsets as the constructor-based readEntity above, so the two must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDescription(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOnlineTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSort(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setColumnId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setColumnName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // A stored 0 reads as false; any other value reads as true.
        entity.setHasProgram(cursor.getShort(offset + 6) != 0);
        entity.setScreenUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setScreenShotUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLogo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setEpisodeId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // Read without isNull because WATCHS is NOT NULL; the same applies to the other int
        // columns below.
        entity.setWatchs(cursor.getInt(offset + 11));
        entity.setEpsoideNum(cursor.getInt(offset + 12));
        entity.setCp(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCpCode(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setGoToWhere(cursor.getInt(offset + 15));
        entity.setH5(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPageStyle(cursor.getInt(offset + 17));
        entity.setActionStatus(cursor.getInt(offset + 18));
        entity.setVideoUrl(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        // No isNull check because the CID column is NOT NULL.
        entity.setCid(cursor.getString(offset + 20));
        entity.setVideoName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setTid(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setSuperCid(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setPlayType(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setContentType(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setBusinessType(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setIdflag(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setTimeShitCode(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setVideoType(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setVideoFormat(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setContentServiceIDs(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setFreeServiceIDs(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setCornerMark(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setVipCornerMark(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setValidTime(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Video entity, long rowId) {
        // The base class calls this after an insert, passing the row id SQLite assigned. For
        // example, if SQLite assigns 8, the entity's id becomes 8 and 8 is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Video entity) {
        // A null entity yields a null key instead of throwing. Otherwise the id is returned, which
        // is still null for an entity that has not been inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Video entity) {
        // True only once an id is set, either by the caller or by updateKeyAfterInsert after an
        // insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Always true. It tells the base class that Video instances can be changed after creation
        // through their setters, as readEntity(Cursor, Video, int) and updateKeyAfterInsert do.
        return true;
    }
    
}

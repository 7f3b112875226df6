/*
 * Maps LiveVideo objects to rows of the LIVE_VIDEO SQLite table through greenDAO's AbstractDao,
 * keyed by a Long. The table has 35 columns. One position scheme ties them together: the property
 * with ordinal N is the Nth column in the CREATE TABLE statement, is bound at parameter index N+1
 * in bindValues, and is read from cursor column offset+N in readKey and readEntity. Writes go from
 * the entity through bindValues into a prepared statement, and reads go from a cursor through
 * readEntity. After an insert, the base class passes the new row id to updateKeyAfterInsert.
 * createTable has to run before any read or write, and a change to any column must be made in
 * every one of these places at the same position.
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
 * DAO for table "LIVE_VIDEO".
 */
public class LiveVideoDao extends AbstractDao<LiveVideo, Long> {

    /**
     * Table name as it appears, quoted, in createTable and dropTable; being public, query code
     * outside the DAO can use it instead of a literal.
     */
    public static final String TABLENAME = "LIVE_VIDEO";

    /**
     * Properties of entity LiveVideo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property flagged as primary key (fourth argument true), and it
         * maps to column _id rather than an upper-case name. It is a boxed Long so a new entity
         * can carry null and let SQLite assign the key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Column names are the property names in upper snake case, for example screenShotUrl
         * becomes SCREEN_SHOT_URL. These are the names that QueryBuilder conditions and raw SQL
         * must use.
         */
        public final static Property Mobile = new Property(1, String.class, "mobile", false, "MOBILE");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        /**
         * onlineTime, like sort and validTime, is a String property stored in a TEXT column, so
         * ordering or comparing by it in SQL is textual rather than numeric.
         */
        public final static Property OnlineTime = new Property(3, String.class, "onlineTime", false, "ONLINE_TIME");
        public final static Property Sort = new Property(4, String.class, "sort", false, "SORT");
        public final static Property ColumnId = new Property(5, String.class, "columnId", false, "COLUMN_ID");
        public final static Property ColumnName = new Property(6, String.class, "columnName", false, "COLUMN_NAME");
        /**
         * A Java boolean stored in an INTEGER NOT NULL column as 1 or 0; it is written by the bind
         * at index 8 and read with getShort from column offset + 7.
         */
        public final static Property HasProgram = new Property(7, boolean.class, "hasProgram", false, "HAS_PROGRAM");
        public final static Property ScreenUrl = new Property(8, String.class, "screenUrl", false, "SCREEN_URL");
        public final static Property ScreenShotUrl = new Property(9, String.class, "screenShotUrl", false, "SCREEN_SHOT_URL");
        public final static Property Logo = new Property(10, String.class, "logo", false, "LOGO");
        public final static Property EpisodeId = new Property(11, String.class, "episodeId", false, "EPISODE_ID");
        /**
         * Primitive int properties (this one and ordinals 13, 16 and 17) can never be null in
         * Java. That matches their NOT NULL columns and lets bindValues bind them without a null
         * check.
         */
        public final static Property Watchs = new Property(12, int.class, "watchs", false, "WATCHS");
        public final static Property EpsoideNum = new Property(13, int.class, "epsoideNum", false, "EPSOIDE_NUM");
        public final static Property Cp = new Property(14, String.class, "cp", false, "CP");
        public final static Property CpCode = new Property(15, String.class, "cpCode", false, "CP_CODE");
        public final static Property GoToWhere = new Property(16, int.class, "goToWhere", false, "GO_TO_WHERE");
        public final static Property PageStyle = new Property(17, int.class, "pageStyle", false, "PAGE_STYLE");
        public final static Property VideoUrl = new Property(18, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property Cid = new Property(19, String.class, "cid", false, "CID");
        public final static Property VideoName = new Property(20, String.class, "videoName", false, "VIDEO_NAME");
        public final static Property Tid = new Property(21, String.class, "tid", false, "TID");
        public final static Property SuperCid = new Property(22, String.class, "superCid", false, "SUPER_CID");
        public final static Property PlayType = new Property(23, String.class, "playType", false, "PLAY_TYPE");
        public final static Property ContentType = new Property(24, String.class, "contentType", false, "CONTENT_TYPE");
        public final static Property BusinessType = new Property(25, String.class, "businessType", false, "BUSINESS_TYPE");
        public final static Property Idflag = new Property(26, String.class, "idflag", false, "IDFLAG");
        public final static Property TimeShitCode = new Property(27, String.class, "timeShitCode", false, "TIME_SHIT_CODE");
        public final static Property VideoType = new Property(28, String.class, "videoType", false, "VIDEO_TYPE");
        public final static Property VideoFormat = new Property(29, String.class, "videoFormat", false, "VIDEO_FORMAT");
        public final static Property ContentServiceIDs = new Property(30, String.class, "contentServiceIDs", false, "CONTENT_SERVICE_IDS");
        public final static Property FreeServiceIDs = new Property(31, String.class, "freeServiceIDs", false, "FREE_SERVICE_IDS");
        public final static Property CornerMark = new Property(32, String.class, "cornerMark", false, "CORNER_MARK");
        public final static Property VipCornerMark = new Property(33, String.class, "vipCornerMark", false, "VIP_CORNER_MARK");
        /**
         * Last ordinal, 34. A new property must take ordinal 35 and be added at the same position
         * in createTable, in both bindValues methods (index 36) and in both readEntity methods.
         */
        public final static Property ValidTime = new Property(34, String.class, "validTime", false, "VALID_TIME");
    }


    /**
     * Creates a DAO without a session; the DaoConfig carries the database and table metadata that
     * AbstractDao works from.
     */
    public LiveVideoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Creates a DAO bound to a DaoSession, which is passed on to AbstractDao together with the
     * config.
     */
    public LiveVideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the prefix makes the statement do nothing on an existing table.
        // With false, running it a second time fails because the table already exists. For
        // example, true yields CREATE TABLE IF NOT EXISTS "LIVE_VIDEO" (...).
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here defines the ordinals used everywhere else, so it must not be
        // reordered. _id is INTEGER PRIMARY KEY AUTOINCREMENT, so inserting NULL into it makes
        // SQLite generate a new id that is not reused. The five primitive columns are NOT NULL;
        // the text columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"LIVE_VIDEO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MOBILE\" TEXT," + // 1: mobile
                "\"DESCRIPTION\" TEXT," + // 2: description
                "\"ONLINE_TIME\" TEXT," + // 3: onlineTime
                "\"SORT\" TEXT," + // 4: sort
                "\"COLUMN_ID\" TEXT," + // 5: columnId
                "\"COLUMN_NAME\" TEXT," + // 6: columnName
                "\"HAS_PROGRAM\" INTEGER NOT NULL ," + // 7: hasProgram
                "\"SCREEN_URL\" TEXT," + // 8: screenUrl
                "\"SCREEN_SHOT_URL\" TEXT," + // 9: screenShotUrl
                "\"LOGO\" TEXT," + // 10: logo
                "\"EPISODE_ID\" TEXT," + // 11: episodeId
                "\"WATCHS\" INTEGER NOT NULL ," + // 12: watchs
                "\"EPSOIDE_NUM\" INTEGER NOT NULL ," + // 13: epsoideNum
                "\"CP\" TEXT," + // 14: cp
                "\"CP_CODE\" TEXT," + // 15: cpCode
                "\"GO_TO_WHERE\" INTEGER NOT NULL ," + // 16: goToWhere
                "\"PAGE_STYLE\" INTEGER NOT NULL ," + // 17: pageStyle
                "\"VIDEO_URL\" TEXT," + // 18: videoUrl
                "\"CID\" TEXT," + // 19: cid
                "\"VIDEO_NAME\" TEXT," + // 20: videoName
                "\"TID\" TEXT," + // 21: tid
                "\"SUPER_CID\" TEXT," + // 22: superCid
                "\"PLAY_TYPE\" TEXT," + // 23: playType
                "\"CONTENT_TYPE\" TEXT," + // 24: contentType
                "\"BUSINESS_TYPE\" TEXT," + // 25: businessType
                "\"IDFLAG\" TEXT," + // 26: idflag
                "\"TIME_SHIT_CODE\" TEXT," + // 27: timeShitCode
                "\"VIDEO_TYPE\" TEXT," + // 28: videoType
                "\"VIDEO_FORMAT\" TEXT," + // 29: videoFormat
                "\"CONTENT_SERVICE_IDS\" TEXT," + // 30: contentServiceIDs
                "\"FREE_SERVICE_IDS\" TEXT," + // 31: freeServiceIDs
                "\"CORNER_MARK\" TEXT," + // 32: cornerMark
                "\"VIP_CORNER_MARK\" TEXT," + // 33: vipCornerMark
                "\"VALID_TIME\" TEXT);"); // 34: validTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Uses the same prefix pattern as createTable: with ifExists false, dropping a table that
        // does not exist makes execSQL fail. In every case where the table exists, its rows are
        // gone afterwards.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIVE_VIDEO\"";
        db.execSQL(sql);
    }

    /**
     * Copies every field of the entity into a prepared statement in column order, using 1-based
     * indices, so index = ordinal + 1 (mobile, ordinal 1, goes to index 2). Null object fields are
     * skipped rather than bound, which leaves their parameters NULL, while primitive fields are
     * always bound. This overload works with greenDAO's Database abstraction and must stay
     * identical to the SQLiteStatement overload below.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LiveVideo entity) {
        // Statements are reused between entities. Without clearing, a field that is null in this
        // entity would keep the value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();

        // A null id stays unbound, so an insert writes NULL to _id and SQLite assigns the key; a
        // non-null id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(2, mobile);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }

        String onlineTime = entity.getOnlineTime();
        if (onlineTime != null) {
            stmt.bindString(4, onlineTime);
        }

        String sort = entity.getSort();
        if (sort != null) {
            stmt.bindString(5, sort);
        }

        String columnId = entity.getColumnId();
        if (columnId != null) {
            stmt.bindString(6, columnId);
        }

        String columnName = entity.getColumnName();
        if (columnName != null) {
            stmt.bindString(7, columnName);
        }
        // Booleans are encoded as 1L for true and 0L for false, the values that readEntity decodes
        // with != 0.
        stmt.bindLong(8, entity.getHasProgram() ? 1L : 0L);

        String screenUrl = entity.getScreenUrl();
        if (screenUrl != null) {
            stmt.bindString(9, screenUrl);
        }

        String screenShotUrl = entity.getScreenShotUrl();
        if (screenShotUrl != null) {
            stmt.bindString(10, screenShotUrl);
        }

        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(11, logo);
        }

        String episodeId = entity.getEpisodeId();
        if (episodeId != null) {
            stmt.bindString(12, episodeId);
        }
        // The int values widen to long for binding, and no null check is needed because they are
        // primitives.
        stmt.bindLong(13, entity.getWatchs());
        stmt.bindLong(14, entity.getEpsoideNum());

        String cp = entity.getCp();
        if (cp != null) {
            stmt.bindString(15, cp);
        }

        String cpCode = entity.getCpCode();
        if (cpCode != null) {
            stmt.bindString(16, cpCode);
        }
        // Indices 17 and 18 hold ordinals 16 and 17; the text fields resume at index 19 with
        // videoUrl (ordinal 18).
        stmt.bindLong(17, entity.getGoToWhere());
        stmt.bindLong(18, entity.getPageStyle());

        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(19, videoUrl);
        }

        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(20, cid);
        }

        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(21, videoName);
        }

        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(22, tid);
        }

        String superCid = entity.getSuperCid();
        if (superCid != null) {
            stmt.bindString(23, superCid);
        }

        String playType = entity.getPlayType();
        if (playType != null) {
            stmt.bindString(24, playType);
        }

        String contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindString(25, contentType);
        }

        String businessType = entity.getBusinessType();
        if (businessType != null) {
            stmt.bindString(26, businessType);
        }

        String idflag = entity.getIdflag();
        if (idflag != null) {
            stmt.bindString(27, idflag);
        }

        String timeShitCode = entity.getTimeShitCode();
        if (timeShitCode != null) {
            stmt.bindString(28, timeShitCode);
        }

        String videoType = entity.getVideoType();
        if (videoType != null) {
            stmt.bindString(29, videoType);
        }

        String videoFormat = entity.getVideoFormat();
        if (videoFormat != null) {
            stmt.bindString(30, videoFormat);
        }

        String contentServiceIDs = entity.getContentServiceIDs();
        if (contentServiceIDs != null) {
            stmt.bindString(31, contentServiceIDs);
        }

        String freeServiceIDs = entity.getFreeServiceIDs();
        if (freeServiceIDs != null) {
            stmt.bindString(32, freeServiceIDs);
        }

        String cornerMark = entity.getCornerMark();
        if (cornerMark != null) {
            stmt.bindString(33, cornerMark);
        }

        String vipCornerMark = entity.getVipCornerMark();
        if (vipCornerMark != null) {
            stmt.bindString(34, vipCornerMark);
        }

        String validTime = entity.getValidTime();
        if (validTime != null) {
            // Index 35 is the last parameter, matching ordinal 34 and the 35th column of the
            // table.
            stmt.bindString(35, validTime);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for a plain Android SQLiteStatement, with the same
     * indices, null handling and boolean encoding. A change to one overload must be made to the
     * other, or rows would be written differently depending on which statement type the base class
     * uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LiveVideo entity) {
        // Cleared for the same reason as in the other overload: leftover bindings from a previous
        // entity would otherwise fill this entity's null fields.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(2, mobile);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }

        String onlineTime = entity.getOnlineTime();
        if (onlineTime != null) {
            stmt.bindString(4, onlineTime);
        }

        String sort = entity.getSort();
        if (sort != null) {
            stmt.bindString(5, sort);
        }

        String columnId = entity.getColumnId();
        if (columnId != null) {
            stmt.bindString(6, columnId);
        }

        String columnName = entity.getColumnName();
        if (columnName != null) {
            stmt.bindString(7, columnName);
        }
        stmt.bindLong(8, entity.getHasProgram() ? 1L : 0L);

        String screenUrl = entity.getScreenUrl();
        if (screenUrl != null) {
            stmt.bindString(9, screenUrl);
        }

        String screenShotUrl = entity.getScreenShotUrl();
        if (screenShotUrl != null) {
            stmt.bindString(10, screenShotUrl);
        }

        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(11, logo);
        }

        String episodeId = entity.getEpisodeId();
        if (episodeId != null) {
            stmt.bindString(12, episodeId);
        }
        stmt.bindLong(13, entity.getWatchs());
        stmt.bindLong(14, entity.getEpsoideNum());

        String cp = entity.getCp();
        if (cp != null) {
            stmt.bindString(15, cp);
        }

        String cpCode = entity.getCpCode();
        if (cpCode != null) {
            stmt.bindString(16, cpCode);
        }
        stmt.bindLong(17, entity.getGoToWhere());
        stmt.bindLong(18, entity.getPageStyle());

        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(19, videoUrl);
        }

        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(20, cid);
        }

        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(21, videoName);
        }

        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(22, tid);
        }

        String superCid = entity.getSuperCid();
        if (superCid != null) {
            stmt.bindString(23, superCid);
        }

        String playType = entity.getPlayType();
        if (playType != null) {
            stmt.bindString(24, playType);
        }

        String contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindString(25, contentType);
        }

        String businessType = entity.getBusinessType();
        if (businessType != null) {
            stmt.bindString(26, businessType);
        }

        String idflag = entity.getIdflag();
        if (idflag != null) {
            stmt.bindString(27, idflag);
        }

        String timeShitCode = entity.getTimeShitCode();
        if (timeShitCode != null) {
            stmt.bindString(28, timeShitCode);
        }

        String videoType = entity.getVideoType();
        if (videoType != null) {
            stmt.bindString(29, videoType);
        }

        String videoFormat = entity.getVideoFormat();
        if (videoFormat != null) {
            stmt.bindString(30, videoFormat);
        }

        String contentServiceIDs = entity.getContentServiceIDs();
        if (contentServiceIDs != null) {
            stmt.bindString(31, contentServiceIDs);
        }

        String freeServiceIDs = entity.getFreeServiceIDs();
        if (freeServiceIDs != null) {
            stmt.bindString(32, freeServiceIDs);
        }

        String cornerMark = entity.getCornerMark();
        if (cornerMark != null) {
            stmt.bindString(33, cornerMark);
        }

        String vipCornerMark = entity.getVipCornerMark();
        if (vipCornerMark != null) {
            stmt.bindString(34, vipCornerMark);
        }

        String validTime = entity.getValidTime();
        if (validTime != null) {
            stmt.bindString(35, validTime);
        }
    }

    /**
     * Reads only the primary key, from column offset + 0, and returns null when that column is
     * NULL. offset is where this entity's columns begin in the cursor, 0 for a plain query of this
     * table.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new LiveVideo from one cursor row, reading column offset + N for ordinal N. With
     * offset 10, for example, id comes from column 10 and validTime from column 44. Object fields
     * become null when their column is NULL.
     */
    @Override
    public LiveVideo readEntity(Cursor cursor, int offset) {
        // Arguments are positional, so their order has to match the LiveVideo constructor's
        // parameter order as well as the column order. Primitive fields are read without an isNull
        // check because their columns are NOT NULL.
        LiveVideo entity = new LiveVideo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mobile
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // onlineTime
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sort
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // columnId
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // columnName
                cursor.getShort(offset + 7) != 0, // hasProgram
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // screenUrl
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // screenShotUrl
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // logo
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // episodeId
                cursor.getInt(offset + 12), // watchs
                cursor.getInt(offset + 13), // epsoideNum
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // cp
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // cpCode
                cursor.getInt(offset + 16), // goToWhere
                cursor.getInt(offset + 17), // pageStyle
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // videoUrl
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // cid
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // videoName
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // tid
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // superCid
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // playType
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // contentType
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // businessType
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // idflag
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // timeShitCode
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // videoType
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // videoFormat
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // contentServiceIDs
                cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // freeServiceIDs
                cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // cornerMark
                cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // vipCornerMark
                cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34) // validTime
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the cursor row instead of creating a new
     * object, using the same offsets and null rules as the constructor-based readEntity. Fields
     * are replaced, not merged, so a NULL column clears the matching entity field.
     */
    @Override
    public void readEntity(Cursor cursor, LiveVideo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMobile(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOnlineTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSort(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setColumnId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setColumnName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Any nonzero stored value reads as true, so 1 and 2 both give true, and only 0 gives
        // false.
        entity.setHasProgram(cursor.getShort(offset + 7) != 0);
        entity.setScreenUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setScreenShotUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLogo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setEpisodeId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // getInt fits these columns because bindValues only ever writes them from int values
        // widened to long.
        entity.setWatchs(cursor.getInt(offset + 12));
        entity.setEpsoideNum(cursor.getInt(offset + 13));
        entity.setCp(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCpCode(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setGoToWhere(cursor.getInt(offset + 16));
        entity.setPageStyle(cursor.getInt(offset + 17));
        entity.setVideoUrl(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCid(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setVideoName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setTid(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setSuperCid(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setPlayType(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setContentType(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setBusinessType(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setIdflag(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setTimeShitCode(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setVideoType(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setVideoFormat(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setContentServiceIDs(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setFreeServiceIDs(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setCornerMark(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setVipCornerMark(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        // This is the last column, offset + 34, so the cursor must have at least offset + 35
        // columns for this read to succeed.
        entity.setValidTime(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
    }

    /**
     * Called after an insert with the row id SQLite returned. Because _id is an INTEGER PRIMARY
     * KEY, that row id is the key, so writing it back gives the entity the id generated for its
     * NULL key. For example, an insert that returns rowId 42 sets id to 42 and returns 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(LiveVideo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Null-safe key lookup: a null entity yields null, and so does an entity not yet inserted
     * whose id is still null.
     */
    @Override
    public Long getKey(LiveVideo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Reports whether the entity already has a key. Unlike getKey, it dereferences the entity
     * directly, so callers must pass a non-null entity.
     */
    @Override
    public boolean hasKey(LiveVideo entity) {
        return entity.getId() != null;
    }

    /**
     * Returns a constant true. LiveVideo exposes a setter for every column, which
     * readEntity(Cursor, LiveVideo, int) and updateKeyAfterInsert use to change an existing
     * instance.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

/*
 * Maps PlayVideoRecord objects to the PLAY_VIDEO_RECORD SQLite table for greenDAO's AbstractDao.
 * Properties, createTable, both bindValues overloads and both readEntity methods share one column
 * order, from 0 for _id to 18 for paramsJson. A statement parameter index is that column index
 * plus one, and a cursor index is offset plus it. Writes go through bindValues, an insert without
 * an id gets its row id copied back by updateKeyAfterInsert, and reads either build a new record
 * with the full constructor or refill an existing one through setters. A new field must be added
 * at the same position in all of these.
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
 * DAO for table "PLAY_VIDEO_RECORD".
 */
public class PlayVideoRecordDao extends AbstractDao<PlayVideoRecord, Long> {

    /**
     * The same name is also written literally into the createTable and dropTable SQL, so a rename
     * must touch all three.
     */
    public static final String TABLENAME = "PLAY_VIDEO_RECORD";

    /**
     * Properties of entity PlayVideoRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column index used by cursors and statements. The true flag marks the
         * primary key, stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Booleans are stored as INTEGER 0 or 1.
         */
        public final static Property IsCommit = new Property(1, boolean.class, "isCommit", false, "IS_COMMIT");
        public final static Property LastCommitTime = new Property(2, long.class, "lastCommitTime", false, "LAST_COMMIT_TIME");
        public final static Property ActionTime = new Property(3, String.class, "actionTime", false, "ACTION_TIME");
        public final static Property Cid = new Property(4, String.class, "cid", false, "CID");
        public final static Property ColumnId = new Property(5, String.class, "columnId", false, "COLUMN_ID");
        public final static Property PlayPosition = new Property(6, int.class, "playPosition", false, "PLAY_POSITION");
        public final static Property Duration = new Property(7, long.class, "duration", false, "DURATION");
        public final static Property VideoDuration = new Property(8, long.class, "videoDuration", false, "VIDEO_DURATION");
        public final static Property OrderId = new Property(9, int.class, "orderId", false, "ORDER_ID");
        public final static Property UserStatus = new Property(10, int.class, "userStatus", false, "USER_STATUS");
        public final static Property IsCollected = new Property(11, boolean.class, "isCollected", false, "IS_COLLECTED");
        public final static Property VideoType = new Property(12, String.class, "videoType", false, "VIDEO_TYPE");
        public final static Property GoToWhere = new Property(13, int.class, "goToWhere", false, "GO_TO_WHERE");
        public final static Property PageStyle = new Property(14, int.class, "pageStyle", false, "PAGE_STYLE");
        public final static Property VideoName = new Property(15, String.class, "videoName", false, "VIDEO_NAME");
        public final static Property VideoDes = new Property(16, String.class, "videoDes", false, "VIDEO_DES");
        public final static Property VideoPoster = new Property(17, String.class, "videoPoster", false, "VIDEO_POSTER");
        public final static Property ParamsJson = new Property(18, String.class, "paramsJson", false, "PARAMS_JSON");
    }


    public PlayVideoRecordDao(DaoConfig config) {
        super(config);
    }

    public PlayVideoRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, createTable(db, true) issues CREATE TABLE IF NOT EXISTS "PLAY_VIDEO_RECORD"
        // (...), which does nothing when the table already exists. With false, the statement fails
        // if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields become INTEGER NOT NULL and String fields become nullable TEXT. This
        // matches bindValues skipping only null ids and strings, and readEntity checking isNull
        // only for the id and text columns.
        db.execSQL("CREATE TABLE " + constraint + "\"PLAY_VIDEO_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IS_COMMIT\" INTEGER NOT NULL ," + // 1: isCommit
                "\"LAST_COMMIT_TIME\" INTEGER NOT NULL ," + // 2: lastCommitTime
                "\"ACTION_TIME\" TEXT," + // 3: actionTime
                "\"CID\" TEXT," + // 4: cid
                "\"COLUMN_ID\" TEXT," + // 5: columnId
                "\"PLAY_POSITION\" INTEGER NOT NULL ," + // 6: playPosition
                "\"DURATION\" INTEGER NOT NULL ," + // 7: duration
                "\"VIDEO_DURATION\" INTEGER NOT NULL ," + // 8: videoDuration
                "\"ORDER_ID\" INTEGER NOT NULL ," + // 9: orderId
                "\"USER_STATUS\" INTEGER NOT NULL ," + // 10: userStatus
                "\"IS_COLLECTED\" INTEGER NOT NULL ," + // 11: isCollected
                "\"VIDEO_TYPE\" TEXT," + // 12: videoType
                "\"GO_TO_WHERE\" INTEGER NOT NULL ," + // 13: goToWhere
                "\"PAGE_STYLE\" INTEGER NOT NULL ," + // 14: pageStyle
                "\"VIDEO_NAME\" TEXT," + // 15: videoName
                "\"VIDEO_DES\" TEXT," + // 16: videoDes
                "\"VIDEO_POSTER\" TEXT," + // 17: videoPoster
                "\"PARAMS_JSON\" TEXT);"); // 18: paramsJson
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAY_VIDEO_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayVideoRecord entity) {
        // Clearing first matters because a null id or string is simply not bound. Without
        // clearing, that slot could keep a value bound earlier on the same statement instead of
        // becoming NULL.
        stmt.clearBindings();

        // A null id stays unbound, so NULL reaches the INTEGER PRIMARY KEY AUTOINCREMENT column
        // and SQLite picks the next row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // true binds 1 and false binds 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(2, entity.getIsCommit() ? 1L: 0L);
        stmt.bindLong(3, entity.getLastCommitTime());

        String actionTime = entity.getActionTime();
        if (actionTime != null) {
            stmt.bindString(4, actionTime);
        }

        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(5, cid);
        }

        String columnId = entity.getColumnId();
        if (columnId != null) {
            stmt.bindString(6, columnId);
        }
        // playPosition widens from int to long, and orderId, userStatus, goToWhere and pageStyle
        // below do the same.
        stmt.bindLong(7, entity.getPlayPosition());
        stmt.bindLong(8, entity.getDuration());
        stmt.bindLong(9, entity.getVideoDuration());
        stmt.bindLong(10, entity.getOrderId());
        stmt.bindLong(11, entity.getUserStatus());
        stmt.bindLong(12, entity.getIsCollected() ? 1L: 0L);

        String videoType = entity.getVideoType();
        if (videoType != null) {
            stmt.bindString(13, videoType);
        }
        stmt.bindLong(14, entity.getGoToWhere());
        stmt.bindLong(15, entity.getPageStyle());

        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(16, videoName);
        }

        String videoDes = entity.getVideoDes();
        if (videoDes != null) {
            stmt.bindString(17, videoDes);
        }

        String videoPoster = entity.getVideoPoster();
        if (videoPoster != null) {
            stmt.bindString(18, videoPoster);
        }

        String paramsJson = entity.getParamsJson();
        if (paramsJson != null) {
            stmt.bindString(19, paramsJson);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement. The
     * two must stay identical, or rows written through one path would differ from rows written
     * through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayVideoRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getIsCommit() ? 1L: 0L);
        stmt.bindLong(3, entity.getLastCommitTime());

        String actionTime = entity.getActionTime();
        if (actionTime != null) {
            stmt.bindString(4, actionTime);
        }

        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(5, cid);
        }

        String columnId = entity.getColumnId();
        if (columnId != null) {
            stmt.bindString(6, columnId);
        }
        stmt.bindLong(7, entity.getPlayPosition());
        stmt.bindLong(8, entity.getDuration());
        stmt.bindLong(9, entity.getVideoDuration());
        stmt.bindLong(10, entity.getOrderId());
        stmt.bindLong(11, entity.getUserStatus());
        stmt.bindLong(12, entity.getIsCollected() ? 1L: 0L);

        String videoType = entity.getVideoType();
        if (videoType != null) {
            stmt.bindString(13, videoType);
        }
        stmt.bindLong(14, entity.getGoToWhere());
        stmt.bindLong(15, entity.getPageStyle());

        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(16, videoName);
        }

        String videoDes = entity.getVideoDes();
        if (videoDes != null) {
            stmt.bindString(17, videoDes);
        }

        String videoPoster = entity.getVideoPoster();
        if (videoPoster != null) {
            stmt.bindString(18, videoPoster);
        }

        String paramsJson = entity.getParamsJson();
        if (paramsJson != null) {
            stmt.bindString(19, paramsJson);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 is _id; a row without an id yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public PlayVideoRecord readEntity(Cursor cursor, int offset) {
        // Builds through the full constructor, so isChange starts false and duration is set
        // directly. Flag columns are read with getShort and compared with 0. Nullable text columns
        // are checked with isNull first, while NOT NULL integer columns are read without a check.
        PlayVideoRecord entity = new PlayVideoRecord( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getShort(offset + 1) != 0, // isCommit
                cursor.getLong(offset + 2), // lastCommitTime
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // actionTime
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cid
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // columnId
                cursor.getInt(offset + 6), // playPosition
                cursor.getLong(offset + 7), // duration
                cursor.getLong(offset + 8), // videoDuration
                cursor.getInt(offset + 9), // orderId
                cursor.getInt(offset + 10), // userStatus
                cursor.getShort(offset + 11) != 0, // isCollected
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // videoType
                cursor.getInt(offset + 13), // goToWhere
                cursor.getInt(offset + 14), // pageStyle
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // videoName
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // videoDes
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // videoPoster
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // paramsJson
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, PlayVideoRecord entity, int offset) {
        // Refills an existing instance column by column. offset lets the row start anywhere in a
        // wider cursor: with offset 5, the id is read from index 5 and paramsJson from index 23.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsCommit(cursor.getShort(offset + 1) != 0);
        entity.setLastCommitTime(cursor.getLong(offset + 2));
        entity.setActionTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setColumnId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPlayPosition(cursor.getInt(offset + 6));
        // Uses resetDuration rather than setDuration, so the stored total replaces the current
        // value instead of being added to it. A record holding 40 that loads a stored 100 ends at
        // 100, not 140.
        entity.resetDuration(cursor.getLong(offset + 7));
        entity.setVideoDuration(cursor.getLong(offset + 8));
        entity.setOrderId(cursor.getInt(offset + 9));
        entity.setUserStatus(cursor.getInt(offset + 10));
        entity.setIsCollected(cursor.getShort(offset + 11) != 0);
        entity.setVideoType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setGoToWhere(cursor.getInt(offset + 13));
        entity.setPageStyle(cursor.getInt(offset + 14));
        entity.setVideoName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setVideoDes(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setVideoPoster(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setParamsJson(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(PlayVideoRecord entity, long rowId) {
        // Copies the new SQLite row id into the entity, so later updates and deletes address the
        // row just inserted.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(PlayVideoRecord entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(PlayVideoRecord entity) {
        // Unlike getKey, this dereferences the entity, so a null entity throws
        // NullPointerException. A record not yet inserted has a null id and returns false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

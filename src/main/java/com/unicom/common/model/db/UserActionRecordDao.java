/*
 * Moves UserActionRecord objects in and out of the USER_ACTION_RECORD table using greenDAO.
 * createTable defines twelve columns, and their order is mirrored in three places: Properties
 * ordinals, bindValues indexes (ordinal plus one) and readEntity cursor positions (offset plus
 * ordinal). Five primitive fields become NOT NULL columns that are always bound. The other fields
 * are nullable TEXT, left unbound when null. An insert with a null id lets SQLite assign the key,
 * and updateKeyAfterInsert stores it in the entity. tableName on the entity has no column and is
 * ignored throughout.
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
 * DAO for table "USER_ACTION_RECORD".
 */
public class UserActionRecordDao extends AbstractDao<UserActionRecord, Long> {

    /**
     * createTable and dropTable write this name literally instead of using the constant, so a
     * rename has to change all three.
     */
    public static final String TABLENAME = "USER_ACTION_RECORD";

    /**
     * Properties of entity UserActionRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property with the primary-key flag set. Ordinals run from 0 to 11 and
         * must match the column order in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mobile = new Property(1, String.class, "mobile", false, "MOBILE");
        public final static Property Version = new Property(2, String.class, "version", false, "VERSION");
        public final static Property ActionTime = new Property(3, String.class, "actionTime", false, "ACTION_TIME");
        public final static Property Important = new Property(4, int.class, "important", false, "IMPORTANT");
        public final static Property ColumnId = new Property(5, String.class, "columnId", false, "COLUMN_ID");
        public final static Property VideoId = new Property(6, String.class, "videoId", false, "VIDEO_ID");
        public final static Property VideoType = new Property(7, int.class, "videoType", false, "VIDEO_TYPE");
        public final static Property OperateId = new Property(8, int.class, "operateId", false, "OPERATE_ID");
        public final static Property OperateValue = new Property(9, String.class, "operateValue", false, "OPERATE_VALUE");
        public final static Property IsCommit = new Property(10, boolean.class, "isCommit", false, "IS_COMMIT");
        /**
         * LastCommitTime, the last property, is a primitive long, read with getLong and bound with
         * bindLong at index 12.
         */
        public final static Property LastCommitTime = new Property(11, long.class, "lastCommitTime", false, "LAST_COMMIT_TIME");
    }


    public UserActionRecordDao(DaoConfig config) {
        super(config);
    }

    public UserActionRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // IMPORTANT, VIDEO_TYPE, OPERATE_ID, IS_COMMIT and LAST_COMMIT_TIME are NOT NULL because
        // their Java fields are primitives. The remaining text columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_ACTION_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MOBILE\" TEXT," + // 1: mobile
                "\"VERSION\" TEXT," + // 2: version
                "\"ACTION_TIME\" TEXT," + // 3: actionTime
                "\"IMPORTANT\" INTEGER NOT NULL ," + // 4: important
                "\"COLUMN_ID\" TEXT," + // 5: columnId
                "\"VIDEO_ID\" TEXT," + // 6: videoId
                "\"VIDEO_TYPE\" INTEGER NOT NULL ," + // 7: videoType
                "\"OPERATE_ID\" INTEGER NOT NULL ," + // 8: operateId
                "\"OPERATE_VALUE\" TEXT," + // 9: operateValue
                "\"IS_COMMIT\" INTEGER NOT NULL ," + // 10: isCommit
                "\"LAST_COMMIT_TIME\" INTEGER NOT NULL );"); // 11: lastCommitTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL fail. With ifExists true, the call
        // does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ACTION_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserActionRecord entity) {
        // Clearing first makes each skipped nullable field insert as NULL, instead of reusing the
        // value bound for the previous entity on the same statement.
        stmt.clearBindings();

        // Indexes are 1-based: id at ordinal 0 binds at 1, and mobile at ordinal 1 binds at 2. A
        // null id stays unbound so SQLite generates the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(2, mobile);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(3, version);
        }

        String actionTime = entity.getActionTime();
        if (actionTime != null) {
            stmt.bindString(4, actionTime);
        }
        // important is bound unconditionally, like videoType, operateId, isCommit and
        // lastCommitTime below. Indexes 5, 8, 9, 11 and 12 are therefore never left unbound, which
        // the NOT NULL columns require.
        stmt.bindLong(5, entity.getImportant());

        String columnId = entity.getColumnId();
        if (columnId != null) {
            stmt.bindString(6, columnId);
        }

        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(7, videoId);
        }
        stmt.bindLong(8, entity.getVideoType());
        stmt.bindLong(9, entity.getOperateId());

        String operateValue = entity.getOperateValue();
        if (operateValue != null) {
            stmt.bindString(10, operateValue);
        }
        // isCommit is written as 1 for true and 0 for false.
        stmt.bindLong(11, entity.getIsCommit() ? 1L: 0L);
        stmt.bindLong(12, entity.getLastCommitTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserActionRecord entity) {
        // This is the SQLiteStatement form of the same binding. It must keep every field at the
        // same index as the DatabaseStatement overload, or rows written through one path would
        // read back shifted.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(2, mobile);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(3, version);
        }

        String actionTime = entity.getActionTime();
        if (actionTime != null) {
            stmt.bindString(4, actionTime);
        }
        stmt.bindLong(5, entity.getImportant());

        String columnId = entity.getColumnId();
        if (columnId != null) {
            stmt.bindString(6, columnId);
        }

        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(7, videoId);
        }
        stmt.bindLong(8, entity.getVideoType());
        stmt.bindLong(9, entity.getOperateId());

        String operateValue = entity.getOperateValue();
        if (operateValue != null) {
            stmt.bindString(10, operateValue);
        }
        stmt.bindLong(11, entity.getIsCommit() ? 1L: 0L);
        stmt.bindLong(12, entity.getLastCommitTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key at the block's first column. A NULL _id gives null rather than a
        // number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserActionRecord readEntity(Cursor cursor, int offset) {
        // Builds a new record from columns offset+0 to offset+11 in ordinal order, with the offset
        // allowing these columns to sit partway through a wider cursor row. The primitive columns
        // are read without null checks because they are NOT NULL. isCommit is getShort(offset +
        // 10) != 0, so 1 gives true. tableName is not set here.
        UserActionRecord entity = new UserActionRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mobile
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // version
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // actionTime
            cursor.getInt(offset + 4), // important
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // columnId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // videoId
            cursor.getInt(offset + 7), // videoType
            cursor.getInt(offset + 8), // operateId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // operateValue
            cursor.getShort(offset + 10) != 0, // isCommit
            cursor.getLong(offset + 11) // lastCommitTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserActionRecord entity, int offset) {
        // Refills an existing record in place, overwriting every stored field including id.
        // tableName keeps whatever value the object already had.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMobile(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVersion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setActionTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImportant(cursor.getInt(offset + 4));
        entity.setColumnId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVideoId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVideoType(cursor.getInt(offset + 7));
        entity.setOperateId(cursor.getInt(offset + 8));
        entity.setOperateValue(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Any nonzero stored value reads as true, matching the 1/0 encoding in bindValues.
        entity.setIsCommit(cursor.getShort(offset + 10) != 0);
        entity.setLastCommitTime(cursor.getLong(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserActionRecord entity, long rowId) {
        // Called after an insert with SQLite's row id, which is the _id primary key here, so later
        // updates or deletes of this object find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserActionRecord entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserActionRecord entity) {
        // Reads entity directly, so it must not be null. It returns false only while id is null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao update calls for this entity.
        return true;
    }

}

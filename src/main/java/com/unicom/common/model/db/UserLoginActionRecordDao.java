/*
 * Maps UserLoginActionRecord objects to and from the USER_LOGIN_ACTION_RECORD SQLite table by
 * filling in the hooks of greenDAO's AbstractDao, with the Long _id column as key. createTable and
 * dropTable manage the schema, and the two bindValues overloads copy an entity into a prepared
 * statement. The two readEntity methods copy a cursor row back into an entity. All of them depend
 * on one shared column order, so the Property ordinals, the CREATE TABLE column list, the cursor
 * offsets and the bind indexes (ordinal plus one) must line up. After an insert,
 * updateKeyAfterInsert writes the new row id into the entity so later calls can find the row by
 * its key.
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
 * DAO for table "USER_LOGIN_ACTION_RECORD".
 */
public class UserLoginActionRecordDao extends AbstractDao<UserLoginActionRecord, Long> {

    /**
     * Same name as the literal quoted in createTable and dropTable, which do not use this
     * constant, so a rename has to touch all three.
     */
    public static final String TABLENAME = "USER_LOGIN_ACTION_RECORD";

    /**
     * Properties of entity UserLoginActionRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key, and it maps to _id. Each ordinal here
         * equals the cursor offset used for that column in readEntity and is one less than its
         * bind index in bindValues: LastCommitTime, for example, is ordinal 17 and bind index 18.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DataType = new Property(1, int.class, "dataType", false, "DATA_TYPE");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property PhoneNumber = new Property(3, String.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static Property UserType = new Property(4, String.class, "userType", false, "USER_TYPE");
        public final static Property ChannelType = new Property(5, String.class, "channelType", false, "CHANNEL_TYPE");
        public final static Property NetType = new Property(6, String.class, "netType", false, "NET_TYPE");
        public final static Property TerminalId = new Property(7, String.class, "terminalId", false, "TERMINAL_ID");
        public final static Property VersionName = new Property(8, String.class, "versionName", false, "VERSION_NAME");
        public final static Property TerminalType = new Property(9, String.class, "terminalType", false, "TERMINAL_TYPE");
        public final static Property Operationos = new Property(10, String.class, "operationos", false, "OPERATIONOS");
        public final static Property InstallType = new Property(11, String.class, "installType", false, "INSTALL_TYPE");
        public final static Property ActionTime = new Property(12, String.class, "actionTime", false, "ACTION_TIME");
        public final static Property StartTime = new Property(13, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(14, String.class, "endTime", false, "END_TIME");
        public final static Property TimeLength = new Property(15, String.class, "timeLength", false, "TIME_LENGTH");
        /**
         * Declared boolean but kept in an INTEGER column holding 1 or 0.
         */
        public final static Property IsCommit = new Property(16, boolean.class, "isCommit", false, "IS_COMMIT");
        public final static Property LastCommitTime = new Property(17, long.class, "lastCommitTime", false, "LAST_COMMIT_TIME");
    }


    public UserLoginActionRecordDao(DaoConfig config) {
        super(config);
    }

    /**
     * Hands the DaoSession on to the base class as well as the configuration.
     */
    public UserLoginActionRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // true yields CREATE TABLE IF NOT EXISTS, which does nothing when the table is already
        // there, while false makes SQLite raise an error in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields get INTEGER NOT NULL, while the Long id and the String fields accept
        // NULL. AUTOINCREMENT on _id means an insert with no id bound receives a new row id that
        // SQLite does not reuse from deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_LOGIN_ACTION_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATA_TYPE\" INTEGER NOT NULL ," + // 1: dataType
                "\"USER_ID\" TEXT," + // 2: userId
                "\"PHONE_NUMBER\" TEXT," + // 3: phoneNumber
                "\"USER_TYPE\" TEXT," + // 4: userType
                "\"CHANNEL_TYPE\" TEXT," + // 5: channelType
                "\"NET_TYPE\" TEXT," + // 6: netType
                "\"TERMINAL_ID\" TEXT," + // 7: terminalId
                "\"VERSION_NAME\" TEXT," + // 8: versionName
                "\"TERMINAL_TYPE\" TEXT," + // 9: terminalType
                "\"OPERATIONOS\" TEXT," + // 10: operationos
                "\"INSTALL_TYPE\" TEXT," + // 11: installType
                "\"ACTION_TIME\" TEXT," + // 12: actionTime
                "\"START_TIME\" TEXT," + // 13: startTime
                "\"END_TIME\" TEXT," + // 14: endTime
                "\"TIME_LENGTH\" TEXT," + // 15: timeLength
                "\"IS_COMMIT\" INTEGER NOT NULL ," + // 16: isCommit
                "\"LAST_COMMIT_TIME\" INTEGER NOT NULL );"); // 17: lastCommitTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping an absent table succeeds quietly instead of
        // failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_LOGIN_ACTION_RECORD\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert or update statement from the entity in column order. Indexes are
     * one-based, so each field binds at its Property ordinal plus one; dataType (ordinal 1), for
     * example, binds at 2.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserLoginActionRecord entity) {
        // The statement can be reused across entities, and null fields below are skipped rather
        // than bound. Without clearing first, the previous entity's value would remain at that
        // index instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves index 1 unbound, that is NULL, and SQLite then assigns the key on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are always bound, since their columns are NOT NULL.
        stmt.bindLong(2, entity.getDataType());

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(4, phoneNumber);
        }

        String userType = entity.getUserType();
        if (userType != null) {
            stmt.bindString(5, userType);
        }

        String channelType = entity.getChannelType();
        if (channelType != null) {
            stmt.bindString(6, channelType);
        }

        String netType = entity.getNetType();
        if (netType != null) {
            stmt.bindString(7, netType);
        }

        String terminalId = entity.getTerminalId();
        if (terminalId != null) {
            stmt.bindString(8, terminalId);
        }

        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(9, versionName);
        }

        String terminalType = entity.getTerminalType();
        if (terminalType != null) {
            stmt.bindString(10, terminalType);
        }

        String operationos = entity.getOperationos();
        if (operationos != null) {
            stmt.bindString(11, operationos);
        }

        String installType = entity.getInstallType();
        if (installType != null) {
            stmt.bindString(12, installType);
        }

        String actionTime = entity.getActionTime();
        if (actionTime != null) {
            stmt.bindString(13, actionTime);
        }

        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(14, startTime);
        }

        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(15, endTime);
        }

        String timeLength = entity.getTimeLength();
        if (timeLength != null) {
            stmt.bindString(16, timeLength);
        }
        // The boolean is written as 1 or 0, and readEntity maps any nonzero value back to true.
        stmt.bindLong(17, entity.getIsCommit() ? 1L: 0L);
        stmt.bindLong(18, entity.getLastCommitTime());
    }

    /**
     * Same bindings for Android's SQLiteStatement. Both overloads must stay identical in index and
     * order, or rows written through the two statement types would differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserLoginActionRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDataType());

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(4, phoneNumber);
        }

        String userType = entity.getUserType();
        if (userType != null) {
            stmt.bindString(5, userType);
        }

        String channelType = entity.getChannelType();
        if (channelType != null) {
            stmt.bindString(6, channelType);
        }

        String netType = entity.getNetType();
        if (netType != null) {
            stmt.bindString(7, netType);
        }

        String terminalId = entity.getTerminalId();
        if (terminalId != null) {
            stmt.bindString(8, terminalId);
        }

        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(9, versionName);
        }

        String terminalType = entity.getTerminalType();
        if (terminalType != null) {
            stmt.bindString(10, terminalType);
        }

        String operationos = entity.getOperationos();
        if (operationos != null) {
            stmt.bindString(11, operationos);
        }

        String installType = entity.getInstallType();
        if (installType != null) {
            stmt.bindString(12, installType);
        }

        String actionTime = entity.getActionTime();
        if (actionTime != null) {
            stmt.bindString(13, actionTime);
        }

        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(14, startTime);
        }

        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(15, endTime);
        }

        String timeLength = entity.getTimeLength();
        if (timeLength != null) {
            stmt.bindString(16, timeLength);
        }
        stmt.bindLong(17, entity.getIsCommit() ? 1L: 0L);
        stmt.bindLong(18, entity.getLastCommitTime());
    }

    /**
     * Checks isNull first, so a NULL key is returned as null rather than as a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * offset is where the _id column sits in the cursor, so the mapping also works when these
     * columns start later in a wider result. Column i of the table is read at offset + i.
     */
    @Override
    public UserLoginActionRecord readEntity(Cursor cursor, int offset) {
        // Values go to the full constructor by position. Nullable columns are tested with isNull
        // so NULL stays null, while NOT NULL columns are read directly. With offset 3, for
        // example, dataType comes from cursor column 4 and isCommit from column 19.
        UserLoginActionRecord entity = new UserLoginActionRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // dataType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // phoneNumber
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // channelType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // netType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // terminalId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // versionName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // terminalType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // operationos
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // installType
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // actionTime
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // startTime
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // endTime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // timeLength
            cursor.getShort(offset + 16) != 0, // isCommit
            cursor.getLong(offset + 17) // lastCommitTime
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity, id included, so nothing from its earlier state
     * survives. It uses the same offsets as the constructing readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, UserLoginActionRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDataType(cursor.getInt(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhoneNumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChannelType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNetType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTerminalId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVersionName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTerminalType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOperationos(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setInstallType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setActionTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStartTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setEndTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTimeLength(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIsCommit(cursor.getShort(offset + 16) != 0);
        entity.setLastCommitTime(cursor.getLong(offset + 17));
    }

    /**
     * Called after an insert with the row id SQLite assigned. It stores that id in the entity and
     * returns it as the key, so a record inserted with a null id ends up with id 42 when 42 was
     * the new row id.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserLoginActionRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity. Otherwise the key is the id, which is still null before the
     * first insert.
     */
    @Override
    public Long getKey(UserLoginActionRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Reads the id without checking the entity, so a null entity is not allowed here. A result of
     * false means the record has not been given a key.
     */
    @Override
    public boolean hasKey(UserLoginActionRecord entity) {
        return entity.getId() != null;
    }

    /**
     * true tells the base class it may write into entities, as updateKeyAfterInsert does with the
     * new id.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

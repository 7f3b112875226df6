/*
 * Moves TvStationCollection objects in and out of the TV_STATION_COLLECTION table using greenDAO.
 * createTable defines ten columns, and that order is mirrored in three places: the ordinals in
 * Properties, the statement indexes in both bindValues overloads (ordinal plus one), and the
 * cursor positions in both readEntity overloads (offset plus ordinal). An insert leaves a null id
 * unbound so SQLite assigns one, and updateKeyAfterInsert then copies that row id into the entity
 * for later updates and deletes.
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
 * DAO for table "TV_STATION_COLLECTION".
 */
public class TvStationCollectionDao extends AbstractDao<TvStationCollection, Long> {

    /**
     * createTable and dropTable write this name out literally instead of using the constant, so a
     * rename has to change all three.
     */
    public static final String TABLENAME = "TV_STATION_COLLECTION";

    /**
     * Properties of entity TvStationCollection.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property with the primary-key flag set and maps to _id. IsCommit, at
         * ordinal 9, is the only primitive property, so it is the only column declared NOT NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TypeId = new Property(1, String.class, "typeId", false, "TYPE_ID");
        public final static Property ColumnId = new Property(2, String.class, "columnId", false, "COLUMN_ID");
        public final static Property ColumnName = new Property(3, String.class, "columnName", false, "COLUMN_NAME");
        public final static Property ColumnType = new Property(4, String.class, "columnType", false, "COLUMN_TYPE");
        public final static Property ChannelId = new Property(5, String.class, "channelId", false, "CHANNEL_ID");
        public final static Property ChannelName = new Property(6, String.class, "channelName", false, "CHANNEL_NAME");
        public final static Property LogoUrl = new Property(7, String.class, "logoUrl", false, "LOGO_URL");
        public final static Property ActionTime = new Property(8, String.class, "actionTime", false, "ACTION_TIME");
        public final static Property IsCommit = new Property(9, boolean.class, "isCommit", false, "IS_COMMIT");
    }


    public TvStationCollectionDao(DaoConfig config) {
        super(config);
    }

    public TvStationCollectionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against an existing table does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The nine TEXT columns accept NULL. IS_COMMIT is NOT NULL because its Java type is a
        // primitive boolean, which always has a value to bind.
        db.execSQL("CREATE TABLE " + constraint + "\"TV_STATION_COLLECTION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE_ID\" TEXT," + // 1: typeId
                "\"COLUMN_ID\" TEXT," + // 2: columnId
                "\"COLUMN_NAME\" TEXT," + // 3: columnName
                "\"COLUMN_TYPE\" TEXT," + // 4: columnType
                "\"CHANNEL_ID\" TEXT," + // 5: channelId
                "\"CHANNEL_NAME\" TEXT," + // 6: channelName
                "\"LOGO_URL\" TEXT," + // 7: logoUrl
                "\"ACTION_TIME\" TEXT," + // 8: actionTime
                "\"IS_COMMIT\" INTEGER NOT NULL );"); // 9: isCommit
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail. With ifExists true,
        // the same call does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TV_STATION_COLLECTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TvStationCollection entity) {
        // Clearing first means that a nullable field skipped below is inserted as NULL, not as the
        // value bound for the previous entity on the same statement.
        stmt.clearBindings();

        // Statement indexes are 1-based: id at ordinal 0 binds at 1, and actionTime at ordinal 8
        // binds at 9. A null id is left unbound so SQLite generates the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindString(2, typeId);
        }

        String columnId = entity.getColumnId();
        if (columnId != null) {
            stmt.bindString(3, columnId);
        }

        String columnName = entity.getColumnName();
        if (columnName != null) {
            stmt.bindString(4, columnName);
        }

        String columnType = entity.getColumnType();
        if (columnType != null) {
            stmt.bindString(5, columnType);
        }

        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(6, channelId);
        }

        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.bindString(7, channelName);
        }

        String logoUrl = entity.getLogoUrl();
        if (logoUrl != null) {
            stmt.bindString(8, logoUrl);
        }

        String actionTime = entity.getActionTime();
        if (actionTime != null) {
            stmt.bindString(9, actionTime);
        }
        // isCommit is bound on every call, as 1 for true and 0 for false, so the NOT NULL
        // constraint on IS_COMMIT is always met.
        stmt.bindLong(10, entity.getIsCommit() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TvStationCollection entity) {
        // This overload takes Android's SQLiteStatement and repeats the DatabaseStatement version.
        // Both must keep the same fields at the same indexes, or values written through one path
        // would read back into the wrong fields.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindString(2, typeId);
        }

        String columnId = entity.getColumnId();
        if (columnId != null) {
            stmt.bindString(3, columnId);
        }

        String columnName = entity.getColumnName();
        if (columnName != null) {
            stmt.bindString(4, columnName);
        }

        String columnType = entity.getColumnType();
        if (columnType != null) {
            stmt.bindString(5, columnType);
        }

        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(6, channelId);
        }

        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.bindString(7, channelName);
        }

        String logoUrl = entity.getLogoUrl();
        if (logoUrl != null) {
            stmt.bindString(8, logoUrl);
        }

        String actionTime = entity.getActionTime();
        if (actionTime != null) {
            stmt.bindString(9, actionTime);
        }
        stmt.bindLong(10, entity.getIsCommit() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key, at the first column of this entity's block. The isNull check turns a
        // NULL _id into null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TvStationCollection readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset+0 to offset+9 in ordinal order. The offset lets
        // the same reader work when these columns start partway through a wider cursor row. NULL
        // text columns become null. isCommit is read as getShort(offset + 9) != 0, so 1 gives true
        // and 0 gives false.
        TvStationCollection entity = new TvStationCollection( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // typeId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // columnId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // columnName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // columnType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // channelId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // channelName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // logoUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // actionTime
            cursor.getShort(offset + 9) != 0 // isCommit
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TvStationCollection entity, int offset) {
        // Refills an existing entity in place, overwriting every field including id. A NULL column
        // therefore clears a value the object held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTypeId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setColumnId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setColumnName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setColumnType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChannelId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setChannelName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLogoUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setActionTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Any nonzero stored value reads as true, matching the 1/0 encoding used by bindValues.
        entity.setIsCommit(cursor.getShort(offset + 9) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(TvStationCollection entity, long rowId) {
        // Called after an insert with SQLite's row id. In this table the row id is the _id primary
        // key, so the entity can later be updated or deleted by that id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TvStationCollection entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TvStationCollection entity) {
        // This reads entity directly, so it must not be null. It returns false only while the id
        // is still null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update calls for this entity.
        return true;
    }

}

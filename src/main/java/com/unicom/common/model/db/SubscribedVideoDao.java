/*
 * Maps SubscribedVideo objects to the three-column SUBSCRIBED_VIDEO table for greenDAO's
 * AbstractDao. The columns are an auto-increment _id, a required text CID and a required integer
 * ACTION_TIME. bindValues writes an entity into a statement, the readEntity pair builds or refills
 * one from a cursor row starting at offset, and updateKeyAfterInsert copies the new row id back
 * after an insert. All of them share the column order 0 id, 1 cid, 2 actionTime, with statement
 * parameter indexes one higher.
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
 * DAO for table "SUBSCRIBED_VIDEO".
 */
public class SubscribedVideoDao extends AbstractDao<SubscribedVideo, Long> {

    public static final String TABLENAME = "SUBSCRIBED_VIDEO";

    /**
     * Properties of entity SubscribedVideo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Cid = new Property(1, String.class, "cid", false, "CID");
        /**
         * Here actionTime is a long stored as INTEGER, whereas PlayVideoRecord keeps its
         * actionTime as a String.
         */
        public final static Property ActionTime = new Property(2, long.class, "actionTime", false, "ACTION_TIME");
    }


    public SubscribedVideoDao(DaoConfig config) {
        super(config);
    }

    public SubscribedVideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Both CID and ACTION_TIME are NOT NULL, so every subscription row carries a cid and a
        // time; only _id may be left for SQLite to assign.
        db.execSQL("CREATE TABLE " + constraint + "\"SUBSCRIBED_VIDEO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CID\" TEXT NOT NULL ," + // 1: cid
                "\"ACTION_TIME\" INTEGER NOT NULL );"); // 2: actionTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUBSCRIBED_VIDEO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SubscribedVideo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without a null check, matching the NOT NULL column: an entity needs a non-null cid
        // before it is written.
        stmt.bindString(2, entity.getCid());
        stmt.bindLong(3, entity.getActionTime());
    }

    /**
     * Same binding for a raw SQLiteStatement, whose bindString throws IllegalArgumentException on
     * a null cid; keep it identical to the overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SubscribedVideo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getCid());
        stmt.bindLong(3, entity.getActionTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public SubscribedVideo readEntity(Cursor cursor, int offset) {
        // cid is read without an isNull check because its column is NOT NULL, while the id is
        // still checked and may come back null.
        SubscribedVideo entity = new SubscribedVideo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // cid
                cursor.getLong(offset + 2) // actionTime
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, SubscribedVideo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Refill counterpart of the constructor call above, reading the same three columns from
        // the same offsets.
        entity.setCid(cursor.getString(offset + 1));
        entity.setActionTime(cursor.getLong(offset + 2));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(SubscribedVideo entity, long rowId) {
        // Stores the new row id in the entity, so it can be updated or deleted afterwards by key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(SubscribedVideo entity) {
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
    public boolean hasKey(SubscribedVideo entity) {
        // Unlike getKey, this needs a non-null entity; a subscription not yet inserted has no id
        // and returns false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

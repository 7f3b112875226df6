/*
 * Maps JsonCache objects to rows of a four-column SQLite table through greenDAO's AbstractDao,
 * which calls the hooks here. Writes go through bindValues, which fills statement parameters 1 to
 * 4 from the entity. Reads go through readEntity, which takes columns offset to offset+3 from a
 * cursor in the same order. After an insert, updateKeyAfterInsert copies the new row id into the
 * entity, and getKey and hasKey let AbstractDao tell stored entities from new ones by that id.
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
 * DAO for table "JSON_CACHE".
 */
public class JsonCacheDao extends AbstractDao<JsonCache, Long> {

    public static final String TABLENAME = "JSON_CACHE";

    /**
     * Properties of entity JsonCache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal matches the column's position in createTable and the cursor
         * offset used by readEntity, so adding or reordering a column means changing all three
         * together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property Value = new Property(2, String.class, "value", false, "VALUE");
        public final static Property UpdateTime = new Property(3, long.class, "updateTime", false, "UPDATE_TIME");
    }


    public JsonCacheDao(DaoConfig config) {
        super(config);
    }

    public JsonCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // KEY has no UNIQUE constraint, so saving two entities with the same key yields two rows;
        // UPDATE_TIME is NOT NULL, matching the primitive field.
        db.execSQL("CREATE TABLE " + constraint + "\"JSON_CACHE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT," + // 1: key
                "\"VALUE\" TEXT," + // 2: value
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 3: updateTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JSON_CACHE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JsonCache entity) {
        // Clearing first matters because a null field is simply left unbound, and an unbound
        // parameter is NULL; without it, a value bound for the previous entity on a reused
        // statement would be written instead.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id as NULL, so an insert gets a fresh AUTOINCREMENT row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
        stmt.bindLong(4, entity.getUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JsonCache entity) {
        // Same binding as the DatabaseStatement overload above, for Android's own statement type;
        // both must stay in step or the two write paths will store different rows.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
        stmt.bindLong(4, entity.getUpdateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public JsonCache readEntity(Cursor cursor, int offset) {
        // Column offset+3 is read without an isNull check because UPDATE_TIME is NOT NULL; the
        // other three become null when their column is NULL.
        JsonCache entity = new JsonCache( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // value
            cursor.getLong(offset + 3) // updateTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, JsonCache entity, int offset) {
        // Overwrites every field of the given entity in place, reusing the object instead of
        // building a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpdateTime(cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(JsonCache entity, long rowId) {
        // Called with the row id SQLite assigned, e.g. 7 for a fresh insert, so the same entity
        // can later be updated or deleted by that id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(JsonCache entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JsonCache entity) {
        // Unlike getKey, this dereferences entity, so it must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

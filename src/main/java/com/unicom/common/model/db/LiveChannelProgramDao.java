/*
 * Maps LiveChannelProgram objects to rows of a fourteen-column SQLite table through greenDAO's
 * AbstractDao, which calls the hooks here for every insert, update, load and refresh. bindValues
 * writes entity fields into statement parameters 1 to 14, and readEntity reads them back from
 * cursor columns offset to offset+13 in the same order, either into a new object or into an
 * existing one. The Properties ordinals, the CREATE TABLE column order, the bind indexes and the
 * cursor offsets all follow one sequence, with bind indexes shifted up by one because they are
 * 1-based. After an insert the assigned row id is written back into the entity, and that id then
 * identifies it for later updates and deletes.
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
 * DAO for table "LIVE_CHANNEL_PROGRAM".
 */
public class LiveChannelProgramDao extends AbstractDao<LiveChannelProgram, Long> {

    public static final String TABLENAME = "LIVE_CHANNEL_PROGRAM";

    /**
     * Properties of entity LiveChannelProgram.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal i here is column i in createTable, cursor offset+i in readEntity and bind index
         * i+1; for example AttributionTime is ordinal 8, read at offset+8 and bound at 9.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ContentId = new Property(1, String.class, "contentId", false, "CONTENT_ID");
        public final static Property Cid = new Property(2, String.class, "cid", false, "CID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Start = new Property(4, String.class, "start", false, "START");
        public final static Property End = new Property(5, String.class, "end", false, "END");
        /**
         * The two time properties use long.class, matching the primitive fields and the NOT NULL
         * columns.
         */
        public final static Property StartTime = new Property(6, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(7, long.class, "endTime", false, "END_TIME");
        public final static Property AttributionTime = new Property(8, String.class, "attributionTime", false, "ATTRIBUTION_TIME");
        public final static Property Tid = new Property(9, String.class, "tid", false, "TID");
        public final static Property PlayType = new Property(10, String.class, "playType", false, "PLAY_TYPE");
        public final static Property Idflag = new Property(11, String.class, "idflag", false, "IDFLAG");
        public final static Property ContentType = new Property(12, String.class, "contentType", false, "CONTENT_TYPE");
        /**
         * No property exists for uiType, reservation or selected, so queries cannot filter on
         * them.
         */
        public final static Property BusinessType = new Property(13, String.class, "businessType", false, "BUSINESS_TYPE");
    }


    public LiveChannelProgramDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes daoSession on to AbstractDao together with the configuration.
     */
    public LiveChannelProgramDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so calling it on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column besides _id has a UNIQUE constraint, so the same programme saved twice becomes
        // two rows; only START_TIME and END_TIME are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"LIVE_CHANNEL_PROGRAM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONTENT_ID\" TEXT," + // 1: contentId
                "\"CID\" TEXT," + // 2: cid
                "\"NAME\" TEXT," + // 3: name
                "\"START\" TEXT," + // 4: start
                "\"END\" TEXT," + // 5: end
                "\"START_TIME\" INTEGER NOT NULL ," + // 6: startTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 7: endTime
                "\"ATTRIBUTION_TIME\" TEXT," + // 8: attributionTime
                "\"TID\" TEXT," + // 9: tid
                "\"PLAY_TYPE\" TEXT," + // 10: playType
                "\"IDFLAG\" TEXT," + // 11: idflag
                "\"CONTENT_TYPE\" TEXT," + // 12: contentType
                "\"BUSINESS_TYPE\" TEXT);"); // 13: businessType
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIVE_CHANNEL_PROGRAM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LiveChannelProgram entity) {
        // A null string field is left unbound and so stored as NULL; clearing first stops values
        // bound for a previous entity on a reused statement from landing in those slots.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id NULL, so an insert lets AUTOINCREMENT choose the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String contentId = entity.getContentId();
        if (contentId != null) {
            stmt.bindString(2, contentId);
        }

        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(3, cid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String start = entity.getStart();
        if (start != null) {
            stmt.bindString(5, start);
        }

        String end = entity.getEnd();
        if (end != null) {
            stmt.bindString(6, end);
        }
        // The two times are bound without a null check because the fields are primitive; an unset
        // time is stored as 0.
        stmt.bindLong(7, entity.getStartTime());
        stmt.bindLong(8, entity.getEndTime());

        // From here bind indexes resume at 9, one above the attributionTime ordinal, as for every
        // column.
        String attributionTime = entity.getAttributionTime();
        if (attributionTime != null) {
            stmt.bindString(9, attributionTime);
        }

        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(10, tid);
        }

        String playType = entity.getPlayType();
        if (playType != null) {
            stmt.bindString(11, playType);
        }

        String idflag = entity.getIdflag();
        if (idflag != null) {
            stmt.bindString(12, idflag);
        }

        String contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindString(13, contentType);
        }

        String businessType = entity.getBusinessType();
        if (businessType != null) {
            stmt.bindString(14, businessType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LiveChannelProgram entity) {
        // Same steps as the DatabaseStatement overload above, on Android's SQLiteStatement; a
        // change to one must be repeated in the other or the two write paths will disagree.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String contentId = entity.getContentId();
        if (contentId != null) {
            stmt.bindString(2, contentId);
        }

        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(3, cid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String start = entity.getStart();
        if (start != null) {
            stmt.bindString(5, start);
        }

        String end = entity.getEnd();
        if (end != null) {
            stmt.bindString(6, end);
        }
        stmt.bindLong(7, entity.getStartTime());
        stmt.bindLong(8, entity.getEndTime());

        String attributionTime = entity.getAttributionTime();
        if (attributionTime != null) {
            stmt.bindString(9, attributionTime);
        }

        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(10, tid);
        }

        String playType = entity.getPlayType();
        if (playType != null) {
            stmt.bindString(11, playType);
        }

        String idflag = entity.getIdflag();
        if (idflag != null) {
            stmt.bindString(12, idflag);
        }

        String contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindString(13, contentType);
        }

        String businessType = entity.getBusinessType();
        if (businessType != null) {
            stmt.bindString(14, businessType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset, giving null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LiveChannelProgram readEntity(Cursor cursor, int offset) {
        // offset lets the row start at any column, e.g. offset 3 puts name at column 6; columns
        // offset+6 and offset+7 are read as longs with no isNull check because their columns are
        // NOT NULL.
        LiveChannelProgram entity = new LiveChannelProgram( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // contentId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // start
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // end
            cursor.getLong(offset + 6), // startTime
            cursor.getLong(offset + 7), // endTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // attributionTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // tid
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // playType
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // idflag
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // contentType
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // businessType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LiveChannelProgram entity, int offset) {
        // Overwrites the fourteen stored fields of an existing entity in place; uiType,
        // reservation and selected keep their current values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStart(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEnd(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStartTime(cursor.getLong(offset + 6));
        entity.setEndTime(cursor.getLong(offset + 7));
        entity.setAttributionTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPlayType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIdflag(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setContentType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setBusinessType(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(LiveChannelProgram entity, long rowId) {
        // rowId is what SQLite assigned on insert; storing it in the entity lets getKey and hasKey
        // report it as saved, e.g. rowId 42 makes getKey return 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LiveChannelProgram entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LiveChannelProgram entity) {
        // entity must not be null here, unlike in getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type are mutable rather than
        // read-only.
        return true;
    }

}

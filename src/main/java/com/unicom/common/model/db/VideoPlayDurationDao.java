/*
 * Maps VideoPlayDuration entities to rows of the VIDEO_PLAY_DURATION table for greenDAO's
 * AbstractDao base class. One fixed column order, id, duration, episodePosition, cid, columnId,
 * isCommit, actionTime, videoType, is shared by Properties, createTable, both bindValues methods
 * and both readEntity methods. Bind indices are that order plus one, and cursor indices are that
 * order plus the caller's offset. The id column is the key: it is left unbound on insert so SQLite
 * generates it, and it is then written back into the entity.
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
 * DAO for table "VIDEO_PLAY_DURATION"
 * 
 */
public class VideoPlayDurationDao extends AbstractDao<VideoPlayDuration, Long> {
	public static final String TABLENAME = "VIDEO_PLAY_DURATION";

	/**
	 * Properties of entity VideoPlayDuration.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Each Property ordinal is the column's position in createTable and in readEntity. The
		 * true flag marks Id as the primary key, stored in the "_id" column.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true,
				"_id");
		public final static Property Duration = new Property(1, long.class, "duration",
				false, "DURATION");
		public final static Property EpisodePosition = new Property(2, int.class, "episodePosition",
				false, "EPISODE_POSITION");
		public final static Property Cid = new Property(3, String.class, "cid", false,
				"CID");
		public final static Property ColumnId = new Property(4, String.class,
				"columnId", false, "COLUMN_ID");
		public final static Property IsCommit = new Property(5, boolean.class,
				"isCommit", false, "IS_COMMIT");
		public final static Property ActionTime = new Property(6, String.class,
				"actionTime", false, "ACTION_TIME");
		public final static Property VideoType = new Property(7, String.class,
				"videoType", false, "VIDEO_TYPE");
	}

	public VideoPlayDurationDao(DaoConfig config) {
		super(config);
	}

	public VideoPlayDurationDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		// With ifNotExists true the SQL reads "CREATE TABLE IF NOT EXISTS ...", so calling it
		// again leaves an existing table and its rows untouched. With false, SQLite rejects the
		// statement if the table already exists.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_PLAY_DURATION\" ("
				+ "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," // 0: id
				+ "\"DURATION\" INTEGER NOT NULL ," // 1: duration
				+ "\"EPISODE_POSITION\" INTEGER NOT NULL ," // 2: episodePosition
				+ "\"CID\" TEXT,"  // 3: cid
				+ "\"COLUMN_ID\" TEXT," // 4: columnId
				+ "\"IS_COMMIT\" INTEGER NOT NULL ," // 5: isCommit
				+ "\"ACTION_TIME\" TEXT," // 6: actionTime
				+ "\"VIDEO_TYPE\" TEXT);"); // 7: videoType
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "")
				+ "\"VIDEO_PLAY_DURATION\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt,
			VideoPlayDuration entity) {
		// Statements are reused between rows, so clearing first matters: any parameter skipped
		// below for a null field is then NULL, not a value left over from the previous entity.
		stmt.clearBindings();

		Long id = entity.getId();
		if (id != null) {
			// A null id leaves parameter 1 NULL. On an INTEGER PRIMARY KEY AUTOINCREMENT column
			// this makes SQLite assign the next row id.
			stmt.bindLong(1, id);
		}
		stmt.bindLong(2, entity.getDuration());
		stmt.bindLong(3, entity.getEpisodePosition());
 
		String cid = entity.getCid();
		if (cid != null) {
			stmt.bindString(4, cid);
		}

		String columnId = entity.getColumnId();
		if (columnId != null) {
			stmt.bindString(5, columnId);
		}
		// The boolean is stored as 1 or 0 in IS_COMMIT, and readEntity turns it back into a
		// boolean with getShort(...) != 0.
		stmt.bindLong(6, entity.getIsCommit() ? 1L : 0L);

		String actionTime = entity.getActionTime();
		if (actionTime != null) {
			stmt.bindString(7, actionTime);
		}

		String videoType = entity.getVideoType();
		if (videoType != null) {
			stmt.bindString(8, videoType);
		}
	}

	/**
	 * This mirrors the DatabaseStatement overload for the platform SQLiteStatement, with the same
	 * indices. Both overloads must change together when a column is added.
	 */
	@Override
	protected final void bindValues(SQLiteStatement stmt,
			VideoPlayDuration entity) {
		stmt.clearBindings();

		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
		stmt.bindLong(2, entity.getDuration());
		stmt.bindLong(3, entity.getEpisodePosition());
 
		String cid = entity.getCid();
		if (cid != null) {
			stmt.bindString(4, cid);
		}

		String columnId = entity.getColumnId();
		if (columnId != null) {
			stmt.bindString(5, columnId);
		}
		stmt.bindLong(6, entity.getIsCommit() ? 1L : 0L);

		String actionTime = entity.getActionTime();
		if (actionTime != null) {
			stmt.bindString(7, actionTime);
		}

		String videoType = entity.getVideoType();
		if (videoType != null) {
			stmt.bindString(8, videoType);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// offset is where this entity's columns start in the cursor. For example, with offset 3
		// the key is read from column 3 and videoType from column 10.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	public VideoPlayDuration readEntity(Cursor cursor, int offset) {
		// A SQL NULL in a nullable column becomes a Java null. The NOT NULL columns (duration,
		// episodePosition, isCommit) are read as primitives directly.
		VideoPlayDuration entity = new VideoPlayDuration( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.getLong(offset + 1), // duration
				cursor.getInt(offset + 2), // episodePosition
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cid
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // columnId
				cursor.getShort(offset + 5) != 0, // isCommit
				cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // actionTime
				cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // videoType
		);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, VideoPlayDuration entity, int offset) {
		// Fills an existing instance in place, using the same offset-relative column mapping as
		// the constructor-based readEntity.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset
				+ 0));
		entity.setDuration(cursor.getLong(offset + 1));
		entity.setEpisodePosition(cursor.getInt(offset + 2));
		entity.setCid(cursor.isNull(offset + 3) ? null : cursor
				.getString(offset + 3));
		entity.setColumnId(cursor.isNull(offset + 4) ? null : cursor
				.getString(offset + 4));
		entity.setIsCommit(cursor.getShort(offset + 5) != 0);
		entity.setActionTime(cursor.isNull(offset + 6) ? null : cursor
				.getString(offset + 6));
		entity.setVideoType(cursor.isNull(offset + 7) ? null : cursor
				.getString(offset + 7));
	}

	@Override
	protected final Long updateKeyAfterInsert(VideoPlayDuration entity,
			long rowId) {
		// rowId is the id SQLite generated on insert. Storing it makes hasKey true for this entity
		// from now on.
		entity.setId(rowId);
		return rowId;
	}

	@Override
	public Long getKey(VideoPlayDuration entity) {
		// A null entity yields a null key rather than an exception.
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(VideoPlayDuration entity) {
		return entity.getId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		// Returning true lets the base class change entity objects, which is what allows
		// updateKeyAfterInsert to store generated ids in them.
		return true;
	}

}

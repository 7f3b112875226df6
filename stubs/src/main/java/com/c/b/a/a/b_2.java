// Stands in for a greenDAO migration helper (a small library that is not served): keeps the rows of the given tables across a schema upgrade.
package com.c.b.a.a;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Migrates tables to the schema of their DAOs: each table is copied into a temporary table,
 * dropped and created again through the DAO's dropTable/createTable, and the columns that the old
 * and the new table share are copied back. A new NOT NULL column of a primitive type gets 0.
 */
public class b_2 {

    /** Logs each step when true. */
    public static boolean a = false;

    private static final String TAG = "MigrationHelper";
    private static final String TEMP_SUFFIX = "_TEMP";

    @SafeVarargs
    public static void a(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        a(new StandardDatabase(db), daoClasses);
    }

    @SafeVarargs
    public static void a(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        db.beginTransaction();
        try {
            for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
                copyToTemp(db, new DaoConfig(db, daoClass));
            }
            for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
                callStatic(daoClass, "dropTable", db, true);
                callStatic(daoClass, "createTable", db, false);
            }
            for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
                copyBack(db, new DaoConfig(db, daoClass));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static void copyToTemp(Database db, DaoConfig config) {
        String table = config.tablename;
        String temp = table + TEMP_SUFFIX;
        db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
        if (!tableExists(db, table)) {
            log("no table " + table + " to keep");
            return;
        }
        db.execSQL("CREATE TEMPORARY TABLE \"" + temp + "\" AS SELECT * FROM \"" + table + "\"");
        log("copied " + table + " to " + temp);
    }

    private static void copyBack(Database db, DaoConfig config) {
        String table = config.tablename;
        String temp = table + TEMP_SUFFIX;
        if (!tableExists(db, temp)) {
            return;
        }
        Set<String> oldColumns = columnsOf(db, temp);
        StringBuilder into = new StringBuilder();
        StringBuilder select = new StringBuilder();
        List<Object> args = new ArrayList<>();
        for (Property property : config.properties) {
            boolean kept = oldColumns.contains(property.columnName);
            if (!kept && !property.type.isPrimitive()) {
                continue;
            }
            if (into.length() > 0) {
                into.append(',');
                select.append(',');
            }
            into.append('"').append(property.columnName).append('"');
            if (kept) {
                select.append('"').append(property.columnName).append('"');
            } else {
                select.append('?');
                args.add(0);
            }
        }
        if (into.length() > 0) {
            db.execSQL("INSERT INTO \"" + table + "\" (" + into + ") SELECT " + select + " FROM \"" + temp + "\"",
                    args.toArray());
        }
        db.execSQL("DROP TABLE \"" + temp + "\"");
        log("restored " + table + " (" + into + ")");
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?"
                + " UNION ALL SELECT COUNT(*) FROM sqlite_temp_master WHERE type = 'table' AND name = ?",
                new String[]{table, table});
        try {
            int count = 0;
            while (cursor.moveToNext()) {
                count += cursor.getInt(0);
            }
            return count > 0;
        } finally {
            cursor.close();
        }
    }

    private static Set<String> columnsOf(Database db, String table) {
        Set<String> columns = new HashSet<>();
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null);
        try {
            for (String name : cursor.getColumnNames()) {
                columns.add(name);
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    private static void callStatic(Class<?> daoClass, String name, Database db, boolean flag) {
        try {
            Method method = daoClass.getMethod(name, Database.class, boolean.class);
            method.invoke(null, db, flag);
        } catch (Exception e) {
            throw new RuntimeException(daoClass.getSimpleName() + "." + name + " failed", e);
        }
    }

    private static void log(String message) {
        if (a) {
            Log.d(TAG, message);
        }
    }
}

/*
 * A thin wrapper over one named SharedPreferences file opened in private mode. It stores and reads
 * values by key, choosing the typed accessor from the runtime class of the value or of the
 * default. Every write goes through EditorCompat, which calls Editor.apply by reflection when that
 * method exists and falls back to commit. Each call fetches the SharedPreferences from the
 * application context again.
 */
package com.unicom.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SharedPreferencesUtils {
    private Context context;
    private String fileName;
    public SharedPreferencesUtils(Context context, String fileName) {
        this.fileName = fileName;
        // Keeping the application context stops the wrapper from holding on to an activity.
        this.context = context.getApplicationContext();
    }

    public void put(String key, Object val) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Types other than these five are stored as toString() text, so a Double 1.5 becomes
        // "1.5". A null value reaches toString and throws NullPointerException.
        if(val instanceof String) editor.putString(key, (String) val);
        else if(val instanceof Integer) editor.putInt(key, (Integer) val);
        else if(val instanceof Boolean) editor.putBoolean(key, (Boolean) val);
        else if(val instanceof Float) editor.putFloat(key, (Float) val);
        else if(val instanceof Long) editor.putLong(key, (Long) val);
        else editor.putString(key, val.toString());
        EditorCompat.applyEditor(editor);
    }

    public Object get(String key, Object def) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // The type of def chooses the getter. A null def or any other type returns null. Reading a
        // key stored under a different type throws ClassCastException from SharedPreferences.
        if(def instanceof String) return sp.getString(key, (String) def);
        else if(def instanceof Integer) return sp.getInt(key, (Integer) def);
        else if(def instanceof Boolean) return sp.getBoolean(key, (Boolean) def);
        else if(def instanceof Float) return sp.getFloat(key, (Float) def);
        else if(def instanceof Long) return sp.getLong(key, (Long) def);
        return null;
    }

    public void remove(String key) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        EditorCompat.applyEditor(editor);
    }

    public void clear() {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        EditorCompat.applyEditor(editor);
    }

    public boolean contains(String key) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    public Map<String, ?> getAll() {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.getAll();
    }

    private static class EditorCompat {
        /**
         * Looked up once, when the class is loaded.
         */
        private static final Method applyMethod = findApplyMethod();
        private static Method findApplyMethod() {
            try {
                Class cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch(NoSuchMethodException e) {
                e.printStackTrace();
            }
            return null;
        }
        /**
         * apply writes to disk asynchronously. If the method is missing or invoking it throws,
         * execution falls through to the synchronous commit.
         */
        public static void applyEditor(SharedPreferences.Editor editor) {
            try {
                if(applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch(IllegalArgumentException e) {
                e.printStackTrace();
            } catch(IllegalAccessException e) {
                e.printStackTrace();
            } catch(InvocationTargetException e) {
                e.printStackTrace();
            }
            // commit's boolean result is ignored.
            editor.commit();
        }
    }
}

/*
 * Stores JSON strings in the JsonCache table keyed by a string, using the shared DbManager
 * session, so DbManager.init must have run first. saveCache updates the row for an existing key or
 * inserts a new one, stamping the update time. getCacheValue and getCache look the row up by key.
 * All three log failures through CrashHandler instead of throwing, so a null from a getter can
 * mean an empty key, no row, or a failed query.
 */
package com.unicom.common.database;

import android.text.TextUtils;

import com.unicom.common.model.db.JsonCache;
import com.unicom.common.model.db.JsonCacheDao;
import com.unicom.common.utils.CrashHandler;

public class JsonCacheStore {

    private final String tag = JsonCacheStore.class.getSimpleName();

    // 1.对缓存到数据做update or insert
    public void saveCache(String key, String value){
        // An empty key or value is ignored, so an entry can't be cleared by saving an empty
        // string.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        try {
            JsonCacheDao jsonCacheDao = DbManager.getInstance().getDaoSession().getJsonCacheDao();
            // unique() expects at most one row per key. If several rows match it throws, the error
            // is logged, and nothing is written.
            JsonCache cache = jsonCacheDao.queryBuilder()
                    .where(JsonCacheDao.Properties.Key.eq(key))
                    .build().unique();
            if (cache == null) {
                cache = new JsonCache();
                cache.setKey(key);
                cache.setValue(value);
                // Wall-clock millis at save time; getCache returns it with the row.
                cache.setUpdateTime(System.currentTimeMillis());
                jsonCacheDao.insert(cache);
            }else{
                // The existing row keeps its id, so update overwrites it rather than adding a
                // second row for the key.
                cache.setKey(key);
                cache.setValue(value);
                cache.setUpdateTime(System.currentTimeMillis());
                jsonCacheDao.update(cache);
            }
        } catch (Exception e) {
            CrashHandler.getInstance().logException(tag, e);
        }
    }

    // 2.查询缓存中到值
    public String getCacheValue(String key) throws Exception{
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            JsonCacheDao jsonCacheDao = DbManager.getInstance().getDaoSession().getJsonCacheDao();
            JsonCache cache = jsonCacheDao.queryBuilder()
                    .where(JsonCacheDao.Properties.Key.eq(key))
                    .build().unique();
            if (cache != null) {
                return cache.getValue();
            }
        } catch (Exception e) {
            CrashHandler.getInstance().logException(tag, e);
        }
        return null;
    }

    // 3.查询对应到缓存记录
    public JsonCache getCache(String key) throws Exception{
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            JsonCacheDao jsonCacheDao = DbManager.getInstance().getDaoSession().getJsonCacheDao();
            JsonCache cache = jsonCacheDao.queryBuilder()
                    .where(JsonCacheDao.Properties.Key.eq(key))
                    .build().unique();
            if (cache != null) {
                return cache;
            }
        } catch (Exception e) {
            CrashHandler.getInstance().logException(tag, e);
        }
        return null;
    }

}

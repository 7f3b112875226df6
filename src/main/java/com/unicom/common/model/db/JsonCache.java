/*
 * Holds one row of cached text: a nullable id, a key, a value and a long update time, with plain
 * accessors and no checks, so a null or duplicate key is accepted as is.
 */
package com.unicom.common.model.db;

/**
 * One cached JSON text per key, with the time it was last written.
 */
public class JsonCache {

    private Long id;
    private String key;
    private String value;
    /**
     * Primitive, so a new entity reads 0 until it is set, and it can never be null.
     */
    private long updateTime;

    public JsonCache() {
    }

    public JsonCache(Long id, String key, String value, long updateTime) {
        this.id = id;
        this.key = key;
        this.value = value;
        this.updateTime = updateTime;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

}

package com.fenralia.http.cache;

/**
 * One row of cache_table: the reply body stored under the request's URL, and when it was stored.
 */
public class PaHttpCacheEntity {

    private int id;
    private String key;
    private long localExpire;
    private Object data;
    private boolean expire;

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getLocalExpire() {
        return localExpire;
    }

    public void setLocalExpire(long localExpire) {
        this.localExpire = localExpire;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public boolean isExpire() {
        return expire;
    }

    public void setExpire(boolean expire) {
        this.expire = expire;
    }

    /**
     * @return true when the entry was stored more than cacheTime ms before now
     */
    public boolean checkExpire(long cacheTime, long now) {
        return now - localExpire > cacheTime;
    }
}

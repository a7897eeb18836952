package com.fenralia.http.cache;

/**
 * Cache mode of a request and how long (ms) a cached reply stays fresh.
 */
public class CachePolicy {

    private final PaHttpCacheMode cacheMode;
    private final long cacheTime;

    public CachePolicy(PaHttpCacheMode cacheMode, long cacheTime) {
        this.cacheMode = cacheMode;
        this.cacheTime = cacheTime;
    }

    public PaHttpCacheMode getCacheMode() {
        return cacheMode;
    }

    public long getCacheTime() {
        return cacheTime;
    }
}

package com.fenralia.http.network.callback;

import com.fenralia.http.cache.PaHttpCacheEntity;

/**
 * Answer of PaCacheManager.get: the cached entry, or null when there is none.
 */
public interface CacheCallback {

    void onCache(PaHttpCacheEntity entity);
}

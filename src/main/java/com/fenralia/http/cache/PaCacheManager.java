package com.fenralia.http.cache;

import com.fenralia.http.network.callback.CacheCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads and writes the SQLite reply cache (PaHttpCacheDataExecutor) off the caller's thread.
 */
public enum PaCacheManager {
    INSTANCE;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void get(final String key, final CacheCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onCache(PaHttpCacheDataExecutor.INSTANCE.get(key));
            }
        });
    }

    public void replace(final String key, final PaHttpCacheEntity entity) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                PaHttpCacheDataExecutor.INSTANCE.replace(key, entity);
            }
        });
    }
}

package com.fenralia.http.cache;

/**
 * How HttpCall uses the reply cache.
 */
public enum PaHttpCacheMode {
    /** always ask the network, store nothing */
    NO_CACHE,
    /** a fresh cached reply is served; else the network */
    CACHE_ELSE_NETWORK,
    /** the network when it is up; else the cached reply */
    NO_NETWORK_ELSE_CACHE
}

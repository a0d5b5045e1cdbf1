// Stand-in for OkGo 2's CacheMode (repackaged HTTP library): the stand-in never caches, NO_CACHE is the mode the SDK sets.
package com.torvato.open.http.okgo.cache;

public enum CacheMode {
    /**
     * Only NO_CACHE exists here; OkGo 2's CacheMode also has modes that read or write a cache.
     */
    NO_CACHE
}

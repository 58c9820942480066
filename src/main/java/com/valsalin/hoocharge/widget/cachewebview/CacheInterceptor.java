package com.valsalin.hoocharge.widget.cachewebview;

/**
 * Decides which URLs a CacheWebView may serve from its cache.
 */
public interface CacheInterceptor {
    boolean canCache(String url);
}

package datastore;

import android.util.LruCache;

import app.cache.ProfileCacheDataSource.CacheEntry;

/**
 * Keeps the last profile (activation) answers of the server for a while, keyed by the request's
 * hash, so that the account screens don't ask again for each view.
 */
public class ProfileCacheDataSource {
    public final LruCache<String, CacheEntry> cache = new LruCache<>(10);
}

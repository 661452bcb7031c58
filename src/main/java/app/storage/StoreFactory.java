/*
 * Builds a new CacheStore on every get() from a cache, a context and a Gson taken from the three
 * providers held since construction.
 */
package app.storage;

import android.content.Context;

import com.google.gson.Gson;

import app.startup.Cache;

import ct.d_2;

import javax.inject.Provider;

public final class StoreFactory implements d_2 {

    public final Provider<Cache> cacheProvider;
    public final Provider<Context> contextProvider;
    public final Provider<Gson> gsonProvider;

    public StoreFactory(
            d_2 cacheProvider,
            d_2 contextProvider,
            d_2 gsonProvider
    ) {
        this.cacheProvider = cacheProvider;
        this.contextProvider = contextProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public final Object get() {
        Cache cache = cacheProvider.get();
        Context context = contextProvider.get();
        Gson gson = gsonProvider.get();
        // CacheStore takes context first, then gson, then cache, unlike the field order.
        return new CacheStore(context, gson, cache);
    }
}

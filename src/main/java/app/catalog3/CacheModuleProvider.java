/*
 * Dagger-style provider that creates a new FlowType on each get() call. The Context and Gson it
 * needs are resolved from their lazy holders only at that moment, not at construction.
 */
package app.catalog3;

import android.content.Context;

import com.google.gson.Gson;

import app.settings.Provider;
import dagger.Lazy;

public final class CacheModuleProvider implements Provider {
    public final Lazy<Context> contextProvider;
    public final Lazy<Gson> gsonProvider;

    public CacheModuleProvider(Provider provider, Provider provider2) {
        this.contextProvider = provider;
        this.gsonProvider = provider2;
    }

    @Override
    public final Object get() {
        return new FlowType(this.contextProvider.get(), this.gsonProvider.get());
    }
}

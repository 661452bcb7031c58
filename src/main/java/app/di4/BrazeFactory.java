package app.di4;

import android.content.Context;

import app.inject.Provider;

import com.braze.Braze;

/** Hands out the Braze instance for the component's context. */
public final class BrazeFactory implements Provider<Braze> {
    public final BrazeModule module;
    public final javax.inject.Provider<?> contextProvider;

    public BrazeFactory(BrazeModule module, javax.inject.Provider<?> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Braze get() {
        return module.braze((Context) contextProvider.get());
    }
}

package app.di4;

import android.content.Context;

import app.inject.Provider;

import java.util.Locale;

/** Hands out the current language of the component's context on each get(). */
public final class LanguageModuleFactory implements Provider<Locale> {
    public final LanguageModule module;
    public final javax.inject.Provider<?> contextProvider;

    public LanguageModuleFactory(LanguageModule module, javax.inject.Provider<?> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Locale get() {
        return module.locale((Context) contextProvider.get());
    }
}

package app.translate;

import app.di4.LanguageModuleFactory;
import app.inject.Provider;

/** Builds the translation target from the current language and the session on each get(). */
public final class TranslationFactory implements Provider<TranslationTarget> {
    public final LanguageModuleFactory languageFactory;
    public final javax.inject.Provider<?> sessionProvider;

    public TranslationFactory(LanguageModuleFactory languageFactory, javax.inject.Provider<?> sessionProvider) {
        this.languageFactory = languageFactory;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public TranslationTarget get() {
        return new TranslationTarget(languageFactory.get(), sessionProvider.get());
    }
}

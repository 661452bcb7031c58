package app.resources;

import java.util.Locale;
import java.util.function.Consumer;

/**
 * For each Language, sets displayName to its code's language name in the default locale with the
 * first character upper-cased. It then puts the language into the owner's languagesByCode,
 * replacing any entry with the same code.
 */
public final class LanguageNameInitializer implements Consumer {
    public LanguageNameInitializer(TranslationLanguages translationLanguages) {
        languages = translationLanguages;
    }

    public final TranslationLanguages languages;

    @Override
    public final void accept(Object obj) {
        TranslationLanguages.Language language = (TranslationLanguages.Language) obj;
        TranslationLanguages translationLanguages = languages;
        String name = Locale.forLanguageTag(language.code).getDisplayName(Locale.getDefault());
        // Requires a non-empty display name; substring(0, 1) throws on an empty string.
        language.displayName = name.substring(0, 1).toUpperCase() + name.substring(1);
        translationLanguages.languagesByCode.put(language.code, language);
    }
}

/*
 * Contract for something that can be translated into a given language and can report the ISO code
 * of the language it is translated into.
 */
package app.article.actions2;

import app.resources.TranslationLanguages;

public interface TranslationTarget {
    void translateTo(TranslationLanguages.Language language);

    String getTranslatedLanguageIso();
}

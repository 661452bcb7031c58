package io.jalbetix.androidsdk.publication;

import java.util.LinkedHashMap;
import java.util.Map;

/** A text given in one or more languages (language tag to text; "und" when the language is unknown). */
public class LocalizedString {
    public static final String UNDEFINED_LANGUAGE = "und";

    public final Map<String, String> translations;

    public LocalizedString(Map<String, String> translations) {
        this.translations = new LinkedHashMap<>(translations);
    }

    public LocalizedString(String text) {
        this.translations = new LinkedHashMap<>();
        this.translations.put(UNDEFINED_LANGUAGE, text);
    }

    /** The text without a language, or else the first one. */
    public String getString() {
        String text = translations.get(UNDEFINED_LANGUAGE);
        if (text != null || translations.isEmpty()) return text;
        return translations.values().iterator().next();
    }

    @Override
    public String toString() {
        return String.valueOf(getString());
    }
}

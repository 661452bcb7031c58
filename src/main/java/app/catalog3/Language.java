package app.catalog3;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Locale;

import logging.Logger;

public final class Language implements Cloneable {

    /**
     * ISO 639 language codes known to the platform, in lower case.
     */
    public static final HashSet<String> languageCodes = new HashSet<>();

    static {
        // Codes are stored in lower case and empty entries are skipped, so lookups must use
        // lower-case codes.
        for (String code : Locale.getISOLanguages()) {
            if (!TextUtils.isEmpty(code)) {
                languageCodes.add(code.toLowerCase());
            }
        }
    }

    /**
     * Maps the legacy Hebrew code "iw" to "he".
     *
     * @param isoCode the iso code
     * @return the normalized code
     */
    public static String normalizeIso(String isoCode) {
        // Any other value, including null, is returned unchanged.
        return "iw".equals(isoCode) ? "he" : isoCode;
    }

    public String name;
    public final String iso;

    public int index;

    /**
     * The index is set after the main constructor has run, so it stays 0 unless given here.
     */
    public Language(int index, String name, String langIso) {
        this(name, langIso);
        this.index = index;
    }

    /**
     * For a known language code the given name is replaced by the
     * language's display name in the default locale.
     *
     * @param name    the name
     * @param langIso the lang iso
     */
    public Language(String name, String langIso) {
        this.name = name;
        // langIso must not be null, because toLowerCase is called on it before any check.
        iso = langIso.toLowerCase();

        if (!TextUtils.isEmpty(langIso) && languageCodes.contains(iso)) {
            // If the display name cannot be resolved, the error is logged and the given name is
            // kept.
            try {
                this.name = new Locale(langIso).getDisplayLanguage(Locale.getDefault());
            } catch (Exception e) {
                Logger.log(e);
            }
        }
    }

    /**
     * This is a shallow copy, so iso and name are shared with the original. Null is returned only
     * if cloning throws.
     */
    @Override
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            Logger.log(e);
        }
        return null;
    }

    /**
     * Equality and hash depend on iso alone. Languages with different names or indexes but the
     * same code are therefore equal.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Language language = (Language) o;
        return iso.equals(language.iso);
    }

    @Override
    public final int hashCode() {
        return iso.hashCode();
    }

    @Override
    public final String toString() {
        return "Language{" + "mIso='" + iso + '\'' + '}';
    }
}

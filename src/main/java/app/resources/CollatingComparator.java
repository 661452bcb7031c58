package app.resources;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders TranslationLanguages.Language objects by displayName through the supplied Collator. The
 * collator's locale and strength decide the order, not raw character codes.
 */
public final class CollatingComparator implements Comparator {
    public CollatingComparator(Collator collator) {
        this.collator = collator;
    }

    public final Collator collator;

    @Override
    public final int compare(Object obj, Object obj2) {
        TranslationLanguages.Language language = (TranslationLanguages.Language) obj;
        TranslationLanguages.Language language2 = (TranslationLanguages.Language) obj2;
        return collator.compare(language.displayName, language2.displayName);
    }
}

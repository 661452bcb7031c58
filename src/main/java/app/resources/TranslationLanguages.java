/*
 * Parses a translation config into a list of languages sorted by display name and a map from code
 * to language. If the config says translation is disabled, it also records enabled=false in the
 * "translation" preferences. findLanguage builds each language's sorted list of target languages
 * from its pair codes on first request. Codes missing from the map get a name from a string
 * resource or from Locale.
 */
package app.resources;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.guardian.editions.R;

import app.di4.PressReaderApp;
import app.logging.Logger;

import java.io.Serializable;
import java.text.Collator;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class TranslationLanguages {
    /**
     * equals compares only code, so two Language objects with the same code and different names
     * are equal.
     */
    public static class Language implements Serializable {

        public Language() {
        }

        public Language(String code, String displayName, String[] pairs){
            this.code = code;
            this.displayName = displayName;
            this.pairs = pairs;
        }

        public String code;
        public String displayName;
        public String[] pairs;
        /**
         * Stays null until findLanguage first fills it; after that it is reused as is.
         */
        public LinkedList subLanguages;

        /** The ISO code of the language, as the auto-translation pairs store it. */
        public final String getName2ISO() {
            return code;
        }

        @Override
        public final boolean equals(Object other) {
            return other instanceof Language && ((Language) other).code.equals(code);
        }
    }

    public static final class LanguageItem extends Language {
    }

    public final LinkedList<Language> languageList = new LinkedList<>();
    /**
     * Raw map from code to Language, filled by the constructor and also by
     * LanguageNameInitializer.
     */
    public final HashMap languagesByCode = new HashMap();

    public TranslationLanguages(JsonObject jsonObject) {
        final SharedPreferences sharedPreferences = PressReaderApp.getInstance().appContext.getSharedPreferences("translation", Context.MODE_PRIVATE);
        try {

            // Only a false value is written; true leaves any earlier stored preference unchanged.
            // A missing "enable" field throws and ends parsing before any language is read.
            boolean enable = jsonObject.getAsJsonPrimitive("enable").getAsBoolean();
            if(!enable){
                sharedPreferences.edit().putBoolean("enabled", false)
                        .apply();
            }

            // Expects "languages" to be an object keyed by code, each value holding a "name"
            // string and a "pairs" string array.
            JsonObject langObj = jsonObject.getAsJsonObject("languages");
            Set<Map.Entry<String, JsonElement>> languageEntries = langObj.entrySet();
            for(Map.Entry<String, JsonElement> entry: languageEntries) {
                JsonObject languageObject = entry.getValue().getAsJsonObject();

                JsonArray pairArray = languageObject.getAsJsonArray("pairs");
                String[] pairs = new String[pairArray.size()];
                for (int i = 0; i < pairArray.size(); i++) {
                    pairs[i] = pairArray.get(i).getAsString();
                }

                Language language = new Language(entry.getKey(),
                        languageObject.get("name").getAsString(),
                        pairs);
                // All parsing shares one try block, so a bad entry stops the loop. Languages added
                // before it stay, but the list is then left unsorted because the sort below is
                // skipped.
                languageList.add(language);
                languagesByCode.put(entry.getKey(), language);
            }

            final Collator collator = Collator.getInstance();
            // PRIMARY strength ignores case and accents, so names such as "Español" and "espanol"
            // compare as equal.
            collator.setStrength(Collator.PRIMARY);
            Collections.sort(languageList, new CollatingComparator(collator));
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    /**
     * Returns null for an unknown code. For example, pairs ["fr", "xx"] with only "fr" mapped give
     * subLanguages holding the mapped French object and a new Language for "xx" with null pairs.
     */
    public final Language findLanguage(String code) {
        Language language = (Language) languagesByCode.get(code);
        if (language != null && language.subLanguages == null) {
            language.subLanguages = new LinkedList();
            for (String pairCode : language.pairs) {
                Language pairLanguage = (Language) languagesByCode.get(pairCode);
                if (pairLanguage == null) {

                    String displayName;

                    // "zt" takes its name from a string resource; other unmapped codes use
                    // Locale's display name in the default locale.
                    if("zt".equals(pairCode)){
                        displayName = PressReaderApp.getInstance().appContext.getString(R.string.languages_zt);
                    }else {
                        Locale loc = new Locale(pairCode);
                        displayName = loc.getDisplayName();
                    }
                    // Fallback languages are not added to languagesByCode, so findLanguage on
                    // their code still returns null.
                    pairLanguage = new Language(pairCode, displayName, null);
                }
                language.subLanguages.add(pairLanguage);
            }
            LinkedList linkedList = language.subLanguages;
            final Collator instance = Collator.getInstance();
            instance.setStrength(Collator.PRIMARY);
            Collections.sort(linkedList, new CollatingComparator(instance));
        }
        return language;
    }
}

/*
 * Decides whether automatic translation is offered, which target a source language maps to, and
 * how saved language pairs are replaced. Pairs live in the settings' autoTranslationLanguagePair
 * list and match by name2ISO codes. The preferences auto_translation_in_settings and
 * can_offer_auto_translation count as true when unset. Offering and lookup also check
 * enabledByType for each display mode, while replaceLanguagePair rewrites both the list and its
 * saved string set.
 */
package app.reachability

import app.analytics.AnalyticsTracker
import app.preferences.PreferenceUtils
import app.resources.TranslationLanguages.Language
import app.startup.AppConfiguration
import app.startup.UserSettings
import java.util.Locale

class AutoTranslationController(
        val appConfig: AppConfiguration,
        val userSettings: UserSettings,
        val analytics: AnalyticsTracker
) {
    /**
     * Both modes start false, so nothing is offered or looked up until an entry is set to true.
     */
    val enabledByType = linkedMapOf(
            Pair(DisplayMode.ARTICLE_DETAILS, false),
            Pair(DisplayMode.TEXT_VIEW, false)
    )

    fun shouldOfferTranslation(original: Language?, translation: Language?, type: DisplayMode): Boolean {
        if (original == null) return false
        // Translating a language into itself, or into none, needs no offer.
        if (translation == null || original == translation) return false

        val b = userSettings
        val sauce = original
        val tgt = translation
        // A saved exact pair blocks the offer: a saved fr-en pair blocks French to English but not
        // French to German.
        val exists = b.autoTranslationLanguagePair.any { p -> (p.from == sauce.name2ISO) && (p.to == tgt.name2ISO) }
        if (exists) return false

        // A mode missing from the map reads as null here and counts as off.
        return (b.preferences.getBoolean("auto_translation_in_settings", true)
                && b.preferences.getBoolean("can_offer_auto_translation", true)
                && enabledByType[type] == true)

    }

    fun setCanOfferAutoTranslation(enabled: Boolean) {
        analytics.trackCanOfferAutoTranslation(enabled)
        val settings = userSettings
        PreferenceUtils.putBoolean(settings.preferences, "can_offer_auto_translation", enabled)
    }

    fun findAutoTranslationTarget(sourceCode: String?, type: DisplayMode): Language? {
        if (sourceCode == null || sourceCode.isEmpty()) return null
        val b = userSettings
        if (!b.preferences.getBoolean("auto_translation_in_settings", true)) {
            return null
        }
        // Only an explicit false blocks the lookup, so a mode missing from the map passes here.
        if (enabledByType[type] == false) return null

        // The first pair with a matching source wins. Its target code becomes the Language code
        // and, through Locale, a display name in the default locale.
        val match = b.autoTranslationLanguagePair.firstOrNull { it.from == sourceCode } ?: return null
        return Language(match.to, Locale(match.to).displayName, arrayOf<String>())
    }

    /** Whether auto-translation is on for any display mode. */
    fun isEnabled(): Boolean = hasAnyEnabledType()

    /** The language that [sourceCode] is auto-translated to in [type], or null. */
    fun getTargetLanguage(sourceCode: String?, type: DisplayMode): Language? = findAutoTranslationTarget(sourceCode, type)

    fun hasAnyEnabledType(): Boolean {
        if (enabledByType.isEmpty()) return false
        return enabledByType.entries.any { it.value }
    }

    // True when the pair limit is reached and the source language has no pair yet.
    fun canAddLanguagePair(original: Language): Boolean {
        val settings = userSettings
        val exceedingMaximumAllowedLanguageUpdateDownloads =
                settings.autoTranslationLanguagePair.size >= appConfig.translation.maxAutoTranslationPairs
        val languagePairAlreadyExists = settings.autoTranslationLanguagePair.any { it.from == original.name2ISO }

        return exceedingMaximumAllowedLanguageUpdateDownloads && !languagePairAlreadyExists
    }

    fun replaceLanguagePair(original: Language, translation: Language) = userSettings.run {
        // filter builds a separate list, so removing pairs from the settings while walking it does
        // not disturb the walk; every pair from this source is dropped.
        autoTranslationLanguagePair
                .filter { it.from == original.name2ISO }
                .onEach { removeAutoTranslationLanguagePair(it) }
        preferences.edit().putBoolean("auto_translation_in_settings", true)
                .apply()
        val newLotta = LanguagePair(original.name2ISO, translation.name2ISO)
        val maxNumberOfAutoTranslationPairs = appConfig.translation.maxAutoTranslationPairs
        val pairs = autoTranslationLanguagePair
        // The size check comes before the add, so with a maximum of 3 the pair is still added
        // while 3 or fewer entries remain.
        if (pairs.size <= maxNumberOfAutoTranslationPairs) {
            pairs.add(newLotta);
            val set = mutableSetOf<String>()
            for (x in pairs) {
                set.add(x.toString())
            }
            // Each pair is saved in its toString form, such as "fr-en".
            preferences.edit().putStringSet("auto_translation_pairs", set)
                    .apply();
        }

    }


}

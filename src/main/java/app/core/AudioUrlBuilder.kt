/*
 * Builds an audio URL as base, articleId, a language suffix and ".mp3". The suffix depends on
 * whether languageISO contains original, ignoring case, and on whether a languageISO_country
 * locale exists.
 */
package app.core

import app.util.StringUtil
import java.util.Locale

object AudioUrlBuilder {
    fun buildAudioUrl(baseAudioUrl: String, articleId: String, languageISO: String, original: String): String {
        val languageCode: String
        if (!languageISO.contains(original, true)) {
            val country = Locale.getDefault().country
            val locale = Locale.getAvailableLocales().find { l -> l.toString() == "${languageISO}_${country}"}

            // For "fr" with default country "CA" and an fr_CA locale present, the suffix is
            // "$_fr-CA"; otherwise it is "$fr_fr".
            languageCode = if (locale != null) {
                "\$_$languageISO-$country"
            } else {
                "\$$languageISO" + "_" + languageISO
            }
        } else {
            languageCode = StringUtil.join("_", languageISO)
        }

        return baseAudioUrl + articleId + languageCode + ".mp3"
    }
}

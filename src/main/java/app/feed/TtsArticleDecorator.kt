/*
 * Decorates each article passed through FeedBase.resolveItems. When the force_tts_language string
 * is not empty, an article with no headline gets it as both headline and subtitle. When ttsEnabled
 * is set and keepLinked is off, the article's itemIds are cleared.
 */
package app.feed

import android.content.Context
import app.di4.PressReaderApp
import app.article.Article
import com.guardian.editions.R

class TtsArticleDecorator(context: Context) : BackHandler {
    private val keepLinked = PressReaderApp.getInstance().appConfiguration.articleSettings.keepLinked
    var ttsEnabled: Boolean = false
    val forcedLanguage = context.resources.getString(R.string.force_tts_language)

    override fun decorate(article: Article) {
        if (forcedLanguage.isNotEmpty() && article.headline.isNullOrEmpty()) {
            with(article) {
                headline = forcedLanguage
                subtitle = forcedLanguage
            }
        }

        if (ttsEnabled && !keepLinked) {
            article.itemIds?.clear()
        }
    }
}

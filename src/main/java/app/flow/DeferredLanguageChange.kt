/*
 * Holds an article and a language so the router can open the article translated later; the
 * router's flow mode is read when run is called, not at construction.
 */
package app.flow

import app.article.Article
import app.resources.TranslationLanguages
import com.evsanor.pressreader.android.flow.base.FlowRouterFragment

class DeferredLanguageChange(
        private val router: FlowRouterFragment,
        private val source: Article,
        private val language: TranslationLanguages.Language)
    : Runnable {

    override fun run() = with(router) {
        openArticle(null, source, language, flowMode)
    }

}

package mainscreen

import app.article.Article
import app.di4.PressReaderApp
import com.evsanor.pressreader.android.oem.Main

/**
 * Opens a deep-linked article on Main's main router once it has loaded.
 */
class ArticleLoadedHandler(private val activity: Main) : mt.e_2<Any?> {

    override fun accept(t: Any?) {
        val article = t as? Article ?: return
        PressReaderApp.getInstance().getNavigationController().openArticle(activity.getMainRouter(), article)
    }
}

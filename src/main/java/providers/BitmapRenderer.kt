package providers

import android.graphics.Bitmap
import events.ArticleEvent
import radio.model.PlaybackSource
import radio.ui.BackHandler

/**
 * The radio playlist that the player reads aloud: the articles grouped in categories (the
 * sections of an issue or of the home feed), the position of the article being read, the page
 * images to show for it, and the events telling that the article being read changed.
 */
interface BitmapRenderer {

    /** A group of the playlist's articles. */
    interface Category {
        val name: String

        /** The category's title as shown; by default its name. */
        val title: String? get() = name

        /** The category's articles; null until they are loaded. */
        val items: List<PlaybackSource>?
    }

    /** Asked before an article is opened; the player's view model. */
    var listener: BackHandler?

    /** The page image of each article as it is read. */
    val images: jt.m_2<Bitmap>

    /** One event each time the article being read changes. */
    val articleEvents: jt.m_2<ArticleEvent>

    /** The outcome of loading the playlist. */
    val loadResult: jt.m_2<Any>

    fun getCategories(): List<Category>

    fun getArticles(categoryIndex: Int): List<PlaybackSource>?

    /** The index of the category being read; -1 when none. */
    fun getSelectedCategory(): Int

    /** The position of the article being read within the whole playlist. */
    fun getCurrentPosition(): Int

    /** The categories in playlist order; null until the playlist is loaded. */
    fun items(): List<Category>?

    /** The index in [items] of the category being read. */
    fun currentIndex(): Int

    fun previous()

    fun next()

    fun goToPage(pageNumber: Int)

    /** Stops the playlist's work and drops what it holds. */
    fun release()
}

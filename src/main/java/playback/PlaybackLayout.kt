package playback

import android.graphics.RectF
import android.util.Size
import android.util.SparseArray

/**
 * The pages of what is being read aloud, as the page preview draws them: the size of each page,
 * the address pattern of page images (size first, then page number), and where on its page each
 * article lies.
 */
interface PlaybackLayout {
    /** The article being read and the page it is on. */
    val articleIndex: Int
    val pageIndex: Int

    val pageSizes: SparseArray<Size>

    val urlFormat: String

    fun getArticle(articleIndex: Int, pageIndex: Int): ArticleArea?

    /** An article's place on its page. */
    interface ArticleArea {
        val hotspot: Hotspot
    }

    /** A region of a page in page units. */
    interface Hotspot {
        /** The region in pixels, for [density] pixels per page unit. */
        fun scaled(density: Float): RectF
    }
}

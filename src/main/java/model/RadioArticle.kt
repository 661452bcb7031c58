package model

import android.util.Size
import android.util.SparseArray
import playback.PlaybackLayout

/**
 * The page layout of an article the radio reads, as its page preview draws it: the sizes of the
 * pages, the address pattern of page images and where the article lies on its page. The no-arg
 * form is an empty layout with no pages and no article placed.
 */
class RadioArticle(
    override val articleIndex: Int = -1,
    override val pageIndex: Int = -1,
    override val pageSizes: SparseArray<Size> = SparseArray(),
    override val urlFormat: String = "",
    private val areas: Map<Pair<Int, Int>, PlaybackLayout.ArticleArea> = emptyMap(),
) : PlaybackLayout {
    override fun getArticle(articleIndex: Int, pageIndex: Int): PlaybackLayout.ArticleArea? =
        areas[articleIndex to pageIndex]
}

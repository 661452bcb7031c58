package providers

import android.graphics.Bitmap
import app.article.Article
import app.library3.Issue
import events.ArticleEvent
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import radio.model.PlaybackSource
import radio.transition.SlideDown
import radio.transition.SlideLeft
import radio.transition.SlideRight
import radio.transition.SlideUp
import radio.transition.Transition
import radio.transition.TransitionNone
import radio.ui.BackHandler
import java.util.Date

/**
 * The radio playlist of a downloaded issue: the articles of its layout in page order, grouped by
 * their section. Its load fails when the issue has no article to read.
 */
class IssueDataProvider(private val issue: Issue) : BitmapRenderer {

    /** An article of the issue as the player shows it. */
    class IssueArticle(article: Article, private val issue: Issue) : PlaybackSource(article) {
        override val title: String get() = article?.getCover(true)?.text.orEmpty()
        override val defaultTitle: String get() = issue.title.orEmpty()
        override val lightImageUrl: String? get() = null
        override val darkImageUrl: String? get() = null
        override val date: Date? get() = issue.issueDate
        override val sourceName: String? get() = issue.title
        override val pageNumber: Int get() = article?.issueDate?.pageIndex ?: 0
    }

    private class Section(override val name: String, override val items: List<PlaybackSource>) : BitmapRenderer.Category

    private val sections: List<Section>
    private val playlist: List<PlaybackSource>
    private var position = 0
    private val current = BehaviorSubject.create<ArticleEvent>()

    init {
        val articles = (issue.layout ?: issue.updateLayout())?.getArticles().orEmpty()
        sections = articles.groupBy { it.issueDate?.section ?: issue.title.orEmpty() }
            .map { (name, group) -> Section(name, group.map { IssueArticle(it, issue) }) }
        playlist = sections.flatMap { it.items }
        if (playlist.isNotEmpty()) current.onNext(ArticleEvent(playlist[0], TransitionNone))
    }

    override var listener: BackHandler? = null

    /** None: the screen's preview draws the issue's pages itself, and nothing handles the image action this would post. */
    override val images: jt.m_2<Bitmap> = jt.Observable.wrapSource(Observable.empty())

    override val articleEvents: jt.m_2<ArticleEvent> = jt.Observable.wrapSource(current)

    override val loadResult: jt.m_2<Any> = jt.Observable.wrapSource(
        if (playlist.isEmpty()) Observable.error(IllegalStateException("No articles to read in ${issue.issueId}")) else Observable.empty()
    )

    /** The article being read; null when the issue has none. */
    val currentArticle: PlaybackSource? get() = playlist.getOrNull(position)

    fun hasNext(): Boolean = position < playlist.size - 1

    override fun getCategories(): List<BitmapRenderer.Category> = sections

    override fun getArticles(categoryIndex: Int): List<PlaybackSource>? = sections.getOrNull(categoryIndex)?.items

    override fun getSelectedCategory(): Int = if (playlist.isEmpty()) -1 else currentIndex()

    override fun getCurrentPosition(): Int = position

    override fun items(): List<BitmapRenderer.Category> = sections

    override fun currentIndex(): Int {
        var first = 0
        sections.forEachIndexed { index, section ->
            if (position < first + section.items.size) return index
            first += section.items.size
        }
        return 0
    }

    override fun previous() {
        if (position > 0) moveTo(position - 1)
    }

    override fun next() {
        if (hasNext()) moveTo(position + 1)
    }

    /** Moves to the first article of the category at [pageNumber], as the playlist's contents list them. */
    override fun goToPage(pageNumber: Int) {
        if (pageNumber !in sections.indices) return
        moveTo(sections.take(pageNumber).sumOf { it.items.size })
    }

    private fun moveTo(newPosition: Int) {
        val item = playlist[newPosition]
        if (listener?.openArticle(item) == false) return
        val sectionBefore = currentIndex()
        val forward = newPosition > position
        position = newPosition
        val direction: Transition = when {
            currentIndex() != sectionBefore -> if (forward) SlideUp else SlideDown
            forward -> SlideLeft
            else -> SlideRight
        }
        current.onNext(ArticleEvent(item, direction))
    }

    override fun release() {
        current.onComplete()
    }
}

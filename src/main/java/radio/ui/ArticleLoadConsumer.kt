/*
 * Reacts to each article event by storing the article on the view model, posting an ArticleChanged
 * state, syncing the playlist position and then building a subtitle from the date and source. The
 * view model's pendingIndex holds the last position it posted, so ItemChanged goes out only when
 * the provider's current index has moved. The subtitle is posted at the end.
 */
package radio.ui

import com.guardian.editions.R
import events.ArticleEvent
import java.text.SimpleDateFormat
import java.util.Locale
import providers.BitmapRenderer

class ArticleLoadConsumer(
    private val presenter: RadioViewModel,
    private val provider: BitmapRenderer
) : mt.e_2<Any?> {

    override fun accept(value: Any?) {
        val event = value as ArticleEvent
        val article = event.article
        presenter.currentArticle = article
        presenter.postViewState(PlayerEvent.ArticleChanged(event))

        // Comparing against pendingIndex stops repeat posts for the same position. For example,
        // pendingIndex 3 and currentIndex 3 post nothing, while currentIndex 4 posts once and then
        // stores 4.
        if (presenter.pendingIndex != provider.currentIndex() && provider.items() != null) {
            presenter.postAction(
                ContinueReadingViewHolder.ItemChanged(provider.items()!![provider.currentIndex()])
            )
            presenter.pendingIndex = provider.currentIndex()
        }

        // An article without a date gives an empty string rather than null, so the formatting
        // below still works.
        val formattedDate = article.date?.let { date ->
            val pattern = presenter.serviceManager.context.getString(R.string.date_format_1)
            val locale = Locale.getDefault()
            SimpleDateFormat(pattern, locale).format(date)
        }.orEmpty()

        // Failures while reading the current item are logged and treated as "no item"
        val includeSegment = runCatching {
            provider.items()?.get(provider.currentIndex()) != null
        }.onFailure { error ->
            xz.a_2.a.d(error)
        }.getOrDefault(false)

        // When an item exists, the subtitle is the date, a middle dot, then the article's source
        // name or else the item's name. Otherwise it is the date alone, which may be empty.
        val segment = if (includeSegment == true) {
            val source = article.sourceName
                ?: provider.items()!![provider.currentIndex()].name
            String.format("%s · %s", formattedDate, source)
        } else {
            String.format("%s", formattedDate)
        }

        presenter.postAction(ContinueReadingViewHolder.SubtitleChanged(segment))
    }
}

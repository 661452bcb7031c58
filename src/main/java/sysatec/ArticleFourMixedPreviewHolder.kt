/*
 * Binds four articles of an ArticleListModel into containers article1 to article4 by position. The
 * first two go through plain bindArticle and the last two through bindArticleSized with the value
 * 10. A slot whose container is missing from the layout is skipped without indexing the list.
 */
package sysatec

import android.view.View
import android.view.ViewGroup
import app.article.actions2.FlowType
import app.article.ui.PagePicker
import app.galsalix.ArticleBinder
import app.galsalix.ParallaxViewHolder
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.Service
import feedview.FeedViewListener
import feedmodel.ArticleListModel
import feedmodel.Item
import homefeed.HomeFeedCallbacks

class ArticleFourMixedPreviewHolder(itemView: View) : ParallaxViewHolder<Item>(itemView) {

  companion object {
    const val LAYOUT_TYPE = 0
  }

  /**
   * Empty, and bind reads no mode.
   */
  override fun resetMode() {
  }

  override fun bind(
    service: Service,
    model: Item,
    listener: HomeFeedCallbacks,
    feedViewListener: FeedViewListener?,
    articlePreviewLayoutManager: PagePicker,
    mode: FlowType
  ) {
    // Other Item types fail this cast with ClassCastException.
    model as ArticleListModel
    val cells = model.articles

    itemView.findViewById<ViewGroup>(R.id.article1)?.let { container ->
      ArticleBinder.configuration
      ArticleBinder.bindArticle(
        listener,
        container,
        cells[0].article,
        cells[0].thumbnail
      )
    }

    itemView.findViewById<ViewGroup>(R.id.article2)?.let { container ->
      ArticleBinder.configuration
      ArticleBinder.bindArticle(
        listener,
        container,
        cells[1].article,
        cells[1].thumbnail
      )
    }

    itemView.findViewById<ViewGroup>(R.id.article3)?.let { container ->
      ArticleBinder.configuration
      // Unlike slots one and two, this slot and the next pass 10 to bindArticleSized.
      ArticleBinder.bindArticleSized(
        listener,
        container,
        cells[2].article,
        10,
        cells[2].thumbnail
      )
    }

    // Reads cells[3], so a three-entry list with article4 present throws
    // IndexOutOfBoundsException.
    itemView.findViewById<ViewGroup>(R.id.article4)?.let { container ->
      ArticleBinder.configuration
      ArticleBinder.bindArticleSized(
        listener,
        container,
        cells[3].article,
        10,
        cells[3].thumbnail
      )
    }
  }
}

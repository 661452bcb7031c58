/*
 * Places the first four entries of an ArticleListModel into containers article1 to article4 by
 * position, each through plain bindArticle with its thumbnail. A slot whose container is absent
 * from the layout is passed over, and its entry is left unread. Of bind's parameters only model
 * and listener matter.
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

class ArticleFourPreviewHolder(itemView: View) : ParallaxViewHolder<Item>(itemView) {

  companion object {
    const val LAYOUT_TYPE = 0
  }

  /**
   * Empty, and no part of bind depends on mode.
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
    // Casting fails with ClassCastException for any Item other than ArticleListModel.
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
      ArticleBinder.bindArticle(
        listener,
        container,
        cells[2].article,
        cells[2].thumbnail
      )
    }

    // Reads cells[3], so this slot needs at least four entries whenever article4 is in the layout.
    itemView.findViewById<ViewGroup>(R.id.article4)?.let { container ->
      ArticleBinder.configuration
      ArticleBinder.bindArticle(
        listener,
        container,
        cells[3].article,
        cells[3].thumbnail
      )
    }
  }
}

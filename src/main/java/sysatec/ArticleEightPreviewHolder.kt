/*
 * Binds the first eight articles of an ArticleListModel into the containers article1 to article8,
 * with slot n taking list entry n-1 and its thumbnail. Every slot goes through
 * ArticleBinder.bindArticle. A slot whose container isn't in the layout is skipped, and its list
 * entry isn't read. Of bind's parameters, only model and listener are used.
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

class ArticleEightPreviewHolder(itemView: View) : ParallaxViewHolder<Item>(itemView) {

  companion object {
    const val LAYOUT_TYPE = 0
  }

  /**
   * Empty, and bind ignores mode as well.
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
    // Smart-casts model for the rest of bind, and any other Item type throws ClassCastException
    // here.
    model as ArticleListModel
    val cells = model.articles

    // If the layout lacks article1, nothing is bound here and cells[0] is never indexed.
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

    itemView.findViewById<ViewGroup>(R.id.article4)?.let { container ->
      ArticleBinder.configuration
      ArticleBinder.bindArticle(
        listener,
        container,
        cells[3].article,
        cells[3].thumbnail
      )
    }

    itemView.findViewById<ViewGroup>(R.id.article5)?.let { container ->
      ArticleBinder.configuration
      ArticleBinder.bindArticle(
        listener,
        container,
        cells[4].article,
        cells[4].thumbnail
      )
    }

    itemView.findViewById<ViewGroup>(R.id.article6)?.let { container ->
      ArticleBinder.configuration
      ArticleBinder.bindArticle(
        listener,
        container,
        cells[5].article,
        cells[5].thumbnail
      )
    }

    itemView.findViewById<ViewGroup>(R.id.article7)?.let { container ->
      ArticleBinder.configuration
      ArticleBinder.bindArticle(
        listener,
        container,
        cells[6].article,
        cells[6].thumbnail
      )
    }

    // Reads cells[7], so a list of seven entries with article8 present throws
    // IndexOutOfBoundsException.
    itemView.findViewById<ViewGroup>(R.id.article8)?.let { container ->
      ArticleBinder.configuration
      ArticleBinder.bindArticle(
        listener,
        container,
        cells[7].article,
        cells[7].thumbnail
      )
    }
  }
}

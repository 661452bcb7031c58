/*
 * Binds six articles of an ArticleListModel into containers article1 to article6, with slot n
 * taking list entry n-1 and its thumbnail. The first two slots use bindArticleSized with the value
 * 9, and the remaining four use plain bindArticle. A container missing from the layout skips its
 * slot and leaves that list entry unread. Only model and listener are used from bind's parameters.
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

class ArticleSixPreviewHolder(itemView: View) : ParallaxViewHolder<Item>(itemView) {

  companion object {
    const val LAYOUT_TYPE = 0
  }

  /**
   * Empty, and bind doesn't read mode either.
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
      // The value here is 9, unlike the 10 that the five- and four-article holders pass to their
      // sized slots.
      ArticleBinder.bindArticleSized(
        listener,
        container,
        cells[0].article,
        9,
        cells[0].thumbnail
      )
    }

    itemView.findViewById<ViewGroup>(R.id.article2)?.let { container ->
      ArticleBinder.configuration
      ArticleBinder.bindArticleSized(
        listener,
        container,
        cells[1].article,
        9,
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

    // Reads cells[5], so with article6 present a list of fewer than six entries throws
    // IndexOutOfBoundsException.
    itemView.findViewById<ViewGroup>(R.id.article6)?.let { container ->
      ArticleBinder.configuration
      ArticleBinder.bindArticle(
        listener,
        container,
        cells[5].article,
        cells[5].thumbnail
      )
    }
  }
}

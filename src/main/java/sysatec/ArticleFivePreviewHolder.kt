/*
 * Binds the first five articles of an ArticleListModel into containers article1 to article5, with
 * slot n using list entry n-1. Slots one to three go through bindArticleSized with the value 10,
 * and slots four and five go through plain bindArticle. A container missing from the layout skips
 * its slot without reading the list entry.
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

class ArticleFivePreviewHolder(itemView: View) : ParallaxViewHolder<Item>(itemView) {

  companion object {
    const val LAYOUT_TYPE = 0
  }

  /**
   * Does nothing, and bind doesn't use mode either.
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
    // Any Item that isn't an ArticleListModel throws ClassCastException here.
    model as ArticleListModel
    val cells = model.articles

    itemView.findViewById<ViewGroup>(R.id.article1)?.let { container ->
      ArticleBinder.configuration
      ArticleBinder.bindArticleSized(
        listener,
        container,
        cells[0].article,
        10,
        cells[0].thumbnail
      )
    }

    itemView.findViewById<ViewGroup>(R.id.article2)?.let { container ->

      ArticleBinder.configuration
      ArticleBinder.bindArticleSized(
        listener,
        container,
        cells[1].article,
        10,
        cells[1].thumbnail
      )
    }

    itemView.findViewById<ViewGroup>(R.id.article3)?.let { container ->
      ArticleBinder.configuration
      ArticleBinder.bindArticleSized(
        listener,
        container,
        cells[2].article,
        10,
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

    // Reads cells[4], so with article5 present a list shorter than five entries throws
    // IndexOutOfBoundsException.
    itemView.findViewById<ViewGroup>(R.id.article5)?.let { container ->

      ArticleBinder.configuration
      ArticleBinder.bindArticle(
        listener,
        container,
        cells[4].article,
        cells[4].thumbnail
      )
    }
  }
}

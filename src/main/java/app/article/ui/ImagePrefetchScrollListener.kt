/*
 * On each downward scroll, walks the positions from first to last visible. Each ParallaxViewHolder
 * among them gets a parallax offset from its view's top. Upward or zero scrolls and lists with no
 * visible position change nothing.
 */
package app.article.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.collections.bookmark.FeedAdapter
import app.galsalix.ParallaxViewHolder
import kotlin.math.max

class ImagePrefetchScrollListener : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0) {
            return
        }

        // These casts throw ClassCastException if the list uses another layout manager or adapter.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val adapter = recyclerView.adapter as FeedAdapter

        var firstVisible = layoutManager.findFirstVisibleItemPosition()

        if (firstVisible == RecyclerView.NO_POSITION) {
            return
        }

        val lastPosition = layoutManager.findLastVisibleItemPosition()

        if (lastPosition == RecyclerView.NO_POSITION) {
            return
        }

        // A height of 800 gives 600; a view whose top is 900 gets offset 300, while one at top 400
        // gets 0 after max.
        val parallaxArea = recyclerView.height * 3 / 4

        while (firstVisible < lastPosition + 1 && firstVisible < adapter.items.size) {
            val holder = recyclerView.findViewHolderForLayoutPosition(firstVisible)

            if (holder is ParallaxViewHolder<*>) {
                val view = layoutManager.findViewByPosition(firstVisible)
                if (view != null) {
                    var offset = view.top - parallaxArea
                    offset = max(0, offset)
                    holder.applyParallax(offset)
                }
            }

            ++firstVisible
        }
    }
}

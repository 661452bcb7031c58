/*
 * Shows a horizontal strip of issue thumbnails and turns each fling into an issue selection. The
 * init block installs the layout manager, a spacing decoration that centers a lone thumbnail, and
 * a fling handler whose target goes through selectPage to the listener's presenter.
 * ThumbnailAdapter draws its items at thumbnailWidth by thumbnailHeight. Those sizes, and viewport
 * when there is a single item, need setting before layout.
 */
package com.evsanor.pressreader.android.reading.nativeflow.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.y_2

import app.article.ui.NewspaperItemClickListener
import app.article.ui.PagePicker
import app.galsalix.NewspaperListListener
import app.reader.views.RecyclerAdapterBase
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.thumbnail.NewspaperThumbnailView
import com.evsanor.pressreader.android.view.RecyclerViewEx

import device.DeviceUtils

import homefeed.HomeFeedCallbacks

import navigation.NavigationController

import viewholders.SimpleViewHolder

class NewspaperListView(context: Context, attrs: AttributeSet) : RecyclerViewEx(context, attrs) {

    @JvmField
    var pageCatalog: HomeFeedCallbacks? = null

    var listener: PageSelectionListener? = null

    var thumbnailWidth = 0
    var thumbnailHeight = 0

    /**
     * Only the single-item spacing reads this, so it must be assigned before such a layout or the
     * lateinit read throws.
     */
    lateinit var viewport: PagePicker

    init {
        val layoutManager = ThumbnailLayoutManager(LinearLayoutManager.HORIZONTAL)
        layoutManager.initialPrefetchItemCount = 5
        setLayoutManager(layoutManager)

        val itemSeparatorWidth = DeviceUtils.dpToPx(19)

        addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(rect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val pos = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
                val itemCount = adapter!!.itemCount

                // A single thumbnail gets left padding that centers it in the viewport, clamped at
                // zero: a 1000 px viewport and a 400 px thumbnail give 300 px.
                if (itemCount == 1) {
                    val paddingLeft = maxOf(0.0, (viewport.width - thumbnailWidth) / 2.0)
                    rect.set(paddingLeft.toInt(), 0, 0, 0)
                } else {
                    // Otherwise each item gets a 19 dp left gap and only the last item also gets a
                    // right gap; with three items only position 2 has one.
                    rect.set(
                            itemSeparatorWidth,
                            0,
                            if (pos == 0 || pos != itemCount - 1) 0 else itemSeparatorWidth,
                            0)
                }
            }
        })

        // Snaps to the next or previous thumbnail depending on the fling direction
        object : y_2() {
            // Returns -1 when no target can be chosen: the activity is missing or finishing, the
            // layout manager cannot give scroll vectors, there is no horizontal velocity, there is
            // at most one item, or d gives no view or position.
            override fun e(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
                val activity = NavigationController.NavigatorHelper.findActivity(context)
                if (activity == null || activity.isFinishing) {
                    return -1
                }

                if (layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider) {
                    return -1
                }

                if(velocityX == 0 || layoutManager.itemCount <= 1) {
                    return -1
                }

                val view = d(layoutManager) ?: return -1
                val pos = layoutManager.getPosition(view)
                if (pos == RecyclerView.NO_POSITION) {
                    return -1
                }

                // If velocityX is positive and the view from d starts right of the left edge, or
                // velocityX is negative and the view starts left of it, that view's position is
                // the target. Otherwise the next or previous position is, so position 3 with
                // velocityX 500 and left -20 gives 4.
                if (velocityX > 0) {
                    if (view.left > 0) {
                        selectPage(pos)
                        return pos
                    }
                } else if (view.left < 0) {
                    selectPage(pos)
                    return pos
                }

                val selPos = if (velocityX > 0) pos + 1 else pos - 1
                selectPage(selPos)
                return selPos
            }

        }.a(this)
    }

    /**
     * Does nothing for a negative position or a missing listener. The listener is cast to
     * NewspaperListListener to reach the presenter, whose issues list is indexed by pos.
     */
    fun selectPage(pos: Int) {
        val listener = listener
        if (listener != null && pos >= 0) {
            val presenter = (listener as NewspaperListListener).presenter
            presenter.selectIssue(presenter.issues[pos], true)
        }
    }

    class ThumbnailLayoutManager(orientation: Int): LinearLayoutManager(null, orientation, false) {

        override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
            // Lays out 200 dp beyond the visible area, so neighbouring thumbnails are built before
            // they scroll in.
            return DeviceUtils.dpToPx(200)
        }
    }

    interface PageSelectionListener

    inner class ThumbnailAdapter: RecyclerAdapterBase<RecyclerView.ViewHolder>() {

        @JvmField
        var items = mutableListOf<Issue>()

        /** The list this adapter fills. */
        @JvmField
        val listView: NewspaperListView = this@NewspaperListView

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = NewspaperThumbnailView(context)

            return SimpleViewHolder(view)
                    .apply { itemView.setOnClickListener(NewspaperItemClickListener(this@ThumbnailAdapter, this)) }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as SimpleViewHolder).also {
                val options = ThumbnailOptions(items[position])
                // The options width is 70% of the cell width, so 200 px gives 140. requestLayout
                // then makes the cell re-measure with the new thumbnail.
                options.width = (thumbnailWidth * .7f).toInt()
                (it.itemView as NewspaperThumbnailView).setThumbnail(thumbnailWidth, thumbnailHeight, options)
                it.itemView.requestLayout()
            }
        }
    }
}

/*
 * Animates items newly inserted into the search results list. Each insert registers a one-shot
 * pre-draw listener. On the next draw, that listener finds which inserted items have visible
 * children, groups them into rows by top edge, and fades and scales each item in. Each item's
 * start delay grows with its column and row, so the items appear in a diagonal wave.
 */
package app.publications.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import app.animation.AnimatedView
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView
import kotlin.math.max
import kotlin.math.min

class ArticlesDataObserver(private val recyclerView: RecyclerView, private val articlesView: SearchResultsArticlesView) : RecyclerView.AdapterDataObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        recyclerView.run {
            // The range is kept for the listener, because children for the new items exist only
            // after the layout that runs before the next draw.
            viewTreeObserver?.addOnPreDrawListener(ArticlesPreDrawListener(positionStart, itemCount, this, articlesView))
        }
    }

    class ArticlesPreDrawListener(private val start: Int, private val count: Int, private val recyclerView: RecyclerView, private val articlesView: SearchResultsArticlesView) :
            ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            (recyclerView).run {
                // The listener is removed first, so the setup runs once per insert, even on the
                // early return below.
                viewTreeObserver.removeOnPreDrawListener(this@ArticlesPreDrawListener)
                if (visibility == View.VISIBLE) {
                    if (childCount == 0) return false
                    val animatorSet = AnimatorSet()

                    // Create animator by row
                    // Acquire visible range
                    val firstVisibleChild = getChildAt(0)
                    val firstVisibleItemPosition = getChildAdapterPosition(firstVisibleChild)

                    // This turns the adapter position into a child index. Example: start 10, count
                    // 6, first visible position 8 and 5 children give index 2 and a visible count
                    // of min(5, 8) - 2 = 3, so children 2 to 4 are animated. A range past the last
                    // child gives a negative count, which becomes 0.
                    val firstItemToAnimate = start - firstVisibleItemPosition
                    val visibleCount = (min(childCount, firstItemToAnimate + count) - firstItemToAnimate).let { if (it < 0) 0 else it }

                    // Extract which items should be animated; a range that starts above the first
                    // visible child has no child there (null), which is left out below
                    val itemForAnimation = mutableListOf<View?>()
                    for (i in 0 until visibleCount) {
                        itemForAnimation.add(getChildAt(firstItemToAnimate + i))
                    }

                    // Partition them by row (top position)
                    val itemsByTopPosition = itemForAnimation.filterNotNull().groupBy { view -> view.top }
                            .values.map { it.toTypedArray() }.toTypedArray()

                    // Calculate their delay
                    val columnDelay = 0f
                    val rowDelay = 0f
                    val timeDelay = 0.6f
                    var maxDelay = 0f
                    val itemsDelays = Array(itemsByTopPosition.size) { i -> FloatArray(itemsByTopPosition[i].size) }
                    if (itemsByTopPosition.isNotEmpty()) {
                        itemsDelays.forEachIndexed { row, rowItems ->
                            rowItems.forEachIndexed { col, _ ->
                                val delay = columnDelay * max(0, col - 1) + col * timeDelay + rowDelay * max(0, row - 1) + row * timeDelay
                                maxDelay = max(maxDelay, delay)
                                itemsDelays[row][col] = delay
                            }
                        }
                    }


                    // Create animator
                    val itemsAnimatorSet = AnimatorSet()
                    val duration = 150L
                    itemsByTopPosition.forEachIndexed { row, rowItems ->
                        rowItems.forEachIndexed { col, view ->
                            val animatorDelay = itemsDelays[row][col] * duration
                            val scaleStart = 0.6f
                            val scaleEnd = 1f
                            with(view) {
                                // Items are hidden and shrunk right away, so they stay invisible
                                // until their delay runs out; a pivot of 0,0 makes them grow from
                                // the top-left corner.
                                scaleX = scaleStart
                                scaleY = scaleStart
                                alpha = 0f
                                pivotX = 0f
                                pivotY = 0f
                            }
                            val scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, scaleStart, scaleEnd)
                            val scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, scaleStart, scaleEnd)
                            val showAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f)

                            // The three animators have no order between them, so they run together
                            // for 150 ms after the item's delay; the outer set then plays all item
                            // sets at once.
                            AnimatorSet().apply {
                                play(scaleX)
                                play(scaleY)
                                play(showAnimator)
                                startDelay = animatorDelay.toLong()
                                this.duration = duration
                                if (view is AnimatedView) view.attachAnimator(this)
                                itemsAnimatorSet.play(this)
                            }
                        }
                    }
                    val showAnimator = itemsAnimatorSet

                    // Create final animator
                    animatorSet.play(showAnimator)

                    // Start animator
                    animatorSet.start()
                }
            }
            // Returning false cancels this draw pass, so the first frame drawn already shows the
            // items at their start scale and zero alpha.
            return false
        }
    }
}

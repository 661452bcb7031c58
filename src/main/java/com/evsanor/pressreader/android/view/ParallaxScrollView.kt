/*
 * A nested scroll view that, on every scroll change, drives an article header parallax, tracking
 * of the lowest visible point and scroll-dependent styling through the listener it was given.
 */
package com.evsanor.pressreader.android.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import app.article.actions2.ParallaxScrollBinder
import device.DeviceUtils
import styling.ArticleHeaderStylerImpl
import styling.ScrolledToEndTask

class ParallaxScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : NestedScrollView(context, attrs, defStyle) {

    private var listener: ParallaxScrollView.ScrollListener? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        val diff = t - oldt

        val scrollListener = listener
        if (scrollListener != null) {
            // Any listener set here must be a ParallaxScrollBinder, or this cast throws on the
            // first scroll.
            val binder = scrollListener as ParallaxScrollBinder
            val articleView = binder.articleView
            // The header moves at half the scroll speed
            articleView.headerView.translationY = Math.max(0, t / 2).toFloat()
            val scrollView = binder.scrollView
            // Tracks the lowest content edge shown so far; the value only grows, so scrolling back
            // up leaves it unchanged.
            articleView.maxVisibleBottom = Math.max(articleView.maxVisibleBottom, scrollView.height + t)
            // Header styling and end detection run only on devices that DeviceUtils does not
            // report as tablets.
            if (!DeviceUtils.isTablet()) {
                val styler = binder.headerStyler
                styler.onScroll(t, diff)
                // The end is reached when viewport height plus offset equals the child's height,
                // for example 1000 + 1500 = 2500; the flag is then set and ScrolledToEndTask runs
                // 500ms later on the styler's container.
                if (scrollView.height + t == scrollView.getChildAt(0).height) {
                    val stylerImpl = styler as ArticleHeaderStylerImpl
                    stylerImpl.scrolledToEnd = true
                    stylerImpl.container.postDelayed(ScrolledToEndTask(stylerImpl), 500L)
                }
            }
        }
    }

    interface ScrollListener

    fun setListener(listener: ParallaxScrollView.ScrollListener?) {
        this.listener = listener
    }

}

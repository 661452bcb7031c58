package com.evsanor.pressreader.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.evsanor.pressreader.android.reading.nativeflow.views.AnimatedPagePreview
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock
import com.guardian.editions.R

/**
 * The article pager screen's views (layout fragment_articleview): a root frame holding the
 * article content block, which carries the pager, both toolbars, the page preview, the
 * navigation buttons and the ad views.
 */
class FragmentArticleviewBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val articleContent: ArticleContentBinding,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    /** The same content block, under the name the pager helpers read. */
    val content: ArticleContentBinding get() = articleContent

    /** The article pager, read straight from the binding by the navigation buttons. */
    val viewPager: ViewPager2 get() = articleContent.viewPager

    /** The nested content block (id article_content). */
    class ArticleContentBinding(
        private val rootView: FrameLayout,
        @JvmField val viewPager: ViewPager2,
        @JvmField val toolbar: Toolbar,
        @JvmField val pagePreview: AnimatedPagePreview,
        @JvmField val bottomToolbar: LinearLayout,
        @JvmField val articleToolsBlock: ArticleToolsBlock,
        @JvmField val bPrevious: ImageView,
        @JvmField val bNext: ImageView,
        @JvmField val bannerHolderBottom: FrameLayout,
        @JvmField val adFrame: FrameLayout,
        @JvmField val adFrameLayout: FrameLayout,
        @JvmField val adClose: ImageView,
        @JvmField val progress: ProgressBar,
        @JvmField val coordinatorLayout: CoordinatorLayout,
        @JvmField val actionButton: ImageView,
    ) : ViewBinding {

        override fun getRoot(): FrameLayout = rootView

        /** The page preview strip, which the article handler reads as the page list. */
        val pageList: AnimatedPagePreview get() = pagePreview

        /** The article tools block, which the article handler reads for its tools. */
        val pagerAdapter: ArticleToolsBlock get() = articleToolsBlock

        companion object {
            @JvmStatic
            fun bind(rootView: View): ArticleContentBinding {
                fun <T : View> find(id: Int, name: String): T =
                    rootView.findViewById<T>(id) ?: throw NullPointerException("Missing required view with ID: $name")
                return ArticleContentBinding(
                    rootView as FrameLayout,
                    find(R.id.view_pager, "viewPager"),
                    find(R.id.toolbar, "toolbar"),
                    find(R.id.page_preview, "pagePreview"),
                    find(R.id.bottom_toolbar, "bottomToolbar"),
                    find(R.id.article_tools_block, "articleToolsBlock"),
                    find(R.id.b_previous, "bPrevious"),
                    find(R.id.b_next, "bNext"),
                    find(R.id.banner_holder_bottom, "bannerHolderBottom"),
                    find(R.id.ad_frame, "adFrame"),
                    find(R.id.ad_frame_layout, "adFrameLayout"),
                    find(R.id.ad_close, "adClose"),
                    find(R.id.progress, "progress"),
                    find(R.id.coordinator_layout, "coordinatorLayout"),
                    find(R.id.action_button, "actionButton"),
                )
            }
        }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentArticleviewBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentArticleviewBinding {
            val root = inflater.inflate(R.layout.fragment_articleview, parent, false)
            if (attachToParent && parent != null) {
                parent.addView(root)
            }
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentArticleviewBinding {
            val content = rootView.findViewById<View>(R.id.article_content)
                ?: throw NullPointerException("Missing required view with ID: articleContent")
            return FragmentArticleviewBinding(rootView as FrameLayout, ArticleContentBinding.bind(content))
        }
    }
}

package com.evsanor.pressreader.android.reading.nativeflow.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import app.article.Article
import app.article.actions.PopupActionsConfig
import app.startup.AppConfiguration
import app.startup.UserSettings
import com.evsanor.pressreader.android.core.ServiceManager
import com.guardian.editions.R

/**
 * The row of tools under an article: share, bookmark, download, translate and more. Each tap goes
 * to the listener the row was bound with.
 */
class ArticleToolsBlock @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** The tools of an article shown in the reader. */
    interface Listener {
        fun onShare()
        fun onDownload()
        fun onBookmark()
        fun onShowMenu(anchor: View)
        fun onHideMenu()
    }

    /** The tools of the article shown in an article page. */
    interface ToolsListener {
        fun shareArticle()
        fun shareArticle2()
        fun openArticleInfo()
        fun onTranslate(anchor: View)
        fun closeProgress()
    }

    /** One tool of the row. */
    interface ArticleToolsListener {
        fun onActionClick()
        fun onMenuClicked(anchor: View)
    }

    /** Whether an article's tools are hidden. */
    object ToolsVisibility {
        /** True when actions are off, the article has no issue, or no tool would do anything. */
        @JvmStatic
        fun isHidden(article: Article, actionsConfig: PopupActionsConfig, appConfig: AppConfiguration): Boolean =
            appConfig.restrictions.actionsDisabled ||
                article.dateInfo == null ||
                !(actionsConfig.generalSharingEnabled || actionsConfig.bookmarksEnabled ||
                    actionsConfig.translationEnabled || actionsConfig.listeningEnabled)
    }

    var actionDispatcher: Any? = null
    var appConfiguration: AppConfiguration? = null
    var userSettings: UserSettings? = null
    var serviceManager: ServiceManager? = null

    /** The article the row acts on. */
    var article: Article? = null
        private set

    private val shareButton = tool(R.drawable.ic_share_black_24dp)
    private val bookmarkButton = tool(R.drawable.ic_bookmark)
    private val downloadButton = tool(R.drawable.ic_download)
    private val translateButton = tool(R.drawable.ic_translate_black_24dp)
    private val moreButton = tool(R.drawable.ic_more_vert_24dp)

    private var toolsListener: ToolsListener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL or Gravity.END
    }

    private fun tool(icon: Int): ImageButton = ImageButton(context).also {
        it.setImageResource(icon)
        it.setBackgroundColor(android.graphics.Color.TRANSPARENT)
        addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /** Shows the reader's tools for [article], or hides the row when [show] is false. */
    fun bind(article: Article, show: Boolean, listener: Listener) {
        this.article = article
        toolsListener = null
        visibility = if (show) View.VISIBLE else View.GONE
        downloadButton.visibility = View.VISIBLE
        translateButton.visibility = View.GONE
        shareButton.setOnClickListener { listener.onShare() }
        bookmarkButton.setOnClickListener { listener.onBookmark() }
        downloadButton.setOnClickListener { listener.onDownload() }
        moreButton.setOnClickListener { listener.onShowMenu(it) }
        moreButton.setOnLongClickListener {
            listener.onHideMenu()
            true
        }
    }

    /** Shows the article page's tools for [article], or hides the row when [show] is false. */
    fun attach(article: Article?, show: Boolean, listener: ToolsListener) {
        this.article = article
        toolsListener = listener
        visibility = if (show) View.VISIBLE else View.GONE
        downloadButton.visibility = View.GONE
        translateButton.visibility = View.VISIBLE
        shareButton.setOnClickListener { listener.shareArticle() }
        bookmarkButton.setOnClickListener { listener.openArticleInfo() }
        translateButton.setOnClickListener { listener.onTranslate(it) }
        moreButton.setOnClickListener { listener.shareArticle2() }
        moreButton.setOnLongClickListener(null)
    }

    override fun onDetachedFromWindow() {
        toolsListener?.closeProgress()
        super.onDetachedFromWindow()
    }

    companion object {
        /** A tool of [block] was tapped. */
        @JvmStatic
        fun onToolSelected(block: ArticleToolsBlock, tool: ArticleToolsListener) {
            if (block.isEnabled) tool.onActionClick()
        }

        /** A tool for [article] was tapped in [block]; the block then acts on that article. */
        @JvmStatic
        fun onArticleToolSelected(article: Article, block: ArticleToolsBlock, tool: ArticleToolsListener) {
            block.article = article
            onToolSelected(block, tool)
        }
    }
}

package com.evsanor.pressreader.android.reading.nativeflow.comments

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.collections.bookmark.CommentThreadAdapter
import app.ui.comments.CommentsViewConsumer
import callbacks.CallbackAdapter
import com.evsanor.pressreader.android.core.Service
import com.guardian.editions.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import model.ArticleData
import model.Comment

/**
 * The comments of an article shown at the foot of the article itself: the first comments (and a
 * "show more" row when there are more, or a no-comments row) are laid out as plain views in
 * [commentsContainer] by [CallbackAdapter]; writing a comment is handed to [callbacks].
 */
class RawCommentsThreadView(context: Context, attrs: AttributeSet?) : BaseCommentsThreadView(context, attrs) {

    /** What the thread asks of the view holding it. */
    interface Callbacks {
        /** Opens the comment form, empty or showing [comment] as [pendingAction] says. */
        fun showAddCommentView(comment: Comment?, pendingAction: Int)
    }

    override val contentView: Int
        get() = R.layout.raw_comments_thread_view

    @JvmField
    var callbacks: Callbacks? = null

    /** The loaded comments; null until they have loaded. */
    @JvmField
    var articleData: ArticleData? = null

    /** The views of the comments shown. */
    @JvmField
    val commentsContainer: LinearLayout = findViewById(R.id.comments_container)

    /** The handler the comment rows send their votes and actions to. */
    @JvmField
    val threadInfo: Handler = handler

    /** The service the comments are read on, as the comment rows are bound with it. */
    @JvmField
    var commentOptions: Service? = null

    /** The post button and the title of the comment form's toolbar, while the form shows. */
    @JvmField
    var addCommentButton: TextView? = null

    @JvmField
    var toolbarTitle: TextView? = null

    private val subscriptions = CompositeDisposable()

    /** The loaded comments; read only once they have loaded. */
    val thread: ArticleData
        get() = articleData!!

    /** The parent the comment rows are created for. */
    val container: ViewGroup
        get() = commentsContainer

    /** The service whose account writes the comments. */
    val account: Service?
        get() = service

    override fun refreshThread() {
        commentOptions = service
        progressMessageView.visibility = View.VISIBLE
        commentsContainer.removeAllViews()
    }

    override fun onLoadComplete() {
        val article = article ?: return
        subscriptions.add(
            commentRepository.getComments(service, article)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showComments(it) }, { onLoadError() })
        )
    }

    override fun onLoadError() {
        progressMessageView.visibility = View.GONE
        dismissProgress()
    }

    /** A vote or an edit changed a comment: the rows are laid out again with its new state. */
    override fun onCommentUpdated(action: CommentThreadAdapter.VoteRequest) {
        articleData?.let { showComments(it) }
    }

    /** Lays out the rows of [data] in place of those shown. */
    fun showComments(data: ArticleData) {
        progressMessageView.visibility = View.GONE
        articleData = data
        commentOptions = service
        adapter = CommentThreadAdapter(data, handler, service, true)
        commentsContainer.removeAllViews()
        val rowConsumer = CommentsViewConsumer(this, 0)
        subscriptions.add(vt.c_2<Any?>(CallbackAdapter(this)).l(mt.e_2<Any?> { row ->
            val holder = (row as Pair<*, *>).second
            if (holder is CommentThreadAdapter.CommentViewHolder) {
                rowConsumer.accept(row)
            } else {
                commentsContainer.addView((holder as CommentThreadAdapter.BaseCommentViewHolder).itemView)
            }
        }))
        commentsThread?.commentCount = data.totalCount
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        subscriptions.clear()
    }
}

package com.evsanor.pressreader.android.reading.nativeflow.comments

import android.content.Context
import android.net.Uri
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.article.Article
import app.collections.bookmark.CommentThreadAdapter
import app.ui.comments.ThreadClickListener
import app.ui.comments.ViewClickListener
import com.evsanor.pressreader.android.core.Service
import com.guardian.editions.R
import feedui.ViewErrorConsumer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import model.ArticleData
import model.Comment

/**
 * The comments of one article in a dialog or popup: a header with a close button, the title and a
 * button that opens the comment form (or posts the comment while the form shows), and a switcher
 * between the list of comments and the form. The thread is loaded by [bind] or, once service and
 * article are set, by [load]; the list is read again each time the thread has loaded.
 */
class CommentsThreadView(context: Context, attrs: AttributeSet?) : BaseCommentsThreadView(context, attrs) {

    /** What the thread asks of its host. */
    interface Listener {
        fun onOpenNavigation() {}

        /** Opens the app's navigation. */
        fun onNavigate() = onOpenNavigation()

        fun onItemSelected(article: Article) {}

        /** Opens the comments of another [article]. */
        fun onArticleSelected(article: Article) = onItemSelected(article)

        /** Closes the dialog or popup holding the thread. */
        fun dismiss()
    }

    override val contentView: Int
        get() = R.layout.comments_thread_view

    @JvmField
    var listener: Listener? = null

    /** The comments shown, with the article's votes; null until they have loaded. */
    @JvmField
    var articleData: ArticleData? = null

    /** Whether links in comments open. */
    @JvmField
    var linksEnabled = true

    @JvmField
    val progressView: View = progressMessageView

    @JvmField
    val listView: CommentList = findViewById(R.id.comments_list)

    /** Subscriptions of loads started from outside the view, disposed with the view. */
    @JvmField
    val subscriptions = CompositeDisposable()

    /** The repository the thread and its comments are read from. */
    val commentsRepository: io.CommentsRepository
        get() = commentRepository

    /** The comment to scroll to once the list has loaded (from [bind]). */
    private var selectedCommentId: String? = null

    /** Run by the close button: closes the form when it shows, else the thread. */
    @JvmField
    var pendingAction: Runnable = Runnable {
        if (viewSwitcher.currentView is AddCommentView) closeAddComment() else listener?.dismiss()
    }

    @JvmField
    val commentForm = CommentForm()

    @JvmField
    val loginPrompt = LoginPrompt()

    @JvmField
    val attachmentHandler = AttachmentHandler()

    init {
        titleView = findViewById(R.id.comments_title)
        postButton = findViewById<TextView>(R.id.comments_post_button)
        addCommentView = findViewById<AddCommentView>(R.id.add_comment_view).also { it.handler = handler }
        listView.layoutManager = LinearLayoutManager(context)
        findViewById<View>(R.id.comments_close).setOnClickListener(ViewClickListener(this, 0))
        postButton!!.setOnClickListener { v ->
            if (viewSwitcher.currentView is AddCommentView) {
                addCommentView!!.submitComment()
            } else {
                ThreadClickListener(0, this).onClick(v)
            }
        }
        updateHeader()
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /** Shows the comments of [article] on [service], scrolled to the comment [commentId] if given. */
    fun bind(service: Service, article: Article, commentId: String?) {
        selectedCommentId = commentId
        this.service = service
        this.article = article
        load()
    }

    /** Loads the thread of the view's article on its service; both must be set. */
    fun load() {
        loadComments(service!!, article!!, article!!.id)
    }

    /**
     * Shows the thread anew: as it starts loading (the progress shows until the comments come) and
     * after a comment left it. A deletion's answer calls it on the thread that read the answer, so
     * the views change on the view's own thread.
     */
    override fun refreshThread() {
        handler.post {
            if (articleData == null) progressView.visibility = View.VISIBLE
            adapter?.notifyDataSetChanged()
            updateState()
        }
    }

    /** The form's messages: answer or edit a comment (100004, 100003), the text changed (200002, 200003). */
    override fun handleCommentMessage(msg: Message): Boolean = when (msg.what) {
        MSG_EDIT -> {
            commentForm.edit(msg.obj as Comment)
            true
        }
        MSG_REPLY -> {
            commentForm.open(msg.obj as Comment)
            true
        }
        MSG_TEXT_ENTERED, MSG_TEXT_EMPTY -> {
            updateHeader()
            true
        }
        else -> super.handleCommentMessage(msg)
    }

    override fun onLoadComplete() {
        val thread = commentsThread ?: return
        addCommentView?.setCommentsThread(thread)
        updateHeader()
        val observer = commentRepository.getComments(service, article!!)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showComments(it, selectedCommentId) }, ViewErrorConsumer(5, this))
        subscriptions.add(observer)
    }

    override fun onLoadError() {
        progressView.visibility = View.GONE
        dismissProgress()
    }

    override fun onCommentUpdated(action: CommentThreadAdapter.VoteRequest) {
        adapter?.notifyItemChanged(action.position)
    }

    /** Shows [data] in the list, scrolled to the comment [commentId] when it is there. */
    fun showComments(data: ArticleData, commentId: String?) {
        progressView.visibility = View.GONE
        articleData = data
        adapter = CommentThreadAdapter(data, handler, service, linksEnabled)
        initList()
        listView.scrollToComment(commentId?.let { id -> data.commentsById[id] })
        updateState()
    }

    /** Puts the adapter on the list. */
    fun initList() {
        listView.adapter = adapter
    }

    /** Brings the header and the article's comment count up to date with the loaded comments. */
    fun updateState() {
        val data = articleData
        if (data != null) {
            commentsThread?.commentCount = data.totalCount
        }
        updateHeader()
    }

    /** Called once the comment form has opened: the text field takes the focus. */
    fun onFormOpened() {
        addCommentView?.commentText?.requestFocus()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        subscriptions.clear()
    }

    /** Opens and closes the comment form. */
    inner class CommentForm {
        /** Opens an empty form, answering [replyTo] when given. */
        fun open(replyTo: Comment?) {
            addCommentView?.resetForNewComment(replyTo)
            if (viewSwitcher.currentView !is AddCommentView) openAddComment()
        }

        /** Opens the form on [comment], to edit it. */
        fun edit(comment: Comment) {
            addCommentView?.showComment(comment)
            if (viewSwitcher.currentView !is AddCommentView) openAddComment()
        }

        fun close() {
            closeAddComment()
        }
    }

    /** Asks a reader who is not signed in to sign in before commenting. */
    inner class LoginPrompt {
        fun show() {
            AlertDialog.Builder(context)
                .setMessage(R.string.sign_in_caption)
                .setNegativeButton(R.string.btn_cancel, null)
                .setPositiveButton(R.string.sign_in) { _, _ ->
                    app.navigation.NavigationController.showLogin(
                        app.di4.ServiceLocator.getInstance().navigationController, context)
                }
                .show()
        }
    }

    /** Takes the image picked for the comment being written; nothing is picked when null. */
    inner class AttachmentHandler {
        fun onResult(uri: Uri?) {
            if (uri != null) addCommentView?.uploadAttachment(uri)
        }
    }

    /** The list of comments; the header is row 0, comment n is row n + 1. */
    class CommentList(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
        /** Scrolls to [comment] when the list shows it. */
        fun scrollToComment(comment: Comment?) {
            val adapter = adapter as? CommentThreadAdapter ?: return
            if (comment == null) return
            val index = adapter.thread.comments.indexOfFirst { it === comment || (it.id != null && it.id == comment.id) }
            if (index >= 0) scrollToPosition(index + 1)
        }
    }

    companion object {
        /** No comment chosen. */
        const val UNSET = -1

        const val MSG_EDIT = 100003
        const val MSG_REPLY = 100004
        const val MSG_TEXT_ENTERED = 200002
        const val MSG_TEXT_EMPTY = 200003
    }
}

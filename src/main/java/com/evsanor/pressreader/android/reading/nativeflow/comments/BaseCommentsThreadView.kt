/*
 * Base for comment thread screens. It inflates a subclass-chosen layout and uses a ViewFlipper to
 * switch between the thread and an AddCommentView. A Handler forwards integer message codes to
 * `handleCommentMessage`, which starts votes, delete confirmations, share checks, clipboard
 * copies, abuse reports, progress changes and error dialogs. `loadComments` stores the service and
 * article and fetches the thread through the repository. Most handled codes dereference
 * `commentsThread` with `!!`, so a thread must be loaded first. Network results are observed on
 * the main thread, with their observers held in `disposables` alongside the message-bus
 * subscriptions made at construction.
 */
package com.evsanor.pressreader.android.reading.nativeflow.comments

import android.app.ProgressDialog
import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.appcompat.app.AlertDialog

import com.guardian.editions.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.RestRequest

import appcore.AppServices
import appcore.Injector
import articles.ArticleInfo
import clipboard.ClipboardUtils
import app.collections.bookmark.CommentThreadAdapter
import app.ui.comments.AbuseReportClickListener
import app.ui.comments.CommentDirectLinkConsumer
import commentlisteners.CommentsEventConsumer
import app.ui.comments.DeleteCommentClickListener
import app.ui.comments.DismissClickListener
import app.ui.comments.DismissRunnableClickListener
import commentlisteners.VoteResultConsumer
import io.CommentsRepository
import commentsdata.LegacyVoteCallable
import commentsdata.VoteResultFunction
import commentsmodel.Comment
import commentsmodel.CommentsThread
import app.core.NetworkUtils
import consumers.DismissDialogListener
import consumers.ThreadLoadErrorConsumer
import consumers.ThreadLoadedConsumer
import consumers.VoteErrorConsumer
import app.library2.CommentDialogListener
import eventbus.MessageBus
import events.CommentsResult
import app.di3.ActionDispatcher
import mapping.FunctionWrapper
import reactive.SingleTask
import reactiveandroid.MainThreadScheduler
import reactivedisposables.DisposableBag
import reactiveobservers.ErrorConsumerObserver
import reactivesingle.CallableSingle
import reactivesingle.MappedSingle
import runnables.ShowProgressRunnable
import app.events.ServiceChangedEvent
import sessions.SessionManager
import sharecallbacks.ShareErrorConsumer

import java.util.Locale

abstract class BaseCommentsThreadView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Filled by `Injector.inject` in `init`; `loadComments` uses it to fetch the thread.
     */
    lateinit var commentRepository: CommentsRepository
    var appConfiguration: app.startup.AppConfiguration? = null
    @JvmField
    var service: Service? = null
    var commentsThread: CommentsThread? = null
    var adapter: CommentThreadAdapter? = null
    var addCommentView: AddCommentView? = null

    var progressDialog: ProgressDialog? = null
    /**
     * Holds the thread content and the add-comment form; `openAddComment` and `closeAddComment`
     * step between them, and `updateHeader` checks which one is showing.
     */
    var viewSwitcher: ViewFlipper
    @JvmField
    val progressMessageView: View

    var titleView: TextView? = null
    var postButton: TextView? = null

    val disposables = DisposableBag()
    /**
     * Every message is passed to `handleCommentMessage` before the default handling.
     */
    @JvmField
    val handler: Handler
    var article: ArticleInfo? = null
    lateinit var sessionManager: SessionManager
    val slideRightIn: Animation
    val slideRightOut: Animation
    val slideLeftIn: Animation
    val slideLeftOut: Animation
    var articleId: String? = null

    /**
     * Read during construction in `init`, before subclass property initializers run, so an
     * override must not depend on the subclass's own fields.
     */
    abstract val contentView: Int

    abstract fun refreshThread()

    abstract fun onLoadError()

    abstract fun onLoadComplete()

    abstract fun onCommentUpdated(action: CommentThreadAdapter.VoteRequest)

    init {
        AppServices.get()
        Injector.component.inject(this)

        // Inflation comes after injection and before the `findViewById` calls, which need the
        // subclass layout to contain `progressMessage` and `comments__view_switcher`.
        LayoutInflater.from(context).inflate(contentView, this)

        progressMessageView = findViewById(R.id.progressMessage)

        viewSwitcher = findViewById(R.id.comments__view_switcher)

        handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                handleCommentMessage(msg)
                super.handleMessage(msg)
            }
        }

        slideRightIn = AnimationUtils.loadAnimation(context, R.anim.slide_right_in)
        slideRightOut = AnimationUtils.loadAnimation(context, R.anim.slide_right_out)
        slideLeftIn = AnimationUtils.loadAnimation(context, R.anim.slide_left_in)
        slideLeftOut = AnimationUtils.loadAnimation(context, R.anim.slide_left_out)

        val bus = MessageBus.instance

        // `CommentsResult` and `ServiceChangedEvent` from the message bus are delivered on the
        // main thread to their consumers. The subscriptions are stored with the other disposables.
        disposables.add(bus.observe(CommentsResult::class.java).observeOn(MainThreadScheduler.get()).subscribe(CommentsEventConsumer(0, this)))
        disposables.add(bus.observe(ServiceChangedEvent::class.java).observeOn(MainThreadScheduler.get()).subscribe(ActionDispatcher(2, this)))
    }

    // Returns true if a discard confirmation dialog was shown
    fun showDiscardDialogIfChanged(action: Runnable): Boolean {
        // Only the add-comment page can have unsaved changes; on any other page this returns false
        // and shows nothing.
        if (viewSwitcher.currentView is AddCommentView) {
            val addView = viewSwitcher.currentView as AddCommentView
            val isEditing = addView.isEditing
            val newComment = addView.attachments
            val commentText = addView.commentText

            var changed = false

            // When editing, a change is a different text or a different set of image ids. Example:
            // original image ids {1, 2} and current attachments {1}: every current id is found,
            // but the counts 1 and 2 differ, so the dialog is shown.
            if (isEditing) {
                // `editingComment` is dereferenced here with `!!`, so edit mode requires it to be
                // set.
                if (addView.editingComment!!.text != commentText.text.toString()) {
                    changed = true
                } else {
                    val editingComment = addView.editingComment
                    if (editingComment != null) {
                        for (a in newComment) {
                            val images = editingComment.images
                            if (images == null || images.none { it.imageId == a.imageId }) {
                                changed = true
                                break
                            }
                        }

                        if (newComment.size != (editingComment.images?.size ?: 0)) {
                            changed = true
                        }
                    } else {
                        if (newComment.isNotEmpty()) {
                            changed = true
                        }
                    }
                }
            } else {
                // For a new comment, any text or any attachment counts as a change.
                if (commentText.text.toString().isNotEmpty() || newComment.isNotEmpty()) {
                    changed = true
                }
            }

            if (changed) {
                // "No" only dismisses the dialog; "Yes" dismisses it and runs `action`.
                AlertDialog.Builder(context, R.style.Theme_Pressreader_Info_Dialog_Alert)
                        .setTitle(R.string.confirmation)
                        .setMessage(R.string.dialogs_dlg_discard_changes)
                        .setNegativeButton(R.string.btn_no, DismissClickListener())
                        .setPositiveButton(R.string.btn_yes, DismissRunnableClickListener(action))
                        .show()
            }

            return changed
        } else {
            return false
        }
    }

    fun dismissProgress() {
        // Dismisses only a dialog that is still showing, and always clears the reference so a
        // later call does nothing.
        progressDialog?.apply {
            if (isShowing) dismiss()
            progressDialog = null
        }
    }

    // Returning true notifies of handled events
    open fun handleCommentMessage(msg: Message): Boolean {
        val result = false
        val disposables = disposables

        // Codes 100001, 100002, 100005, 100008, 200004 and 200005 return true. Any other code
        // falls through to return `result`.
        when (msg.what) {
            100001 -> {
                val info = msg.obj as CommentThreadAdapter.VoteRequest

                // `resetView` posts the progress runnable before the request is built, so it runs
                // after this message is handled.
                resetView()

                val service = this.service
                // The thread's `issueId` is what the request sends as `issueId`.
                val commentsId = commentsThread!!.issueId

                val task: SingleTask<*>

                // Online, this sends a GET to `VoteForPost` with issueId, postId and vote, and
                // maps the response through `VoteResultFunction`. Offline, it runs
                // `LegacyVoteCallable` with the same inputs.
                if (NetworkUtils.isOnline()) {
                    val actionId = info.comment.id
                    val vote = info.vote

                    val request = RestRequest(service, "articlecomments/VoteForPost")
                    request.addQueryParam("issueId", commentsId)
                    request.addQueryParam("postId", actionId)
                    request.addQueryParam("vote", vote.toString())
                    val serviceRequest = request.get()

                    val ad = FunctionWrapper(3, VoteResultFunction(info))
                    task = MappedSingle(serviceRequest, ad)
                } else {
                    val serviceRequest = LegacyVoteCallable(service, info, commentsId)

                    task = CallableSingle(serviceRequest)
                }

                // Both outcomes keep the original `VoteRequest`; the success consumer gets it
                // directly.
                val observer = ErrorConsumerObserver(VoteResultConsumer(this, info), VoteErrorConsumer(2, this))
                task.observeOn(MainThreadScheduler.get()).subscribe(observer)

                disposables.add(observer)

                return true
            }

            100002 -> {
                val info = msg.obj as CommentThreadAdapter.VoteRequest
                // Nothing is deleted here; only the "Yes" button's `DeleteCommentClickListener`
                // receives the request to act on.
                AlertDialog.Builder(context, R.style.Theme_Pressreader_Info_Dialog_Alert)
                        .setTitle(R.string.confirmation)
                        .setMessage(R.string.dialogs_dlg_confirm_delete_comment)
                        .setNegativeButton(R.string.btn_no, CommentDialogListener(1))
                        .setPositiveButton(R.string.btn_yes, DeleteCommentClickListener(this, info))
                        .show()
                return true
            }

            100005 -> {
                val comment = msg.obj as Comment

                resetView()

                val service = this.service
                val articleId = commentsThread!!.articleId
                val commentId = comment.key
                val authorId = comment.authorId

                // Asks whether this comment can be shared by email, sending the comment's key and
                // author id with the thread's article id. The response goes to
                // `CommentDirectLinkConsumer` together with the comment.
                val request = RestRequest(service, "sharing/CheckAccessForEmailSharing")
                request.addQueryParam("articleId", articleId)
                request.addQueryParam("contentType", "article")
                request.addQueryParam("commentKey", commentId)
                request.addQueryParam("commentAuthorId", authorId.toString())
                request.addQueryParam("useContentProxy", "true")

                val observer = ErrorConsumerObserver(CommentDirectLinkConsumer(this, comment), ShareErrorConsumer(2, this))
                request.get()
                        .observeOn(MainThreadScheduler.get())
                        .subscribe(observer)
                disposables.add(observer)
                return true
            }

            100008 -> {
                val comment = msg.obj as Comment
                val appContext = AppServices.get().context
                // Copies the comment's text with an empty label and passes the copied-to-clipboard
                // message string along.
                ClipboardUtils.copy(appContext, "", comment.text, appContext.getString(R.string.comment_url_copied_to_clipboard))
                return true
            }

            100009 -> {
                val alertBuilder = AlertDialog.Builder(context)

                val builtComment = msg.obj as Comment
                alertBuilder.setTitle(R.string.report_reason)

                // `setItems` reports the tapped position to its listener, so the order of these
                // five reasons is the order `AbuseReportClickListener` sees.
                val options = arrayOf<CharSequence>(getResourceString(R.string.report_spam),
                        getResourceString(R.string.report_unlawful),
                        getResourceString(R.string.report_harassment),
                        getResourceString(R.string.report_indecent),
                        getResourceString(R.string.report_irrelevant))

                alertBuilder.setItems(options, AbuseReportClickListener(this, builtComment))
                        .setNegativeButton(R.string.btn_cancel, DismissDialogListener(1))
                        .create()
                        .show()
            }

            // This is also the code `AddCommentView.submitComment` sends before it posts.
            200004 -> {
                resetView()
                return true
            }

            200005 -> {
                dismissProgress()
                return true
            }

            500001 -> {
                // `obj` must be an Exception; its message becomes the dialog text, under the error
                // title.
                val builtError = msg.obj as Exception

                AppServices.get().errorDialogFactory().create(context, context.getString(R.string.error_dialog_title), builtError.message).show()
            }
        }

        return result
    }

    fun resetView() {
        // Runs `ShowProgressRunnable` later on the handler's looper rather than right away.
        handler.post(ShowProgressRunnable(1, this))
    }

    /**
     * Stores the service, article and booklet uid (kept as `articleId`), then calls
     * `refreshThread` before the repository load starts. The loaded thread goes to
     * `ThreadLoadedConsumer` and a failure to `ThreadLoadErrorConsumer`, both on the main thread.
     */
    fun loadComments(service: Service, article: ArticleInfo, bookletUid: String?) {
        this.service = service
        this.article = article
        this.articleId = bookletUid

        refreshThread()

        val repository = commentRepository
        val observer = ErrorConsumerObserver(ThreadLoadedConsumer(2, this), ThreadLoadErrorConsumer(1, this))
        repository.loadThread(service, article)
                .observeOn(MainThreadScheduler.get())
                .subscribe(observer)

        disposables.add(observer)
    }

    fun openAddComment() {
        //Change header to post.
        viewSwitcher.inAnimation = slideLeftIn
        // The animations are set before `showNext` because the flipper applies the ones current at
        // the moment it switches.
        viewSwitcher.outAnimation = slideLeftOut
        viewSwitcher.showNext()
        updateHeader()
    }

    fun closeAddComment() {
        //Change header to new comment
        viewSwitcher.inAnimation = slideRightIn
        viewSwitcher.outAnimation = slideRightOut
        viewSwitcher.showPrevious()
        // The header is refreshed after the switch, since `updateHeader` checks `currentView`.
        updateHeader()
    }

    // Post is only enabled while the comment text is not empty
    fun updateHeader() {
        // `titleView`, `postButton` and, on the form page, `addCommentView` are dereferenced with
        // `!!`, so they must be assigned before this runs.
        val resources = AppServices.get().context.resources

        if (viewSwitcher.currentView is AddCommentView) {
            titleView!!.setText(R.string.new_comment)
            postButton!!.text = resources.getString(R.string.comment_post).uppercase(Locale.getDefault())
            postButton!!.isEnabled = !TextUtils.isEmpty(addCommentView!!.commentText.text.toString())
        } else {
            val thread = commentsThread
            if (thread != null) {
                // The thread's comment count fills the `article_comments` format; before a thread
                // is loaded, the title is left unchanged.
                titleView!!.text = resources.getString(R.string.article_comments, thread.commentCount)
            }
            postButton!!.text = resources.getString(R.string.new_comment).uppercase(Locale.getDefault())
            postButton!!.isEnabled = true
        }
    }

    fun setService(service: Service) {
        this.service = service
        // Also updates the loaded thread, which needs `commentsThread` to be set, so later posts
        // use the new service.
        commentsThread!!.service = service
    }

    companion object {

        @JvmStatic
        fun getResourceString(id: Int): String {
            // Uses the application context's resources, not this view's context.
            return AppServices.get().context.resources.getString(id)
        }

        const val defaultStyle = 0
    }
}

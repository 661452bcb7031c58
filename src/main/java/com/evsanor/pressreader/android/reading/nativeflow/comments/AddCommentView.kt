/*
 * A form for writing a new comment or editing an existing one, with image attachments, that sends
 * its result through a comments thread. Each text edit reports whether the text is empty to an
 * outside handler. submitComment builds the request from the shared state: `isEditing`,
 * `editingComment`, the `attachments` list and `commentsThread`, which must be set first. When
 * online it posts a form-encoded body to a REST endpoint; otherwise it goes through the
 * repository. Results are observed on the main thread, and their observers are kept in
 * `disposables`.
 */
package com.evsanor.pressreader.android.reading.nativeflow.comments

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.bumptech.glide.Glide
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.net.RestRequest

import appcore.AppServices
import appcore.Injector
import callbacks.PostSuccessConsumer
import clicklisteners.IndexedClickListener
import app.ui.comments.AddImageClickListener
import app.ui.comments.EmptyCommentClickListener
import app.ui.comments.ImageUploadTask
import app.ui.comments.RemoveImageClickListener
import io.CommentsRepository
import commentsdata.LegacyPostCallable
import commentsdata.LegacyPostResultFunction
import commentsmodel.Comment
import commentsmodel.CommentImage
import commentsmodel.CommentsThread
import app.core.NetworkUtils
import app.auth.CommentAddConsumer
import consumers.UploadErrorConsumer
import errorcallbacks.PostErrorConsumer
import app.functions.FunctionAdapter
import mappers.CommentPostResultMapper
import reactive.SingleTask
import reactiveandroid.MainThreadScheduler
import reactivedisposables.DisposableBag
import reactiveobservers.ErrorConsumerObserver
import reactiveschedulers.BackgroundSchedulers
import reactivesingle.CallableSingle
import reactivesingle.FlatMappedSingle
import reactivesingle.MappedSingle

import java.net.URLEncoder
import java.util.ArrayList

class AddCommentView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Set by `Injector.inject` in `init`; only `submitComment`'s offline branch reads it.
     */
    lateinit var commentRepository: CommentsRepository
    /**
     * Gets message codes from this view; `submitComment` dereferences it with `!!`, so it must be
     * assigned before a post.
     */
    @JvmField
    var handler: Handler? = null
    /**
     * True after `showComment` and false after `resetForNewComment`; it chooses between the
     * EditComment and PostComment endpoints.
     */
    var isEditing = false
    @JvmField
    var commentsThread: CommentsThread? = null
    /**
     * In edit mode this is the comment being edited; after `resetForNewComment` it is the post
     * passed in, which may be null. When it is not null, its id is sent as `parentPostId`.
     */
    var editingComment: Comment? = null
    val attachmentList: LinearLayout
    val commentText: TextView
    /**
     * The images sent with the post, one `fileIds` parameter each; `showComment` replaces the
     * contents with the edited comment's images.
     */
    val attachments = ArrayList<CommentImage>()
    @JvmField
    val uploadProgress: ProgressBar

    val disposables = DisposableBag()

    init {

        AppServices.get()
        // Injection runs before the layout is inflated, so `commentRepository` is set before any
        // listener attached below can fire.
        Injector.component.inject(this)

        val parent = LayoutInflater.from(context).inflate(R.layout.article_comments_add_view, this)
        val addPhoto = findViewById<View>(R.id.comment_add_photo)
        val addVideo = findViewById<View>(R.id.comment_add_video)

        attachmentList = findViewById(R.id.attachment_list)
        commentText = findViewById(R.id.comment_text)
        uploadProgress = findViewById(R.id.upload_progress)
        // A maximum of 100 matches the 0 to 100 percentages that `UploadProgressListener` writes.
        uploadProgress.max = 100

        commentText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Runs after every edit: it sends 200002 while the text has at least one character
                // and 200003 once it is empty. Nothing is sent while `handler` is null.
                handler?.sendEmptyMessage(if (s.length > 0) 200002 else 200003)
            }
        })

        addPhoto.setOnClickListener(AddImageClickListener(this))
        addVideo.setOnClickListener(IndexedClickListener(this, 1))
        parent.findViewById<View>(R.id.bottom_panel).setOnClickListener(EmptyCommentClickListener())
    }


    /**
     * Inflates with `attachToRoot` false, so the caller must add the root itself. The ImageView
     * returned is a child of that root, which is why `showComment` adds `preview.parent`. Tapping
     * the image hands the root and its attachment to `RemoveImageClickListener`.
     */
    fun createAttachmentPreview(attachment: CommentImage, parent: LinearLayout): ImageView {

        val root = LayoutInflater.from(attachmentList.context).inflate(R.layout.add_comment_attachment_preview, parent, false)

        val imageView = root.findViewById<ImageView>(R.id.preview)
        imageView.setOnClickListener(RemoveImageClickListener(this, root, attachment))

        return imageView
    }

    /**
     * Hides the keyboard first, then does nothing more when no thread is set. Otherwise it sends
     * 200004, copies the current state into locals and builds one task for either the online or
     * the offline path.
     */
    fun submitComment() {
        val inputManager = AppServices.get().context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        inputManager.hideSoftInputFromWindow(commentText.windowToken, 0)

        val thread = commentsThread ?: return

        handler!!.sendEmptyMessage(200004)
        val repository = commentRepository
        val service = thread.service
        val editing = isEditing
        val parent = editingComment
        val operation = commentText.text.toString()
        // This is the `attachments` list itself, not a snapshot.
        val imagesUpload = attachments

        val extension = if (editing) "EditComment" else "PostComment"
        val task: SingleTask<*>

        if (NetworkUtils.isOnline()) {
            val issueId = thread.issueId
            val articleId = thread.articleId
            val subject = thread.subject
            val fileIds = StringBuilder()
            for (image in imagesUpload) {
                fileIds.append("&fileIds=")
                fileIds.append(image.fileId)
            }
            val parentId = if (parent != null) parent.id else null
            val fileIdParams = fileIds.toString()

            // Example: issueId 7, articleId 42, a reply to post 3 and images with fileIds 5 and 9
            // give `issueId=7&articleId=42&subject=…&text=…&parentPostId=3&fileIds=5&fileIds=9`.
            // Only subject and text are URL-encoded.
            var body = "issueId=" + issueId + "&articleId=" + articleId + "&subject=" + URLEncoder.encode(subject) + "&text=" + URLEncoder.encode(operation)
            if (parentId != null) {
                body = body + "&parentPostId=" + parentId
            }
            // `fileIdParams` is empty when there are no attachments, so the body is left as it is.
            val params = if (!TextUtils.isEmpty(fileIdParams)) body + fileIdParams else body

            val request = RestRequest(service, "articlecomments/" + extension)
            request.body = params
            request.contentType = "application/x-www-form-urlencoded; charset=UTF-8"
            // The raw POST response is converted by `CommentPostResultMapper` for this service.
            task = MappedSingle(request.post(), CommentPostResultMapper(service))
        } else {
            // Posts through the repository when the REST endpoint is not used
            val postTask = LegacyPostCallable(repository, editing, parent, extension, thread, operation, imagesUpload)
            val resultMapper = LegacyPostResultFunction(repository, editing, parent, operation, imagesUpload, thread)
            // Runs the legacy post as a callable, then flat-maps its result through
            // `LegacyPostResultFunction`, which receives the same editing state.
            task = FlatMappedSingle(CallableSingle(postTask), FunctionAdapter(1, resultMapper))
        }

        // Success goes to `PostSuccessConsumer` and failure to `PostErrorConsumer`; both are
        // called on the main thread.
        val observer = ErrorConsumerObserver(PostSuccessConsumer(4, this), PostErrorConsumer(1, this))
        task.observeOn(MainThreadScheduler.get()).subscribe(observer)
        disposables.add(observer)
    }

    /**
     * Switches to edit mode, replaces the attachments with the comment's images, rebuilds one
     * preview per image and loads the text last. The list is hidden when there are no images.
     */
    fun showComment(commentFlow: Comment) {
        editingComment = commentFlow
        isEditing = true

        attachments.clear()
        val images = commentFlow.images
        if (images != null) {
            attachments.addAll(images)
        }
        attachmentList.removeAllViews()

        attachmentList.visibility = if (attachments.size > 0) View.VISIBLE else View.GONE
        for (image in attachments) {
            val preview = createAttachmentPreview(image, attachmentList)
            attachmentList.addView(preview.parent as View)

            val urlString = image.url
            val optimalWidthAdjusted = image.width.coerceAtMost(CommentImage.maxSize)
            val optimalHeightAdjusted = image.height.coerceAtMost(CommentImage.maxSize)
            // Rewrites the size part of the URL so the image is requested at its own size, clamped
            // to `CommentImage.maxSize`. Example: `…w1200-h900…` for an image 640 by 480, both
            // under maxSize, becomes `…w640-h480…`. URLs without that pattern are loaded
            // unchanged.
            val preparedUrl = urlString.replace("w[0-9]+-h[0-9]+".toRegex(), "w${optimalWidthAdjusted}-h${optimalHeightAdjusted}")

            Glide.with(preview.context).load(preparedUrl).into(preview)
        }

        val text = commentFlow.text
        commentText.text = text
    }

    /**
     * Leaves edit mode and clears the text and attachments; `post` becomes `editingComment`, so
     * its id is sent as the parent on the next submit.
     */
    fun resetForNewComment(post: Comment?) {
        isEditing = false
        editingComment = post

        attachments.clear()
        attachmentList.removeAllViews()
        commentText.text = ""
    }

    /**
     * Shows the progress bar and runs `ImageUploadTask` on the io scheduler. On the main thread,
     * the result goes to `CommentAddConsumer` with the same URI, or the error goes to
     * `UploadErrorConsumer`.
     */
    fun uploadAttachment(imageUri: Uri) {
        uploadProgress.visibility = View.VISIBLE

        val task = CallableSingle(ImageUploadTask(this, imageUri))
                .subscribeOn(BackgroundSchedulers.io)
                .observeOn(MainThreadScheduler.get())
        val observer = ErrorConsumerObserver(
                CommentAddConsumer(this, imageUri, 1),
                UploadErrorConsumer(1, this))
        task.subscribe(observer)

        disposables.add(observer)
    }

    /**
     * Must be called before `submitComment`, which returns early without a thread.
     */
    fun setCommentsThread(commentsThread: CommentsThread) {
        this.commentsThread = commentsThread
    }

    /** Shows the upload of an attached image in the view's progress bar, in percent. */
    class UploadProgressListener(private val view: AddCommentView) : upload.MultipartUploader.ProgressListener {
        override fun onProgress(bytesSent: Long, total: Long) {
            if (total <= 0L) return
            // Example: 512 of 2048 bytes gives 51200 / 2048 = 25. A total of zero or less returns
            // early, which avoids a division by zero. The clamp keeps overshooting counts at 100.
            val percent = (bytesSent * 100L / total).toInt().coerceIn(0, 100)
            // `post` applies the value on the UI thread, whatever thread calls `onProgress`.
            view.uploadProgress.post { view.uploadProgress.progress = percent }
        }
    }

    companion object {

        const val defaultStyle = 0
    }
}

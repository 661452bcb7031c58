/*
 * Implements four callback interfaces on one target object, casting target in each method. a
 * builds view holders for a comment thread and passes them to the emitter. c merges JSON into a
 * page-set context view. d and f call the target as a one- or two-argument function. A target of
 * the wrong type makes the cast throw ClassCastException.
 */
package callbacks

import app.collections.bookmark.CommentThreadAdapter
import android.util.Pair
import android.view.View
import com.google.gson.JsonElement
import com.guardian.editions.R
import com.evsanor.pressreader.android.reading.nativeflow.comments.RawCommentsThreadView
import com.evsanor.pressreader.android.view.CreatePageSetContextView
import java.util.HashMap
import app.ui.comments.ArticleCommentsClickListener

/**
 * Adapts [target] to several callback interfaces; each method casts [target] to the type it needs.
 */
class CallbackAdapter(val target: Any) : mt.b_2<Any?, Any?>, jt.o_2<Any?>, mt.j_2<Any?>, mt.c_2<Any?, Any?, Any?> {
    override fun a(emitter: vt.c_2.a_2<Any?>) {
        val threadView : RawCommentsThreadView = target as RawCommentsThreadView
        // The count is capped at COMMENTS_LIMIT. For example, 14 comments give comment holders at
        // positions 0–9 plus a load-more holder at 10, while 3 comments give positions 0–2 and no
        // load-more holder.
        val commentsCount = if (threadView.thread.comments.size > COMMENTS_LIMIT) COMMENTS_LIMIT else threadView.thread.comments.size
        val context = threadView.container

        // With no comments, a single NO_COMMENTS holder is sent at position 0, and the method
        // returns before the loop and the load-more step.
        if (commentsCount == 0) {
            val holder = threadView.adapter!!.onCreateViewHolder(context, ViewTypes.NO_COMMENTS) as CommentThreadAdapter.BaseCommentViewHolder
            emitter.c(Pair(0, holder))
            return
        }

        for (position in 0 until commentsCount) {
            emitter.c(Pair(position, threadView.adapter!!.onCreateViewHolder(threadView.container, ViewTypes.COMMENT) as CommentThreadAdapter.CommentViewHolder))
            // Checked after each emission; when emitter.a() returns true, the loop stops. The
            // load-more step below still runs after that break.
            if (emitter.a()) {
                break
            }
        }

        if (threadView.thread.comments.size > COMMENTS_LIMIT) {
            val viewHolder = threadView.adapter!!.onCreateViewHolder(
                    context,
                    ViewTypes.LOAD_MORE) as CommentThreadAdapter.BaseCommentViewHolder
            val showMoreView = viewHolder.itemView.findViewById<View>(R.id.show_more_comments)
            // The listener is given the thread view this adapter wraps.
            showMoreView.setOnClickListener(ArticleCommentsClickListener(threadView))
            emitter.c(Pair(COMMENTS_LIMIT, viewHolder))
        }
    }

    override fun c(first: Any?, second: Any?): Any? {
        val pageSetCtx = target as CreatePageSetContextView
        @Suppress("UNCHECKED_CAST")
        val json = first as HashMap<Any, Any>
        // mergeJson receives the same map that is returned. The cast requires first to be a
        // HashMap and second a JsonElement.
        CreatePageSetContextView.mergeJson(pageSetCtx, json, second as JsonElement)
        return json
    }

    /**
     * The target's function must return a Boolean, or the cast fails.
     */
    override fun d(value: Any?): Boolean {
        @Suppress("UNCHECKED_CAST")
        return (target as (Any?) -> Any?).invoke(value) as Boolean
    }

    /**
     * The function's return value is discarded.
     */
    override fun f(first: Any?, second: Any?) {
        @Suppress("UNCHECKED_CAST")
        val lambda = target as (Any?, Any?) -> Any?
        lambda.invoke(first, second)
    }

    /** View types passed to the comment thread adapter. */
    private object ViewTypes {
        const val COMMENT = 0
        const val LOAD_MORE = 2
        const val NO_COMMENTS = 3
    }

    private companion object {
        const val COMMENTS_LIMIT = 10
    }
}

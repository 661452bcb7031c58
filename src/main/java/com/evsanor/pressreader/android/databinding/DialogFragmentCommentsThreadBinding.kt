package com.evsanor.pressreader.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView
import com.guardian.editions.R

/** The comments dialog's views (layout dialog_fragment_comments_thread): the comments thread. */
class DialogFragmentCommentsThreadBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val commentsThreadView: CommentsThreadView,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogFragmentCommentsThreadBinding {
            val root = inflater.inflate(R.layout.dialog_fragment_comments_thread, parent, false)
            if (attachToParent && parent != null) {
                parent.addView(root)
            }
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): DialogFragmentCommentsThreadBinding {
            val threadView = rootView.findViewById<CommentsThreadView>(R.id.commentsThreadView)
                ?: throw NullPointerException("Missing required view with ID: commentsThreadView")
            return DialogFragmentCommentsThreadBinding(rootView as FrameLayout, threadView)
        }
    }
}

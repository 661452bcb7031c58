/*
 * Inflates the `article_flow_add_comment` layout as this FrameLayout's content when it is
 * constructed, with no attributes or default style.
 */
package com.evsanor.pressreader.android.reading.nativeflow.comments

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.guardian.editions.R

class AddCommentViewFlow(context: Context, commentsThreadView: BaseCommentsThreadView) : FrameLayout(context, null, 0) {

    init {
        LayoutInflater.from(context).inflate(R.layout.article_flow_add_comment, this)
    }
}

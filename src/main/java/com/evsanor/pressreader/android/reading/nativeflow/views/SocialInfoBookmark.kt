/*
 * Inflates the bookmark social-info layout into itself and keeps its avatar and text views for
 * callers to fill.
 */
package com.evsanor.pressreader.android.reading.nativeflow.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.guardian.editions.R
import com.evsanor.pressreader.android.view.AvatarView

class SocialInfoBookmark(context: Context) : LinearLayout(context) {

    val imgAvatar: AvatarView
    val txtUsername: TextView
    val txtText: TextView
    val txtMore: TextView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.article_socialinfo_bookmark, this, true)
        imgAvatar = view.findViewById(R.id.avatar)
        txtUsername = view.findViewById(R.id.username)
        view.findViewById<View>(R.id.post_date) as TextView
        txtText = view.findViewById(R.id.text)
        txtMore = view.findViewById(R.id.text_more)
    }

    /**
     * The avatar is released when the view leaves the window, before the superclass handling runs.
     */
    override fun onDetachedFromWindow() {
        imgAvatar.release()
        super.onDetachedFromWindow()
    }
}

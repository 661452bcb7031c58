package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView
import com.guardian.editions.R

/**
 * A publication in a list: its cover and details, with a listen button that library rows turn on
 * for issues that can be read aloud.
 */
open class PublicationListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ThumbnailView(context, attrs) {

    private val listenButton = ImageButton(context).apply {
        id = R.id.item_listen
        setImageResource(android.R.drawable.ic_media_play)
        visibility = View.GONE
    }

    init {
        controlPanel.addView(listenButton)
    }
}

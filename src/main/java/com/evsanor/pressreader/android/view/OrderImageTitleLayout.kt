/*
 * A relative layout that inflates order_title_layout into itself and passes the text given to
 * setData, null included, to the inflated OrderImageTitle's setTitle.
 */
package com.evsanor.pressreader.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.guardian.editions.R

class OrderImageTitleLayout(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    private val thumbnailTitle: OrderImageTitle

    init {
        // Inflating with this as root attaches the layout, and the view returned is this layout
        // itself.
        val view = LayoutInflater.from(context).inflate(R.layout.order_title_layout, this)
        thumbnailTitle = view.findViewById(R.id.thumbnailTitle)
    }

    fun setData(data: String?) {
        thumbnailTitle.setTitle(data)
    }

}

/*
 * Inflates the toolbar layout into this frame and, once detached, calls d() on the disposables
 * holder created along with the view.
 */
package com.evsanor.pressreader.android.mylibrary

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.guardian.editions.R

class ToolbarActionsView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val disposables = lt.a_2()

    init {
        LayoutInflater.from(context).inflate(R.layout.my_library_toolbar, this)

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables.d()
    }
}

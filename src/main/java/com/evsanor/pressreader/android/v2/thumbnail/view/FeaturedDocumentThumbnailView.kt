/*
 * Base thumbnail view that inflates the layout from getLayoutId and then passes
 * setThumbnailSizeExplicit whether its thumbnail child has both a fixed width and a fixed height.
 * Subclasses override getLayoutId to use another layout.
 */
package com.evsanor.pressreader.android.v2.thumbnail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import com.guardian.editions.R

open class FeaturedDocumentThumbnailView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    init {
        // getLayoutId is open and runs during init, so a subclass override executes before that
        // subclass's own properties are initialized.
        LayoutInflater.from(context).inflate(getLayoutId(), this)

        val layoutParams = findViewById<View>(R.id.thumbnail).layoutParams
        // The inflated layout has to contain a view with the id thumbnail.
        this.setThumbnailSizeExplicit(layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT && layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    @LayoutRes
    open fun getLayoutId(): Int {
        return R.layout.thumbnail_view
    }

    fun setThumbnailSizeExplicit(explicit: Boolean) {}
}

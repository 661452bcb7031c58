package com.evsanor.pressreader.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A RecyclerView, with listeners that only need to know that a layout changed. */
open class RecyclerViewEx @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {

    /** Told each time the view it listens to is laid out at other bounds than before. */
    interface LayoutChangeListener : View.OnLayoutChangeListener {
        fun onLayoutChanged()

        override fun onLayoutChange(
            v: View?, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
        ) {
            if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                onLayoutChanged()
            }
        }
    }

    /** [LayoutChangeListener] for Java callers, which implement only [onLayoutChanged]. */
    abstract class SimpleLayoutChangeListener : View.OnLayoutChangeListener {
        abstract fun onLayoutChanged()

        override fun onLayoutChange(
            v: View?, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
        ) {
            onLayoutChanged()
        }
    }
}

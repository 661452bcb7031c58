package app.galsalix

import android.view.View

/** Takes [holder]'s title layout listener off its description when the card leaves the window. */
class ArticleAttachListener(private val holder: ArticleCardHolder) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
    }

    override fun onViewDetachedFromWindow(v: View) {
        holder.descriptionView?.removeOnLayoutChangeListener(holder.titleLayoutListener)
    }
}

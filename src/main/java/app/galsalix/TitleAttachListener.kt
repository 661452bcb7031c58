/*
 * When the title view detaches, removes the holder's title and description layout listeners;
 * attaching does nothing, so only a later bind rewires them.
 */
package app.galsalix

import android.view.View

class TitleAttachListener(private val holder: SimilarArticleHolder) : View.OnAttachStateChangeListener {
    override fun onViewDetachedFromWindow(v: View) {
        holder.titleView.removeOnLayoutChangeListener(holder.titleLayoutListener)
        holder.descriptionView?.let {
            it.removeOnLayoutChangeListener(holder.descriptionLayoutListener)
        }
    }

    override fun onViewAttachedToWindow(v: View) {
    }
}

package app.galsalix

import android.widget.TextView
import com.bumptech.glide.Glide

/**
 * Shows the source of a feed card in a text view: the source's name as the text and, when there is
 * one, its logo as the start icon (see [IconDrawableTarget], which leaves a too-wide logo alone
 * without the name).
 */
object SourceViewHelper {

    @JvmStatic
    fun bindSource(view: TextView, label: String?, imageUrl: String?) {
        view.text = label
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        if (imageUrl != null) {
            Glide.with(view).asBitmap().load(imageUrl).into(IconDrawableTarget(view, view.context))
        }
    }
}

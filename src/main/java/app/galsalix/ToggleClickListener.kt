package app.galsalix

import android.view.View

/** The share button of a claimed gift: fetches the gift's direct link and shares it. */
class ToggleClickListener(private val holder: GiftViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        holder.loadGiftDirectLink()
    }
}

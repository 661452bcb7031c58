package adapters

import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the banner row adapters: a tap on a banner and on the row's close button go to
 * [clickListener].
 */
abstract class BannersAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    /** Receives the taps on banners (their id and link) and on the close button. */
    interface OnBannerClickListener {
        fun onBannerItemClick(id: String, url: String)

        fun onCloseClick()
    }

    var clickListener: OnBannerClickListener? = null
}

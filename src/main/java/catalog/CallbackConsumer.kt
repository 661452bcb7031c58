package catalog

import app.galsalix.GiftViewHolder
import com.bumptech.glide.Glide
import config.ConfigProvider

/**
 * Takes the image server settings once known. Kind 1 loads the gift's background image into the
 * holder (width-limited to the view) and remembers which image it shows.
 */
class CallbackConsumer(
    @JvmField val kind: Int,
    @JvmField val holder: GiftViewHolder,
) : functional.e_2<Any?> {

    override fun accept(value: Any?) {
        when (kind) {
            1 -> {
                val config = value as ConfigProvider
                val imageId = holder.gift?.backgroundImageUrl ?: return
                holder.imageUrl = imageId
                val width = holder.backgroundImage.width.takeIf { it > 0 }
                    ?: holder.itemView.resources.displayMetrics.widthPixels
                Glide.with(holder.itemView.context)
                    .load(config.baseUrl + imageId + "?width=" + width)
                    .into(holder.backgroundImage)
            }
        }
    }
}

/*
 * Consumer whose kind chooses the action. Kind 0 forwards the value to a one-argument function
 * held as target. Any other kind loads a gift's image into its view holder.
 */
package app.analytics4

import app.galsalix.GiftViewHolder
import app.di4.PressReaderApp
import com.bumptech.glide.Glide
import config.ConfigProvider
import functional.ThrowingConsumer
import imaging.ImageOptions
import transforms.ImageTransformation

class DispatchConsumer(@JvmField val kind: Int, @JvmField val target: Any?) : ThrowingConsumer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(obj: Any?) {
        when (kind) {
            0 -> {
                val function1 = target as (Any?) -> Any?
                function1.invoke(obj)
            }
            else -> {
                val holder = target as GiftViewHolder
                // Relative image paths are resolved against the configured base address
                if (!holder.gift.imageUrl.startsWith("http")) {
                    holder.gift.imageUrl = (ConfigProvider.instance.get() as ConfigProvider).baseUrl + holder.gift.imageUrl
                }
                // The holder keeps the resolved address, which is the same one passed to Glide.
                holder.imageUrl = holder.gift.imageUrl
                Glide.with(PressReaderApp.getInstance().appContext)
                    .load(holder.gift.imageUrl)
                    .apply(ImageOptions.forTransformation(ImageTransformation()))
                    .into(holder.backgroundImage)
            }
        }
    }
}

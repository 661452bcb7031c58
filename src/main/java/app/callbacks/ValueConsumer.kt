/*
 * Value handler chosen by type: 0 takes a ConfigProvider, prefixes its baseUrl to a relative issue
 * image URL, and loads the image into the fragment's background with Glide; other types forward
 * the value to a function target.
 */
package app.callbacks

import com.bumptech.glide.Glide
import config.ConfigProvider
import functional.ThrowingConsumer

class ValueConsumer(val type: Int, val target: Any) : ThrowingConsumer<Any?> {
	override fun accept(item: Any?) {
		when (type) {
			0 -> {
				val fragment = target as GiftedIssueCampaignFragment
				val product = item  as ConfigProvider
				if (!fragment.issue.imageUrl.startsWith("http")) {
					fragment.issue.imageUrl = product.baseUrl + fragment.issue.imageUrl
				}
				Glide.with(fragment.imageBackground)
					.load(fragment.issue.imageUrl)
					.into(fragment.imageBackground)
			}
			else -> {
				(target as Function1<Any?, Unit>)(item)
			}
		}
	}
}

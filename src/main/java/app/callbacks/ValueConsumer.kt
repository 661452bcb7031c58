package app.callbacks

import com.bumptech.glide.Glide
import com.evsanor.pressreader.android.flow.base.FlowViewModel
import functional.ThrowingConsumer

/**
 * Type 0 needs a FlowFragment target and a FlowViewModel item; any other type calls target as a
 * one-argument function with item.
 */
class ValueConsumer(val type: Int, val target: Any) : ThrowingConsumer<Any?> {
	override fun accept(item: Any?) {
		when (type) {
			0 -> {
				val fragment = target as FlowFragment
				val product = item  as FlowViewModel
				// A thumbnail URL not starting with "http" (this also covers "https") is treated
				// as relative and prefixed with baseUrl. The result is stored back, so a later
				// call does not prefix it twice.
				if (!fragment.viewModel.thumbnailUrl.startsWith("http")) {
					fragment.viewModel.thumbnailUrl = product.baseUrl + fragment.viewModel.thumbnailUrl
				}
				Glide.with(fragment.homeIcon)
					.load(fragment.viewModel.thumbnailUrl)
					.into(fragment.homeIcon)
			}
			else -> {
				(target as Function1<Any?, Unit>)(item)
			}
		}
	}
}

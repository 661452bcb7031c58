/*
 * Builds an ad view that is always a blank View; none of the size, preload, ready or fail
 * callbacks is ever invoked.
 */
package app.ads

import android.content.Context
import android.view.View
import advertising.AdItem

class AdViewFactory: AdvertisementViewBuilder {
    override fun build(
        context: Context, item: AdItem,
        onAdSize: (width: Int, height: Int) -> Unit,
        onPreLoadAction: () -> Unit,
        onReadyAction: () -> Unit,
        onFailAction: () -> Unit
    ): View {
        return View(context)
    }
}

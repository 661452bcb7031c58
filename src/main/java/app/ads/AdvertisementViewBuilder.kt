package app.ads

import android.content.Context
import android.view.View
import app.advertising.Advertisement

/**
 * Builds the view that shows an ad unit. [onAdSize] receives the loaded ad's width and height in
 * dp; the other callbacks mark the start of loading, a shown ad and a failed one.
 */
interface AdvertisementViewBuilder {

    fun build(
        context: Context, item: Advertisement,
        onAdSize: (width: Int, height: Int) -> Unit,
        onPreLoadAction: () -> Unit,
        onReadyAction: () -> Unit,
        onFailAction: () -> Unit
    ): View

    fun build(context: Context, item: Advertisement): View =
        build(context, item, IgnoreSizeChangeAction, EmptyAction, EmptyReadyAction, EmptyFailAction)

    fun build(context: Context, item: Advertisement, onAdSize: (width: Int, height: Int) -> Unit): View =
        build(context, item, onAdSize, EmptyAction, EmptyReadyAction, EmptyFailAction)

    fun create(context: Context, banner: Advertisement.Banner, onAdSize: (width: Int, height: Int) -> Unit): View =
        build(context, banner, onAdSize)

    fun createBannerView(context: Context, banner: Advertisement.Banner, onAdSize: (width: Int, height: Int) -> Unit): View =
        build(context, banner, onAdSize)

    fun buildView(context: Context, banner: Advertisement.Banner): View =
        build(context, banner)

    fun buildView(context: Context, banner: Advertisement.Banner, onAdSize: (width: Int, height: Int) -> Unit): View =
        build(context, banner, onAdSize)
}

package app.settings

import android.content.Context
import app.feed.ReadLaterFactory
import ct.d_2
import paywall.PaywallHelper

/** Builds the [PaywallHelper] over the context. */
class PaywallHelperFactory(
    private val module: ReadLaterFactory,
    private val contextProvider: d_2<Context>
) : d_2<PaywallHelper> {
    override fun get(): PaywallHelper = PaywallHelper(contextProvider.get())
}

package paywall

import android.content.Context

/** Helps the screens that meet the paywall, over the context. */
class PaywallHelper(
    val context: Context
)

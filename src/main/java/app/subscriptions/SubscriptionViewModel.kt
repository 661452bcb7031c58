package app.subscriptions

import app.core.StringResolver

/**
 * The subscription screen's view model; texts are looked up through [stringResolver].
 */
open class SubscriptionViewModel(val stringResolver: StringResolver) : app.subscription.SubscriptionViewModel()

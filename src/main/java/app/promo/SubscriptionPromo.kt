package app.promo

import app.core.StringResolver
import app.library3.MyLibraryCatalog
import app.startup.UserSettings

/** The promotion of subscriptions on the hub: shown while the user's library holds no subscription. */
class SubscriptionPromo(
    val userSettings: UserSettings,
    private val myLibraryCatalog: MyLibraryCatalog,
    val stringResolver: StringResolver,
) {
    /** Whether the promotion is to be shown now. */
    val shouldShow: Boolean
        get() = myLibraryCatalog.subscriptions.isEmpty()
}

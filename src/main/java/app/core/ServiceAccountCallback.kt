package app.core

import app.auth.oauth.SignInOption

/**
 * The answer of the external account's sign-in started by an order (provider [providerId]): once
 * signed in, the sign-in is tracked and the order runs again; a failure ends the order as not done.
 */
class ServiceAccountCallback(
    private val owner: OrderHelper,
    private val providerId: String?
) : SignInOption.ResultListener {

    override fun onAuthorized(authKey: String?, newRegistration: Boolean) {
        owner.orderState.service?.let { owner.analytics.trackSignIn(it, providerId ?: "") }
        owner.isOrdering = false
        owner.startOrder()
    }

    override fun onFailure(message: String?, silent: Boolean) {
        owner.isOrdering = false
        owner.notifyCallback(false)
    }
}

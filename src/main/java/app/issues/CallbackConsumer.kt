package app.issues

import app.auth.AuthorizationPresenter

@Suppress("UNCHECKED_CAST", "ClassName")
class CallbackConsumer(private val kind: Int, private val target: Any)  : mt.e_2<Any?> {
    override fun accept(p0: Any?) {
        // Kinds 0–3 call target as a one-argument function. Any other kind passes p0, as a
        // Throwable, to AuthorizationPresenter.onDeviceAuthorizationError.
        when (kind) {
            0 -> (target as (Any?) -> Any?)(p0)
            1 -> (target as (Any?) -> Any?)(p0)
            2 -> (target as (Any?) -> Any?)(p0)
            3 -> (target as (Any?) -> Any?)(p0)
            else -> AuthorizationPresenter.onDeviceAuthorizationError(target as AuthorizationPresenter, p0 as Throwable)
        }
    }
}

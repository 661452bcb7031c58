/*
 * Dispatches each accepted value by kind. Kinds 0 through 3 hand the value to the target
 * unchanged, while every other kind makes the value the presenter's selected service.
 */
package app.analytics4

import com.evsanor.pressreader.android.core.Service
import app.auth.AuthorizationPresenter

class ServiceConsumer(val kind: Int, val target: Any?) : mt.e_2<Any?> {
        // kinds 0 to 3 wrap a function, any other kind wraps an authorization presenter
        @Suppress("UNCHECKED_CAST")
        override fun accept(value: Any?) {
            when (kind) {
                0 -> (target as (Any?) -> Unit)(value)
                1 -> (target as (Any?) -> Unit)(value)
                2 -> (target as (Any?) -> Unit)(value)
                3 -> (target as (Any?) -> Unit)(value)
                else -> {
                    // Both casts throw ClassCastException on a mismatched target or value. The
                    // service is stored as selected even when it is disconnected, but only a
                    // connected one is reported through notifyResult.
                    val presenter = target as AuthorizationPresenter
                    val service = value as Service
                    presenter.selectedService = service
                    if (service.isConnected())
                        presenter.notifyResult(service, true)
                }
            }
        }
    }

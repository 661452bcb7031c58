/*
 * Adapts the consumer interface to either a plain callback (kinds 0 and 1) or an
 * AuthApi.ResultListener (any other kind), and for the listener parses a JSON auth response.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles

import auth.AuthApi
import com.google.gson.JsonElement

internal class AuthKeyConsumer(
    private val kind: Int,
    private val obj: Any
) : mt.e_2<Any?> {
    override fun accept(t: Any?) {
        when (kind) {
            0 -> {
                val l = obj as (Any?) -> Unit
                l(t)
            }
            1 -> {
                val l = obj as (Any?) -> Unit
                l(t)
            }
            else -> {
                val l = obj as AuthApi.ResultListener
                (t as JsonElement?)?.asJsonObject?.let {
                    val key = it["authKey"]
                    // Either spelling of the flag counts, and a missing flag means false; for
                    // example, a body with only IsUserNew set to true gives true.
                    val isUserNew = (it.has("isUserNew") && it["isUserNew"].asBoolean) ||
                            (it.has("IsUserNew") && it["IsUserNew"].asBoolean)
                    if (key != null && !key.isJsonNull) {
                        // The early return keeps onFailed from also running after a successful
                        // authorization.
                        l.onAuthorized(key.asString, isUserNew)
                        return
                    }
                }
                // Reached for a null payload or an authKey that is missing or JSON null.
                l.onFailed(null)
            }
        }
    }
}

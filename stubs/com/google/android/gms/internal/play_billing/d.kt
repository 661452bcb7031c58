// Hidden name for kotlinx.coroutines' Flow.collect(action), imported as a top-level function of this package.
package com.google.android.gms.internal.play_billing

import kotlinx.coroutines.flow.Flow

/** Collects the flow, handing each value to [action]. */
suspend fun <T> Flow<T>.d(action: suspend (T) -> Unit) {
    collect { value -> action(value) }
}

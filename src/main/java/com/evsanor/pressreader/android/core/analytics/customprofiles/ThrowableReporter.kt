/*
 * Passes its argument, cast to Throwable, to the receiver's d function.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles

internal class ThrowableReporter(
    private val receiver: xz.a_2.a_3
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        receiver.d(p1 as Throwable)
    }
}

/*
 * Works like ThrowableReporter: it casts the argument to Throwable and hands it to receiver.d.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles

internal class ThrowableReporterAlt(
    private val receiver: xz.a_2.a_3
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        receiver.d(p1 as Throwable)
    }
}

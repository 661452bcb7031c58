package com.evsanor.pressreader.android.core.analytics.customprofiles

/** Logs the errors of a stream that has no other way to report them. */
class ErrorConsumer : mt.e_2<Any?> {

    override fun accept(t: Any?) {
        (t as? Throwable)?.let { xz.a_2.a.d(it) }
    }
}

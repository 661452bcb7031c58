package com.evsanor.pressreader.android.core.analytics.customprofiles

/** Kind 0 emits the items of a list one by one. */
internal class ProfileListFunction(private val kind: Int) : mt.i_2<Any?, io.reactivex.ObservableSource<Any?>> {
    override fun apply(t: Any?): io.reactivex.ObservableSource<Any?> = jt.m_2.i(t as List<*>)
}

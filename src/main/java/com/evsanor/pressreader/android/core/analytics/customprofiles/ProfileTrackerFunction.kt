package com.evsanor.pressreader.android.core.analytics.customprofiles

/** Kind 0 maps a profile reference ([CustomProfiles]) to its tracker, loaded through [repository]. */
internal class ProfileTrackerFunction(
    private val kind: Int,
    private val repository: ProfileTrackerRepository,
) : mt.i_2<Any?, io.reactivex.ObservableSource<ProfileTracker>> {
    override fun apply(t: Any?): io.reactivex.ObservableSource<ProfileTracker> {
        val reference = t as CustomProfiles
        return repository.loadTracker(reference.id, reference.version, repository.cache).q()
    }
}

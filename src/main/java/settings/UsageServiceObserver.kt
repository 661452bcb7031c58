package settings

import com.evsanor.pressreader.android.core.Service

/** Tells the usage tracker of each change of the current service (null when there is none). */
class UsageServiceObserver(private val tracker: Tracker) : (Service?) -> Unit {
    override fun invoke(service: Service?) {
        tracker.onServiceChanged(service)
    }

    /** What the observer needs of the usage tracker. */
    interface Tracker {
        fun onServiceChanged(service: Service?)
    }
}

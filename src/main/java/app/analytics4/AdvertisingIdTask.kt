/*
 * Fetches the device advertising id from Google Play services and passes it, with the
 * limit-ad-tracking flag, to the Braze instance held by the tracker.
 */
package app.analytics4

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import java.io.IOException
import java.util.concurrent.Callable

class AdvertisingIdTask(@JvmField val brazeTracker: BrazeTracker) : Callable<Any> {

    /**
     * Play services errors are not caught here and reach whoever runs the Callable.
     */
    @Throws(GooglePlayServicesNotAvailableException::class, IOException::class)
    override fun call(): Any {
        val info = AdvertisingIdClient.getAdvertisingIdInfo(brazeTracker.appContext)
        // A missing id is sent as an empty string, still together with the flag.
        val str = info.id ?: ""
        brazeTracker.braze.setGoogleAdvertisingId(str, info.isLimitAdTrackingEnabled)
        return Unit
    }
}

/*
 * Callable that performs the blocking Play services advertising-ID lookup for the fragment's
 * context; requireContext throws if the fragment is detached.
 */
package app.startup

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import startup.BaseFragment
import java.util.concurrent.Callable

internal class AdvertisingIdCallable(
    private val fragment: BaseFragment
) : Callable<String?> {

    override fun call(): String? {
        val advertisingIdInfo =
            AdvertisingIdClient.getAdvertisingIdInfo(fragment.requireContext())
        return advertisingIdInfo.id
    }
}

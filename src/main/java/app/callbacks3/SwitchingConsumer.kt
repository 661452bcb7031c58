/*
 * Handles values by kind: kind 0 refreshes a HomeFragment after a manual sign-in, and kind 1
 * starts all downloads with the Boolean value as the restore flag. Any other kind calls target as
 * a function with the value.
 */
package app.callbacks3

import app.events.ManualSignInEvent
import app.home.HomeFragment
import com.evsanor.pressreader.android.core.downloading.DownloadService
import functional.e_2

class SwitchingConsumer(val kind: Int, val target: Any) : e_2<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                val hf = target as HomeFragment
                val event = value as ManualSignInEvent
                val service = event.service
                // All three checks must hold; a null service, or one that is not signing in or not
                // ready, leaves the fragment unrefreshed.
                if (service != null && service.isSigningIn && service.isReady()) {
                    hf.refresh(true)
                }
            }
            1 -> {
                val ds = target as DownloadService
                val restore = value as Boolean
                ds.startAll(restore)
            }
            else -> ( target as (Any) -> Any?).invoke(value)
        }
    }

}

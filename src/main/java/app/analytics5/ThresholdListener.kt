/*
 * Stores a parsed number on its target: kind 0 stores it on the config in milliseconds, and any
 * other kind stores it on a flag's value.
 */
package app.analytics5

import android.sax.EndTextElementListener
import app.core.BooleanFlag

class ThresholdListener(val kind: Int, val target: Any) : EndTextElementListener {
    override fun end(body: String?) {
        // Kind 0 stores the threshold given in minutes as milliseconds
        when (kind) {
            // For example, text "5" gives 5 * 60000 = 300000; null or non-numeric text throws.
            0 -> (target as KymAnalyticsConfig).readTrackThreshold = body!!.toInt().times(60 * 1000)
            else -> (target as BooleanFlag<Any?>).value = Integer.parseInt(body)
        }
    }
}

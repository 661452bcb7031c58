/*
 * Sets the read tracking flag; the text counts as true only when it equals "true", ignoring case.
 */
package app.analytics5

import android.sax.EndTextElementListener

class ReadTrackListener(val apConfig: KymAnalyticsConfig) : EndTextElementListener {
    override fun end(body: String?) {
        apConfig.readTrackEnable = body.toBoolean()
    }
}

package app.analytics5

import android.sax.EndTextElementListener
import app.library3.SmallArticleViewHolder

class ConfigTextListener(val kind: Int, val target: Any) : EndTextElementListener {
    override fun end(body: String?) {
        // Kind 0 stores the tracking URL, any other kind stores the parsed number on the holder
        when (kind) {
            // A null body throws here; other kinds throw NumberFormatException on non-numeric
            // text.
            0 -> (target as KymAnalyticsConfig).trackingUrl = body!!
            else -> (target as SmallArticleViewHolder).model.value = Integer.parseInt(body)
        }
    }
}

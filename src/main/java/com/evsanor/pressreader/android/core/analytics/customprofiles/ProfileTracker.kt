/*
 * Fills an event template from the profile's config and hands it to a tracker chosen by the
 * profile type. Types other than 1 and 2 have no tracker, so track does nothing for them.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles

import model.Issue
import java.text.SimpleDateFormat
import java.util.Locale
import templates.substitute

class ProfileTracker(
    private val profile: Actions
) {

    private val tracker = when (profile.type) {
        1 -> TypeOneTracker(profile)
        2 -> TypeTwoTracker()
        else -> null
    }

    /**
     * The map keeps its entries between calls, so {cid}, {date} and extra keys from an earlier
     * call stay set when a later call omits them.
     */
    private val params = linkedMapOf(
        "{trackerId}" to profile.trackerID
    )

    fun track(name: String, date: Issue? = null, param: Pair<String, String>? = null) {
        val tracker = tracker ?: return
        val tpl = profile.config?.events?.get(name) ?: return

        date?.also {
            params["{cid}"] = it.year
            params["{date}"] = SimpleDateFormat("yyyyMMdd", Locale.US).format(it.date)
        }

        param?.also { params[it.first] = it.second }
        tracker.track(tpl.substitute(params))
    }
}

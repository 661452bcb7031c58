package com.evsanor.pressreader.android.core.analytics.customprofiles

/** Sends one filled-in event URL of a custom profile. */
interface UrlTracker {
    fun track(url: String)
}

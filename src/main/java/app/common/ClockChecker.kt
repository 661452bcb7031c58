package app.common

import android.content.Context

/**
 * Tells whether the device clock was set back. The latest time seen is kept in the app's
 * preferences; a current time earlier than it (beyond a small allowance) counts as tampering.
 */
object ClockChecker {

    private const val PREFS = "clock_checker"
    private const val KEY_LAST_SEEN = "last_seen_time"
    private const val ALLOWANCE_MS = 60L * 60L * 1000L

    @JvmStatic
    fun isTampered(context: Context): Boolean {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val now = System.currentTimeMillis()
        val lastSeen = prefs.getLong(KEY_LAST_SEEN, 0L)
        if (now + ALLOWANCE_MS < lastSeen) {
            return true
        }
        if (now > lastSeen) {
            prefs.edit().putLong(KEY_LAST_SEEN, now).apply()
        }
        return false
    }
}

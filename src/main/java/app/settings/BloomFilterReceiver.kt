package app.settings

import app.prefs.Preferences

/** Keeps a loaded hotspot access-point filter in [holder], where the status request reads it. */
class BloomFilterReceiver(private val holder: SettingsHolder) : (Preferences) -> Unit {

    override fun invoke(filter: Preferences) {
        holder.preferences = filter
    }
}

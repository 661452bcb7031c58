package settings

import app.preferences.PreferenceStore

/** The preferences read through the [PreferenceStore]. */
class PreferenceRepository(
    val preferenceStore: PreferenceStore
)

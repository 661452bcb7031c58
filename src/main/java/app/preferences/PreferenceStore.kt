package app.preferences

import android.content.Context
import app.startup.Cache
import com.google.gson.Gson

/** The app's preference store, kept over the context, the session cache and the shared [Gson]. */
class PreferenceStore(
    val context: Context,
    val cache: Cache,
    val gson: Gson
)

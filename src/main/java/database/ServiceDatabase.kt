package database

import android.content.Context

/** The app's handle on the storage of its services, made once at start for the application context. */
class ServiceDatabase(context: Context) {
    val context: Context = context.applicationContext ?: context
}

package app.storage

import android.content.Context
import android.content.SharedPreferences

/**
 * The local side of the repository: values kept on the device between runs.
 */
class StorageDataSource(val context: Context) {
    val preferences: SharedPreferences =
        context.getSharedPreferences("repository", Context.MODE_PRIVATE)
}

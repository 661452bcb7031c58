package helpers

import android.content.Context
import settings.ReaderDependencies

/**
 * What the settings screen needs to show and clear the app's stored data: the app context and
 * the reader's dependencies.
 */
class SettingsStorageHelper(
    val context: Context,
    val readerDependencies: ReaderDependencies,
)

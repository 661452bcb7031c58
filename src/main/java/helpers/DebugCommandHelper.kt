package helpers

import android.content.Context
import app.navigation.NavigationController
import settings.ReaderDependencies

/**
 * What the settings screen's debug commands act through: the app context, the navigation
 * controller and the reader's dependencies.
 */
class DebugCommandHelper(
    val context: Context,
    val navigationController: NavigationController,
    val readerDependencies: ReaderDependencies,
) {
    /** The stored settings that the commands change. */
    val settings: ReaderDependencies get() = readerDependencies

    /** Opens the screens that the commands ask for. */
    val hooks: NavigationController get() = navigationController
}

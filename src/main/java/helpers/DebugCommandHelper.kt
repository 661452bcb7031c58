package helpers

import android.content.Context
import app.navigation.NavigationController

/**
 * What the settings screen's debug commands act through: the app context, the navigation
 * controller and the reader's dependencies.
 */
class DebugCommandHelper(
    val context: Context,
    val navigationController: NavigationController,
    val readerDependencies: Any,
)

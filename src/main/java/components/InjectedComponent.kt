package components

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.navigation.NavigationController
import javax.inject.Provider
import permissions.PermissionHelper
import settings.ReaderDependencies

/**
 * What the settings screen takes from its component when it is attached.
 */
interface InjectedComponent {
    /** Gives the factory that builds the screen's view model. */
    val viewModelFactoryProvider: Provider<ViewModelProvider.Factory>

    /** Gives the reader's stored settings (storage folder and the like). */
    val readerDependenciesProvider: Provider<ReaderDependencies>

    /** The app-wide objects the screen needs. */
    val appComponent: AppComponent

    interface AppComponent {
        fun context(): Context

        fun navigationController(): NavigationController

        fun settingsDependency(): Any?

        fun permissionHelper(): PermissionHelper
    }
}

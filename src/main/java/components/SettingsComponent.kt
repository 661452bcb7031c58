package components

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.component.CoreComponentImpl
import app.navigation.NavigationController
import javax.inject.Provider
import permissions.PermissionHelper
import settings.PaymentViewModel
import settings.ReaderDependencies

/**
 * The settings screen's component, built by hand from the app's core component: the view model
 * factory and reader settings are made from the app context, the rest handed on from [core].
 */
class SettingsComponent(private val core: CoreComponentImpl) : InjectedComponent {
    private val viewModelFactory: ViewModelProvider.Factory by lazy { PaymentViewModel.Factory(core.context()) }
    private val readerDependencies: ReaderDependencies by lazy { ReaderDependencies(core.context()) }
    private val permissionHelper: PermissionHelper by lazy { PermissionHelper(core.context()) }

    override val viewModelFactoryProvider: Provider<ViewModelProvider.Factory> = Provider { viewModelFactory }

    override val readerDependenciesProvider: Provider<ReaderDependencies> = Provider { readerDependencies }

    override val appComponent: InjectedComponent.AppComponent = object : InjectedComponent.AppComponent {
        override fun context(): Context = core.context()

        override fun navigationController(): NavigationController = core.navigationController()

        override fun settingsDependency(): Any = core.userSettings()

        override fun permissionHelper(): PermissionHelper = permissionHelper
    }
}

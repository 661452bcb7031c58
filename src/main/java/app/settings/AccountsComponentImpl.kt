package app.settings

import androidx.lifecycle.ViewModelProvider
import app.ComponentHolder
import app.component.CoreComponentImpl
import app.core.AlertHelper

/**
 * Hands the account screens their view-model factory and alert helper.
 */
class AccountsComponentImpl(
    val viewModelFactoryProvider: javax.inject.Provider<ViewModelProvider.Factory>,
    val alertHelperProvider: javax.inject.Provider<AlertHelper>,
) : AccountsComponent {
    /** The app-wide component that the account screens also read shared objects from. */
    val coreComponent: CoreComponentImpl
        get() = ComponentHolder.component
}

package app.settings

import androidx.lifecycle.ViewModelProvider
import app.core.AlertHelper

/**
 * Hands the account screens their view-model factory and alert helper.
 */
class AccountsComponentImpl(
    val viewModelFactoryProvider: javax.inject.Provider<ViewModelProvider.Factory>,
    val alertHelperProvider: javax.inject.Provider<AlertHelper>,
) : AccountsComponent

package app.settings

import androidx.lifecycle.ViewModelProvider
import app.core.AlertHelper

/**
 * Hands the order screen its view-model factory, alert helper and core dependencies.
 */
class OrderComponentImpl(
    val coreComponent: OrderComponent.Dependencies,
    val viewModelFactoryProvider: javax.inject.Provider<ViewModelProvider.Factory>,
    val alertHelperProvider: javax.inject.Provider<AlertHelper>,
) : OrderComponent

package com.evsanor.pressreader.android.ui

import androidx.lifecycle.ViewModel
import app.database.tables.CatalogProvider
import app.di4.PressReaderApp
import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The new order screen's state: the catalog side of the order ([catalogState]) and what the
 * screen shows ([uiState]).
 */
class NewOrderViewModel(
    val serviceProvider: ServiceManager,
    val catalogRepository: CatalogProvider,
) : ViewModel() {

    constructor() : this(PressReaderApp.get().serviceManager, PressReaderApp.get().getCatalogProvider())

    val catalogState = NewOrderCatalogState()

    /** The store; set by the component that builds this view model. */
    lateinit var billingService: app.billing.BillingService

    /** The co-branding of the place the reader is in; set by the component that builds this view model. */
    lateinit var dalraVanGate: app.garmelor.DalraVanMirovikGate

    /** What the order is made under: the app's ordering settings. */
    val newspaperInfo: OrderContext
        get() = OrderContext(OrderConfig(!PressReaderApp.get().appConfiguration.paymentConfig.isBillingEnabled))

    /** The settings an order is made under. */
    class OrderContext(val appConfig: OrderConfig)

    /** [skipBillingCheck]: the store is not asked whether a product is for sale (billing is off). */
    class OrderConfig(val skipBillingCheck: Boolean)

    /** The header image URL of the order's service; null until fetched. */
    var selectedSku: String? = null

    private val _uiState = MutableStateFlow(NewOrderUiState())
    val uiState: StateFlow<NewOrderUiState> get() = _uiState

    fun updateState(state: NewOrderUiState) {
        _uiState.value = state
    }

    /** Picks [info] as the date of the issue to order. */
    fun updateIssueDate(info: IssueDateInfo) {
        catalogState.orderState.issueDate = info
    }
}

package com.evsanor.pressreader.android.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.catalog.loaders.SubscriptionStatusApi
import app.core.OrderState
import app.core.ProductCatalog
import app.database.tables.CatalogProvider
import app.di4.PressReaderApp
import app.library.LibraryGroupHolder
import app.library2.MyLibraryController
import app.library2.MyLibraryGroupItem
import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.Logger

/**
 * Holds the order screen's state across view recreation: what is being ordered, the services,
 * the recently read publications and the payment options of the order's service.
 */
class OrderViewModel(
    val serviceManager: ServiceManager,
    val newspaperRepository: CatalogProvider,
) : ViewModel() {

    constructor() : this(PressReaderApp.get().serviceManager, PressReaderApp.get().getCatalogProvider())

    /** Services are looked up by name, and the active one found, through the service manager. */
    val servicesProvider: ServiceManager get() = serviceManager

    val orderState = OrderState()

    /** Subscriptions of the screen; disposed when the view model is cleared. */
    val disposables = CompositeDisposable()

    /** Null until the recents query of the first bind has answered. */
    var recentNewspapers: List<Issue>? = null

    private val _state = MutableStateFlow<OrderUiState>(OrderUiState.Loading)
    val state: StateFlow<OrderUiState> get() = _state

    private val _events = MutableSharedFlow<OrderEvent>(extraBufferCapacity = 16)
    /** Every event the screen dispatched, in order. */
    val events: SharedFlow<OrderEvent> get() = _events

    private val _paymentOptions = MutableStateFlow<ProductCatalog?>(null)
    /** The product catalog (payment options and balance) of the order's service; null until loaded. */
    val paymentOptions: StateFlow<ProductCatalog?> get() = _paymentOptions

    val downloadListener = DownloadListener()

    /** True when the user has at least one favorite publication; reads the database. */
    fun hasFavorites(): Boolean =
        newspaperRepository.count(NewspaperFilter(NewspaperFilter.Mode.Favorites)) > 0

    fun setState(state: OrderUiState) {
        _state.value = state
    }

    /** Reads the service and publication of the order again and publishes the result. */
    fun updateOrderState() {
        val item = orderState.orderItem
        item.service = orderState.service
        val cid = item.cid
        if (!cid.isNullOrEmpty()) {
            orderState.mSelectedNewspaper = newspaperRepository.getNewspaper(orderState.service, cid)
        }
        _state.value = OrderUiState.Loaded(orderState.mSelectedNewspaper)
    }

    /** Takes the current list of services, keeping the order's service when it is still there. */
    fun loadServices() {
        val services = serviceManager.getServices()
        orderState.services = services
        val current = orderState.service
        if (current == null || !services.contains(current)) {
            orderState.service = serviceManager.getActiveService()
        }
        updateOrderState()
    }

    /** Reads the order state again and asks the download listener's item to refresh. */
    fun refresh() {
        updateOrderState()
        downloadListener.refresh()
    }

    /** Fetches the product catalog of the order's service; runs on the caller's thread. */
    fun loadPaymentOptions() {
        val service = orderState.service ?: return
        try {
            _paymentOptions.value = SubscriptionStatusApi.fetchSubscriptionStatus(service)
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /** The balance comes with the service's product catalog, so it is fetched again. */
    fun loadBalance() = loadPaymentOptions()

    fun onEvent(event: OrderEvent) {
        _events.tryEmit(event)
        when (event) {
            is OrderEvent.Refresh -> {
                if (event.force) {
                    loadServices()
                }
                refresh()
            }
            OrderEvent.PaymentCompleted -> {
                refresh()
                viewModelScope.launch(kotlinx.coroutines.Dispatchers.Default) { loadBalance() }
            }
            OrderEvent.IssueDownloaded -> refresh()
            else -> Unit
        }
    }

    override fun onCleared() {
        downloadListener.unregister()
        disposables.dispose()
    }

    /**
     * Follows the download of the ordered issue through a library controller: registered, it is
     * told about progress of [item] and refreshes the order state.
     */
    inner class DownloadListener : LibraryGroupHolder {
        var controller: MyLibraryController? = null
        var item: MyLibraryGroupItem? = null

        override fun getMyLibraryGroupItem(): MyLibraryGroupItem? = item

        override fun refresh() {
            updateOrderState()
        }

        fun register() {
            controller?.registerCallback(item, this)
        }

        fun unregister() {
            controller?.callback?.references?.remove(hashCode())
        }
    }
}

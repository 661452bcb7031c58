package com.evsanor.pressreader.android.ui

import androidx.lifecycle.ViewModel
import app.access.IssueAccessStatus
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The order screen's issue list: the issues offered ([orderData]), the shown state ([store]),
 * one-off events for the screen ([events]) and the access and subscription flags of the order.
 */
class IssueViewModel : ViewModel() {

    val store = IssueStore()

    /** The store; set by the component that builds this view model. */
    lateinit var billingService: app.billing.BillingService

    /** The order the list is shown for; set by the screen that shows it. */
    lateinit var orderHelper: app.core.OrderHelper

    /** The filters the issues are listed with; null when none apply. */
    var filters: app.order.FiltersState? = null
        private set

    /** Lists the issues again with [filters] (none when null). */
    fun updateFilters(filters: app.order.FiltersState?) {
        this.filters = filters
        reload()
    }

    /** The state the views show now. */
    val state: IssueUiState get() = store.state.value

    val orderData = IssueOrderData()

    private val _events = MutableSharedFlow<IssueEvent>(extraBufferCapacity = 16)
    val events: SharedFlow<IssueEvent> get() = _events

    private val _reloadRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /** Emits when the issue list must be loaded again. */
    val reloadRequests: SharedFlow<Unit> get() = _reloadRequests

    private val _issues = MutableStateFlow<List<IssueDateInfo>>(emptyList())
    /** The issues of the last finished load. */
    val issues: StateFlow<List<IssueDateInfo>> get() = _issues

    /** Whether the user may subscribe to the publication. */
    var canSubscribe = false

    /** Whether the user has an active subscription covering the publication. */
    var subscriptionActive = false

    /** The access check of the picked issue; null until it answered. */
    internal var accessStatus: IssueAccessStatus? = null

    fun setState(state: IssueUiState) {
        store.update(state)
    }

    fun send(event: IssueEvent) {
        _events.tryEmit(event)
    }

    fun setLoading(loading: Boolean) {
        setState(state.copy(loading = loading))
    }

    fun setSelectedIssue(issue: IssueDateInfo) {
        orderData.orderState.selectedIssue = issue
        updateState()
    }

    /** Brings the shown error flag in line with the order's. */
    fun updateState() {
        setState(state.copy(ixnoTorError = orderData.orderState.ixnoTorError))
    }

    /** Drops the issues shown and asks for the list again. */
    fun reload() {
        orderData.issues = emptyList()
        setLoading(true)
        _reloadRequests.tryEmit(Unit)
    }

    /** Publishes the issues of the load that just finished. */
    fun onIssuesLoaded() {
        _issues.value = orderData.issues
    }
}

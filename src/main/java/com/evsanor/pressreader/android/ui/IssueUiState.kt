package com.evsanor.pressreader.android.ui

/** What the order screen's issue list shows, held by [IssueViewModel.store]. */
data class IssueUiState(
    val loading: Boolean = false,
    val ixnoTorState: Boolean = false,
    val ixnoTorError: Boolean = false,
    val catalog: IssueCatalogState = IssueCatalogState(),
)

/** The catalog part of [IssueUiState]: the state of the service's product catalog. */
data class IssueCatalogState(val productCatalog: ProductCatalogStatus = ProductCatalogStatus())

/** Whether the product catalog was loaded ([isReady]) and its ordering [mode]. */
data class ProductCatalogStatus(val isReady: Boolean = false, val mode: Int = 0)

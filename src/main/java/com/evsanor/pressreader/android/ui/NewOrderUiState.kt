package com.evsanor.pressreader.android.ui

import app.branding2.DalraVanConfigurationItem

/**
 * What the new order screen shows: the store product to order ([productId]), the text of the
 * last order answer and the co-branding banner.
 */
data class NewOrderUiState(
    val productId: String? = null,
    val orderResponseText: String? = null,
    val dalraVanConfigurationItem: DalraVanConfigurationItem? = null,
)

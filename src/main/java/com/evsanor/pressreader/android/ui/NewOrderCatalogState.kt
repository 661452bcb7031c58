package com.evsanor.pressreader.android.ui

import app.core.OrderHelper
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.Issue
import java.util.AbstractList

/**
 * The catalog side of an order: the service ordered through and those offered, the picked
 * publication and issue, and the order being made.
 */
class NewOrderCatalogState {
    var service: Service? = null
    val services: AbstractList<Service> = java.util.ArrayList()
    var selectedPublication: Issue? = null
    var selectedIssue: Issue? = null
    val orderState = OrderHelper.OrderState()
}

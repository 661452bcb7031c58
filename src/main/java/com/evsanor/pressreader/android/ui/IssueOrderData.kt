package com.evsanor.pressreader.android.ui

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo

/** The issues offered on the order screen and the order being made from them. */
class IssueOrderData {
    val orderState = IssueOrderState()
    var issues: List<IssueDateInfo> = emptyList()
}

/** The picked issue and the auto-delivery switch's value and error flag. */
class IssueOrderState {
    var selectedIssue: IssueDateInfo? = null
    var ixnoTorState: Boolean = false
    var ixnoTorError: Boolean = false
}

package app.order

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.ui.IssueViewModel

/** The filters of an order's issue list, taken from its order: the service and the issue prefix. */
class FiltersState(owner: IssueViewModel) {
    val service: Service? = owner.orderHelper.orderState.service

    val issuePrefix: String? = owner.orderHelper.orderState.issuePrefix
}

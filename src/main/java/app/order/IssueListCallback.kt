/*
 * Applies a loaded issue list to the catalog state, taking its first issue as both the selected
 * publication and the selected issue. It also stores thumbnail URLs for the service and fills an
 * unset issue date. When the first issue has a parent cid, it replaces the selected issue with the
 * first match of a parent-cid filter, then lets OrderHelper choose the service.
 */
package app.order

import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.ui.NewOrderViewModel
import app.core.OrderHelper
import app.catalog.loaders.ImageUrls

class IssueListCallback(
    private val viewModel: NewOrderViewModel,
    private val issueFilter: NewspaperFilter
) : Function1<List<Issue>, Unit> {

    override fun invoke(items: List<Issue>) {
        val catalogState = viewModel.catalogState

        // Blocks the calling thread; the catalog's own service wins, and the provider's current
        // service is used only when it is null.
        val serviceHeaderImageUrl = ImageUrls.fetchThumbnailUrls(
            catalogState.service
                ?: viewModel.serviceProvider.currentService
        ).blockingGet()
        viewModel.selectedSku = serviceHeaderImageUrl

        // An empty list clears selectedPublication and skips all later steps.
        val serviceObject = if (items.isEmpty()) null else items[0]
        catalogState.selectedPublication = serviceObject
        if (serviceObject != null) {
            catalogState.selectedIssue = serviceObject
            val orderState = catalogState.orderState
            if (orderState.issueDate == null) {
                val date = serviceObject.issueDate
                if (date != null) {
                    viewModel.updateIssueDate(IssueDateInfo(serviceObject))
                }
            }

            if (serviceObject.hasParentCid()) {
                issueFilter.parentCid = serviceObject.parentCid
                val filteredIssueList = viewModel.catalogRepository.getIssues(issueFilter, null)
                // An empty filtered result leaves selectedIssue null.
                val filteredIssue = if (filteredIssueList.isNotEmpty()) filteredIssueList[0] else null
                catalogState.selectedIssue = filteredIssue
            }

            OrderHelper.chooseService(
                serviceObject,
                catalogState.service,
                catalogState.services,
                orderState
            )
        }
    }
}

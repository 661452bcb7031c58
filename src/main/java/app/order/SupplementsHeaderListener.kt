/*
 * Opens a supplements filter when the supplements link on a publications header is clicked. Only
 * sections of type SUPPLEMENTS respond. The filter takes its title from the header and gets a
 * parent issue, plus the publication's service when one can be found by name. It is then set to
 * supplements mode without the all tab, sorted by rate, and opened through the navigation
 * controller and the host's dialog router.
 */
package app.order

import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.core.catalog.FilterFactory
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.view.PublicationsHeaderView
import com.evsanor.pressreader.android.ui.OrderFragment
import app.di4.PressReaderApp
import app.navigation.NavigationController
import app.model.catalog.CatalogState.SectionGroup
import app.model.catalog.CatalogState.SectionGroup.SectionType

internal class SupplementsHeaderListener
(private val section: SectionGroup,
 private val host: OrderFragment,
 private val header: PublicationsHeaderView,
 private val publication: Issue) : PublicationsHeaderView.SupplementsClickListener {
    override fun onSupplementsClicked() {
        if (section.type == SectionType.SUPPLEMENTS) {
            val filter = FilterFactory.create()
            filter.title = header.title.toString()
            // The clicked publication is the parent when it has supplements; otherwise the
            // section's first issue is used, which requires a non-empty list whose first item is
            // an Issue.
            if (publication.hasSupplements())
                filter.parentIssue = publication
            else
                filter.parentIssue = section.issues[0] as Issue

            // When the publication has no service name, or no service matches it, the filter's
            // service is not set.
            publication.serviceName?.let {
                PressReaderApp.instance.serviceManager.getServiceByName(it)?.let {
                    filter.setService(it)
                }
            }
            filter.supplementsMode = true
            filter.showAllTab = false
            filter.setSort(NewspaperFilter.Sort.Rate)
            val navigationController = PressReaderApp.instance.navigationController!!
            NavigationController.openFilter(navigationController, host.dialogRouter, filter, true, false)
        }
    }
}

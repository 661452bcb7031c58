/*
 * Rebuilds the service picker for a publication each time it is invoked. It collects the issue's
 * available services into a list. A spinner of those services is shown only when the view model
 * finds no service for its item and more than one service is available. Otherwise the spinner is
 * hidden and the root's bottom padding is removed.
 */
package app.publications.browse

import android.view.View
import android.widget.ArrayAdapter
import android.widget.Spinner
import app.core.OrderHelper
import app.hub.PublicationViewModel
import app.services.ServiceProvider
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.publications.adapter.SubscriptionViewHolder
import com.evsanor.pressreader.android.publications.view.ServiceSelectionFrameLayout

class ServiceSelectionLambda(
    private val adapter: SubscriptionViewHolder,
    private val viewModel: PublicationViewModel
) : (Issue) -> Unit {
    override fun invoke(publication: Issue) {
        // Repopulate the spinner
        val servicesList: MutableList<Service> = mutableListOf()
        // collectServices fills a fresh order state, keyed by the issue's cid, along with the
        // list. That state's service later serves as a fallback selection.
        val status = OrderHelper.OrderState()
        status.newspaperXOR = publication.cid
        OrderHelper.collectServices(publication, null, servicesList, status)

        val rootView = adapter.itemView.findViewById<ServiceSelectionFrameLayout>(R.id.service_selection_root)
        val serviceSpinner = adapter.itemView.findViewById<Spinner>(R.id.service_spinner)
        val service = viewModel.serviceManager.findService(viewModel.dataItem?.serviceName)

        // For example, no matching service and three collected services show the spinner; a single
        // service, or a service that is found, hides it.
        if (service == null && servicesList.size > 1) {
            serviceSpinner.visibility = View.VISIBLE
            rootView.setPadding(0, 0, 0, adapter.itemView.context.resources.getDimensionPixelOffset(R.dimen.publications_publication_vertical_cell_spacing))

            val spinnerArrayAdapter = ArrayAdapter(
                adapter.itemView.context,
                android.R.layout.simple_spinner_item,
                servicesList
            )
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            serviceSpinner.adapter = spinnerArrayAdapter
            serviceSpinner.onItemSelectedListener = ServiceSpinnerListener(spinnerArrayAdapter, viewModel)

            // The preselection falls back from the view model's selected service to the order
            // state's service, and then to the default service.
            serviceSpinner.setSelection(spinnerArrayAdapter.getPosition(viewModel.selectedService.value ?: status.service ?: ServiceProvider.defaultService()), false)
        } else {
            serviceSpinner.visibility = View.GONE
            rootView.setPadding(0, 0, 0, 0)
        }
    }
}

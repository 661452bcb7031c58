package app.publications.browse

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import app.hub.PublicationViewModel
import com.evsanor.pressreader.android.core.Service

/** The service chooser of a publication: the service picked becomes the view model's selected service. */
class ServiceSpinnerListener(
    private val adapter: ArrayAdapter<Service>,
    private val viewModel: PublicationViewModel
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val service = adapter.getItem(position)
        if (viewModel.selectedService.value != service) {
            viewModel.selectedService.value = service
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}

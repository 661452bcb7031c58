/*
 * Handles a refresh tap, acting only while the screen mode is the Publications page: it resets the
 * view model, asks the registry for a manager for the current service, then loads content again.
 */
package app.publications.ui2

import android.view.View
import app.catalog3.ManagerRegistry
import app.di4.AppComponent
import app.publications.model.PublicationsPage

class PublicationsRefreshClickListener(
    private val frag: PublicationsFragment
) : View.OnClickListener {
    
    override fun onClick(view: View) {
        val viewModel = this.frag.viewModel
        if (viewModel.screenMode.getValue() == PublicationsPage.Publications) {
            viewModel.reset()
            val serviceManager = AppComponent.getInstance().getServiceManager()
            ManagerRegistry.getManager(serviceManager.getService(), true)
            viewModel.loadContent()
        }
    }
}

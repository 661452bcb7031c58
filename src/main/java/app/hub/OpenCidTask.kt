/*
 * Loads the view model's publication details for the stored cid when run.
 */
package app.hub

class OpenCidTask(val viewModel: PublicationViewModel, val cid: String) : mt.a_2 {
    override fun run() {
        viewModel.loadPublicationDetails(cid)
    }
}

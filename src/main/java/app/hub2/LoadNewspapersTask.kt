/*
 * Task whose run reloads the view model's filtered newspapers.
 */
package app.hub2

class LoadNewspapersTask(private val viewModel: HubViewModel) : mt.a_2 {

    override fun run() {
        viewModel.loadFilteredNewspapers()
    }
}

/*
 * Ignores the Throwable's details, refreshes the view model's list items, then posts NoRadio.
 */
package radio.ui

class ErrorHandler(private val viewModel: RadioViewModel) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        viewModel.apply {
            updateListItems()
            postAction(ContinueReadingViewHolder.NoRadio)
        }
    }
}

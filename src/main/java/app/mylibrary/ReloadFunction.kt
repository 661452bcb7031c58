package app.mylibrary

/**
 * Ignores its Unit argument and returns a fresh loadItems Single, not yet subscribed.
 */
class ReloadFunction(private val viewModel: MyLibraryViewModel) : (Unit) -> Any {
    override fun invoke(p1: Unit) = viewModel.loadItems()
}

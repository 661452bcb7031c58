package app.hub

/** Marks the list as searched once its first refresh has completed. */
internal class RefreshCompletedAction(
    private val model: PublicationsListViewModel
) : io.reactivex.functions.Action {

    override fun run() {
        model.lastQuery = model.searchRepository.queryText
    }
}

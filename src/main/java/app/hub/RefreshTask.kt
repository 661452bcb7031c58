/*
 * Reruns the list search using the repository's current query text.
 */
package app.hub

class RefreshTask(val viewModel: PublicationsListViewModel) : mt.a_2 {
    override fun run() {
        viewModel.search(viewModel.searchRepository.queryText)
    }
}

/*
 * Ends a load: clears the loading flag, emits false on isLoadingSubject, then emits the list on
 * itemsSubject.
 */
package app.mylibrary

import app.library3.Issue

class LoadedItemsFunction(private val viewModel: MyLibraryViewModel) : (List<Issue>) -> Unit
{
    override fun invoke(list: List<Issue>) {
        with(viewModel) {
            loading = false
            isLoadingSubject.onNext(false)
            itemsSubject.onNext(list)
        }
    }
}

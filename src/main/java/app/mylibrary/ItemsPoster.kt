/*
 * Final step of observeItems: emits the loaded issue list on itemsSubject.
 */
package app.mylibrary

import app.library3.Issue

class ItemsPoster(private val viewModel: MyLibraryViewModel) : (List<Issue>) -> Unit
{
    override fun invoke(t: List<Issue>) {
        viewModel.itemsSubject.onNext(t)
    }
}

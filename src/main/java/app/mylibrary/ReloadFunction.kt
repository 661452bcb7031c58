/*
 * Exposes loadItems as a Single of the io.reactivex package: the input is ignored, results and
 * errors are forwarded, and cancelling disposes the inner load.
 */
package app.mylibrary

import app.library3.Issue

class ReloadFunction(private val viewModel: MyLibraryViewModel) : (Unit) -> io.reactivex.SingleSource<List<Issue>> {
    override fun invoke(p1: Unit): io.reactivex.SingleSource<List<Issue>> =
        io.reactivex.Single.create { emitter ->
            val subscription = viewModel.loadItems().subscribe({ emitter.onSuccess(it) }, { emitter.tryOnError(it) })
            emitter.setCancellable { subscription.dispose() }
        }
}

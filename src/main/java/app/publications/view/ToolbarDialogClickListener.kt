/*
 * A dialog button handler that dismisses the dialog, then builds a reactive chain over the model's
 * selected items. Each item is mapped with the model's delete use case. The chain is wired to
 * ReloadFunction and LoadedItemsFunction on the model.
 */
package app.publications.view

import android.content.DialogInterface
import app.di3.ItemSyncMapper
import app.di3.ListIgnoreLambda
import app.mylibrary.LoadedItemsFunction
import app.mylibrary.MyLibraryViewModel
import app.mylibrary.ReloadFunction

class ToolbarDialogClickListener(private val model: MyLibraryViewModel) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        with(model) {
            // Only the selected items without the protected flag are processed
            val localItems = selectedItems.filter { !it.isProtected }
            val items = jt.m_2.i(localItems)
                .g(ItemSyncMapper(deleteMyLibraryItemsUseCase))
                .q()
            val single = wt.m_2(wt.r_2(items, ListIgnoreLambda), ReloadFunction(this))
                .j(kt.a_2.a())
                .p(fu.a_2.c)
            val observer = qt.g_2(LoadedItemsFunction(this), ot.a_2.e)
            single.d(observer)
            // Wrapping the observer in a Disposable means that disposing the model's disposables
            // also disposes this subscription.
            disposables.add(io.reactivex.rxjava3.disposables.Disposable.fromAction { observer.dispose() })
        }
    }
}

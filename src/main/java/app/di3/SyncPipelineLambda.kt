/*
 * Takes the remote items and missing ids made by `SyncDiffFunction`. It builds a chain over the
 * ids, loading each one with `BookLoadMapper`. The resulting book list goes to
 * `RemoteItemsApplier`, which adds new catalog entries, and then `ListDiscardLambda` reduces the
 * result to `Unit`.
 */
package app.di3

import app.book.MyLibraryBookSingleItem

class SyncPipelineLambda(private val syncer: BookLibrarySync) : (Pair<List<MyLibraryBookSingleItem>, Set<String>>) -> Any {

    override fun invoke(pair: Pair<List<MyLibraryBookSingleItem>, Set<String>>): Any {
        val remoteItems = pair.first
        val missingIds = jt.m_2.i(pair.second)
        val flatMap = missingIds.g(BookLoadMapper(syncer))
        val bookList = flatMap.q()
        val applier = RemoteItemsApplier(syncer, remoteItems)
        val consumer = DownloadedViewConsumer(0, applier)
        val side = wt.k_2(bookList, consumer)
        val discard = (ListDiscardLambda)
        val map = wt.r_2(side, discard)
        return map
    }
}

package app.di3

import app.book.MyLibraryBookSingleItem
import app.library4.LibraryBookItem

object SyncDiffFunction : (List<LibraryBookItem>, List<MyLibraryBookSingleItem>) -> (Pair<List<MyLibraryBookSingleItem>, Set<String>>) {

    override fun invoke(local: List<LibraryBookItem>, remote: List<MyLibraryBookSingleItem>): Pair<List<MyLibraryBookSingleItem>, Set<String>> {
        // Local books that are no longer present remotely are deleted
        for (item in local) {
            // A local item whose libraryBook is null never matches, so it is deleted.
            if (remote.none { item.libraryBook?.cid == it.bookId.toString() }) {
                item.delete()
            }
        }
        // Ids of remote books that are not present locally yet
        val related = LinkedHashSet<String>()
        // Example: local cids 1 and 2, remote ids 2 and 3. Book 1 is deleted and the set holds 3.
        // LinkedHashSet keeps remote order and drops repeated ids.
        for (remoteItem in remote) {
            if (local.none { remoteItem.bookId.toString() == it.cid }) {
                related.add(remoteItem.bookId.toString())
            }
        }
        // The full remote list is returned, not only the missing part.
        return Pair(remote, related)
    }
}

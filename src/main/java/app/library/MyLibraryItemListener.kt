package app.library

/**
 * Told when the library item it watches changes, for example as its download goes on.
 */
interface MyLibraryItemListener : LibraryGroupHolder {
    fun onUpdated()

    override fun refresh() = onUpdated()
}

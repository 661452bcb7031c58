package app.bookmarks

/** A view offering one action on a bookmark; a tap on its action button calls [onActionClicked]. */
fun interface BookmarkActionView {
    fun onActionClicked()
}

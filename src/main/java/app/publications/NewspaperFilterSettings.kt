package app.publications

/**
 * Change mark of the publications filter: set when the filter that the publication thumbnails
 * were drawn for changes, cleared once a thumbnail has been drawn again.
 */
class NewspaperFilterSettings {
    @Volatile
    var isChanged: Boolean = false
        private set

    fun setChanged(changed: Boolean) {
        isChanged = changed
    }
}

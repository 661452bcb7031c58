package app.library2

/**
 * Hands out the e-book reader of the running app: the one a reader module registers with
 * [setReader]. A build without a book reader module has none, and [getReader] gives null.
 */
class BookReaderProvider {

    /** An e-book reader module's entry point. */
    interface BookReader

    @Volatile
    private var reader: BookReader? = null

    fun setReader(reader: BookReader?) {
        this.reader = reader
    }

    fun getReader(): BookReader? = reader
}

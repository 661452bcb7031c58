package app.mylibrary

import app.library3.MyLibraryCatalog
import app.logging.Logger

/** Ends a failed library sync: logs the error under [kind] and lets the next sync start. */
class ErrorHandler(private val kind: Int) : mt.e_2<Throwable> {
    override fun accept(t: Throwable) {
        Logger.error("LibrarySync$kind", t)
        MyLibraryCatalog.syncing = false
    }
}

package app.mylibrary

import app.library3.MyLibraryCatalog

/** Ends a library sync: lets the next one start. */
class CompletionHandler : mt.a_2 {
    override fun run() {
        MyLibraryCatalog.syncing = false
    }
}

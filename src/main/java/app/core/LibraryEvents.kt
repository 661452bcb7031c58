package app.core

import app.library3.MyLibraryCatalog

/**
 * The events the library posts on the event bus.
 */
object LibraryEvents {

    /** The event that tells the library's contents changed. */
    @JvmStatic
    fun ChangeEvent(): MyLibraryCatalog.ChangeEvent = MyLibraryCatalog.ChangeEvent()
}

package services

/** Events about the user's library. */
object LibraryEvents {
    /** The library's content changed on the server and the lists should be read again. */
    class RefreshEvent
}

package dialogs

/**
 * The app's alert dialogs.
 */
object AlertDialogs {
    /**
     * Called when an alert that offers a retry goes away: the owner shows the retry dialog again
     * unless one is already showing.
     */
    fun interface DismissCallback {
        fun retryIfDialogMissing()
    }
}

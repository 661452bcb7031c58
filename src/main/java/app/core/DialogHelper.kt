package app.core

/**
 * Callbacks of the app's dialogs.
 */
class DialogHelper private constructor() {

    /** Told when the dialog has been closed. */
    fun interface OnCloseListener {
        fun onClose()
    }
}

package app.core

/**
 * Callbacks of the app's dialogs.
 */
class DialogHelper private constructor() {

    /** Told when the dialog has been closed. */
    fun interface OnCloseListener {
        fun onClose()
    }

    /** Told when the user steps back out of the dialog. */
    fun interface BackRequestListener {
        fun onBackRequested()
    }

    /** Told when the user asks for a password reset from the dialog. */
    fun interface RecoverPasswordListener {
        fun onRecoverPassword()
    }
}

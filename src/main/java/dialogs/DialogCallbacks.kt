package dialogs

/**
 * The callbacks that the app's dialogs call back on.
 */
interface DialogCallbacks {
    /** Called when the dialog is cancelled (back key, outside tap or its cancel button). */
    fun interface CancelListener {
        fun onCancelled()
    }

    /** Called with the user's answer to a yes/no question; true asks for it again. */
    fun interface ChoiceListener {
        fun onChoice(shouldShowAgain: Boolean)
    }

    /** Called when the dialog's confirm button asks for its input to be checked. */
    fun interface Check {
        fun onCheck()
    }

    /** Called once the dialog has been dismissed. */
    fun interface Dismiss {
        fun onDismiss()
    }
}

package app.core

/**
 * Told when a flow ends without a result because its dialog went away.
 */
interface DismissListener {
    fun onDismiss()
}

package app.popups

/**
 * A subscription popup on screen that its owner keeps while shown.
 */
interface SubscriptionHandle {
    /** Closes the popup. */
    fun dismiss()

    /** Lets go of the popup when its owner's view goes away. */
    fun release() {
        dismiss()
    }
}

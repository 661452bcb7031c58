package app.core

/**
 * A listener that runs the given action only when the permission result is a grant.
 */
class PermissionGrantListener(private val onGranted: () -> Unit) : OrderHelper.DismissCallback {
    /**
     * A denied result does nothing; onGranted runs only on a grant.
     */
    override fun dismiss(granted: Boolean) {
        if (granted) {
            onGranted()
        }
    }
}

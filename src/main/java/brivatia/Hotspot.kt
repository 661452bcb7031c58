package brivatia

/**
 * Called when the authorization started from the web viewer is cancelled: the viewer closes, as it
 * does when the sign-in left the service unauthenticated.
 */
class Hotspot(private val fragment: WebViewerFragment) : () -> Unit {
    override fun invoke() {
        fragment.finish()
    }
}

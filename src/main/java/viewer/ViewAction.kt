package viewer

/** What the viewer screen is asked to do. */
sealed class ViewAction {
    /** Load the shown content again. */
    object Refresh : ViewAction()
}

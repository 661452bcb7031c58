package app.publications.model

/** One-off steps the onboarding publications screen takes. */
sealed class ViewEvent {
    /**
     * Leave onboarding and show the publications matching [searchTerm]; [hasContent] tells whether
     * the screen was listing publications when the user finished.
     */
    data class ShowPublication(val searchTerm: String, val hasContent: Boolean) : ViewEvent()
}

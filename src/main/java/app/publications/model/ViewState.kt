package app.publications.model

/** What the onboarding publications screen shows as a whole. */
sealed class ViewState {
    /** The publications are being loaded. */
    object Loading : ViewState()

    /** Publications are listed. */
    object Content : ViewState()

    /** Nothing could be listed; [message] says why and [isRetryable] whether Retry may help. */
    data class Error(val message: String, val isRetryable: Boolean) : ViewState()
}

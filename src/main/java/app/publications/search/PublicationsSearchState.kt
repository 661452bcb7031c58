package app.publications.search

import app.hub.SearchResultVM
import mvi.ViewState

/**
 * What the publications search screen shows: the loader, an error message (with retry when
 * [Error.isRetryable]), the found publications, or nothing yet.
 */
sealed class PublicationsSearchState : ViewState {
    object Loading : PublicationsSearchState()

    object Idle : PublicationsSearchState()

    data class Error(val message: String, val isRetryable: Boolean) : PublicationsSearchState()

    data class Success(val result: SearchResultVM) : PublicationsSearchState()
}

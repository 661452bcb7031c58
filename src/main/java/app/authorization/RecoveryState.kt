/*
 * States of the password recovery flow: idle, loading, success with the user name, error with its
 * cause, or an optional social provider.
 */
package app.authorization

import app.auth.oauth.SignInOption
import app.mvi.UiState

sealed interface RecoveryState : UiState {
    object Idle : RecoveryState
    data class SocialProviderState(val provider: SignInOption?) : RecoveryState
    object Loading : RecoveryState
    data class RecoveryStateSuccess(val userName: String) : RecoveryState
    data class RecoveryStateError(val error: Throwable) : RecoveryState
}

/*
 * Defines the closed set of actions the authorization screen can send as UiAction. Signals without
 * data are singleton objects, and those that carry a payload, such as a sign-in option, a user
 * name or an activity result, are data classes.
 */
package app.authorization

import android.content.Intent
import app.auth.oauth.SignInOption
import app.mvi.UiAction

sealed interface AuthorizationAction : UiAction {
    object Initial : AuthorizationAction
    object Dismissed : AuthorizationAction
    data class OnServiceChangeRequired(val provider: SignInOption) : AuthorizationAction
    /**
     * Holds the raw request code and result code, with a result Intent that may be null.
     */
    data class SocialNetworkActivityResult(val requestCode: Int, val resultCode: Int, val data: Intent?) : AuthorizationAction
    data class RecoveryAction(val userName: String) : AuthorizationAction
    object Cancelled : AuthorizationAction
    object Completed : AuthorizationAction
    object RequestCredentials : AuthorizationAction
    object PermissionsResult : AuthorizationAction
    object ProviderSignIn : AuthorizationAction
    object NavigateToTrial : AuthorizationAction
    data class ActivityResult(val requestCode: Int, val resultCode: Int, val data: Intent?) : AuthorizationAction
}

package auth

/**
 * Posted on the app event bus when an authorization ends.
 */
sealed class AuthorizationEvent {
    class UserSignedIn(@JvmField val userName: String) : AuthorizationEvent()
}

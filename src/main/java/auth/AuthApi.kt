package auth

/** The server's authorization calls, which answer through a [ResultListener]. */
interface AuthApi {

    /** Receives the auth key of a completed authorization, or the failure. */
    interface ResultListener {
        fun onAuthorized(authKey: String, isUserNew: Boolean)

        fun onFailed(message: String?)
    }
}

package session

/**
 * Whether the user signed in during this run, as the sign-in and consent screens reported.
 */
class LoginState private constructor() {

    @Volatile
    private var loggedIn = false

    fun isLoggedIn(): Boolean = loggedIn

    fun setLoggedIn(loggedIn: Boolean) {
        this.loggedIn = loggedIn
    }

    companion object {
        private val instance = LoginState()

        @JvmStatic
        fun getInstance(): LoginState = instance
    }
}

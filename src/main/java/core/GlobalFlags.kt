package core

/**
 * Process-wide switches that are not part of a service's own settings.
 */
object GlobalFlags {
    /** Whether the account screen loads the signed-in user's extra profile info. */
    @Volatile
    private var userInfoEnabled: Boolean = true

    @JvmStatic
    fun isUserInfoEnabled(): Boolean = userInfoEnabled
}

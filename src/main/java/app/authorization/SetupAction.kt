package app.authorization

/** Steps of setting up the sign-in screen; Start runs once, before the launch settings are handled. */
enum class SetupAction {
    Start
}

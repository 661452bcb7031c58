package splash

/**
 * Stages of the start screen: Loading while services and sign-in are checked, Authorization while
 * the splash login is shown, GDPR while consent is asked, Closed once the app may open.
 */
enum class SplashState {
    Loading,
    Authorization,
    GDPR,
    Closed
}

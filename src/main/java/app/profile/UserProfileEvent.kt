package app.profile

/**
 * Raised when the signed-in user's profile has been loaded or changed.
 */
class UserProfileEvent

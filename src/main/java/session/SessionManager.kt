package session

/** The user's sign-in session, shared by the screens that depend on it. */
open class SessionManager

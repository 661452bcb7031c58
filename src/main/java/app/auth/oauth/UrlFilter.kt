package app.auth.oauth

/** Held by the sign-in web dialog for the addresses its pages load; it keeps no state of its own. */
class UrlFilter

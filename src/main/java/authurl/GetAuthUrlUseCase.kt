package authurl

import app.auth.AuthorizationManager

/**
 * Gets the address that an account screen opens to authorize the user, through the
 * authorization manager.
 */
class GetAuthUrlUseCase(val authorizationManager: AuthorizationManager)

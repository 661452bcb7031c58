package profile

import app.component.CoreComponentImpl

/**
 * Profile component built over the shared core component.
 */
class ProfileComponentImpl(val coreComponent: CoreComponentImpl) : ProfileComponent

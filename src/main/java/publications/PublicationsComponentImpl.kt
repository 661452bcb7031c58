package publications

import app.component.CoreComponentImpl

/**
 * Publications component built over the shared core component.
 */
class PublicationsComponentImpl(val coreComponent: CoreComponentImpl) : PublicationsComponent

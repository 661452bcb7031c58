package search

import app.component.CoreComponentImpl

/**
 * Search component built over the shared core component.
 */
class SearchComponentImpl(val coreComponent: CoreComponentImpl) : SearchComponent

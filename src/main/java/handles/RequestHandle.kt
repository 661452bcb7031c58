package handles

/**
 * The handle given out for an image request made for a view. The view's request tracker hands the
 * same handle back for the request restarted when the view is attached again.
 */
class RequestHandle

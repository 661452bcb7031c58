package app.reader.toolbar

/**
 * kinds 0 to 3 hand the value to a function; any other kind takes the value as the service chosen
 * on an authorization presenter.
 */
class ServiceConsumer(kind: Int, target: Any?) : mt.e_2<Any?> by app.analytics4.ServiceConsumer(kind, target)

package ndr

/** The same consumer adapter as callbacks.ConsumerAdapter: (kind, function). */
typealias NdrListenerAdapter = callbacks.ConsumerAdapter

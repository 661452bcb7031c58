package app.catalog2

/** A test on an event-bus event, written as a lambda; events it rejects are dropped. */
fun interface EventPredicate<T> : mt.j_2<T>

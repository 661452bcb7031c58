package sync

/** Settles sync conflicts the way its [policy] says; the app keeps its handlers in order. */
open class ConflictHandler(val policy: ConflictPolicy)

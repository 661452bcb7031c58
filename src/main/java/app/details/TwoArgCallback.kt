package app.details

/** A callback of two values whose result, if any, is not used. */
typealias TwoArgCallback = (Any?, Any?) -> Any?

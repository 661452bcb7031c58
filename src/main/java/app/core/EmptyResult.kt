package app.core

/** The result of a request that failed and left nothing to show. */
object EmptyResult

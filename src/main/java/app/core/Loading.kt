package app.core

/** The request is running. */
object Loading : ErrorBase()

/*
 * Wraps an error payload of any type as an ErrorBase.
 */
package app.core

data class Error<T>(val error: T) : ErrorBase()

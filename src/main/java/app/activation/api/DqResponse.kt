/*
 * Wraps one ListSource response, such as a success or error.
 */
package app.activation.api

data class DqResponse(
    @JvmField
    val response: ListSource
)

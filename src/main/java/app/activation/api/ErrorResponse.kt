/*
 * A ListSource holding a failure's exception, printed as Error(exception=...).
 */
package app.activation.api

data class ErrorResponse(
    @JvmField
    val exception: Exception
) : ListSource() {
    override fun toString(): String {
        return "Error(exception=$exception)"
    }
}

/*
 * Turns any error into callback(false) and drops the error itself.
 */
package app.search

internal class FalseOnErrorLambda(val callback: (Boolean) -> Unit) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        callback(false)
    }
}

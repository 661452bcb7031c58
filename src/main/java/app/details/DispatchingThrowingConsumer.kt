/*
 * Consumer adapter that passes each accepted value, null included, to the wrapped function; both
 * kind branches call it the same way.
 */
package app.details

class DispatchingThrowingConsumer( val kind :Int,  val function : (Any?) -> Unit) :
    mt.e_2<Any?> {
    override fun accept(obj: Any?) {
        when (kind) {
            0 -> function(obj)
            else -> function(obj)
        }
    }
}

/*
 * Passes each accepted value to the stored function and ignores its result, whatever the kind.
 */
package app.analytics5

class ActionConsumer<T>(val kind: Int, val action: (T) -> Any?) :
    mt.e_2<T> {

    override fun accept(t: T) {
        when (kind) {
            0 -> action.invoke(t)
            else -> action.invoke(t)
        }
    }
}

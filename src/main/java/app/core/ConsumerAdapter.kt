/*
 * Passes each accepted value to action; every type value, including unknown ones, behaves the
 * same.
 */
package app.core

class ConsumerAdapter(val type: Int, val action: (Any?) -> Unit) : mt.e_2<Any?> {
    override fun accept(t: Any?) {
        when (type) {
            0 -> action(t)
            1 -> action(t)
            else -> action(t)
        }
    }
}

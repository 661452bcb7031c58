package common

/**
 * An Rx consumer that hands each value to [action]; [kind] tells the call sites apart.
 */
class SwitchConsumer<T>(val kind: Int, private val action: (T) -> Unit) : mt.e_2<T> {
    override fun accept(value: T) {
        action(value)
    }
}

package app.library2

/**
 * Whatever action returns is dropped; only its side effects matter.
 */
class SwitchConsumer(private val kind: Int, private val action: (Any?) -> Any?) :
    mt.e_2<Any?> {

    // Every kind forwards the value to the wrapped function.
    override fun accept(value: Any?) {
        when (kind) {
            0 -> action(value)
            else -> action(value)
        }
    }
}

/*
 * Lets a two-argument callback serve as a BiConsumer, discarding whatever the callback returns.
 */
package app.details

import functional.BiConsumer

internal class TwoArgConsumerAdapter(f: TwoArgCallback) : BiConsumer<Any?, Any?> {
    private val f: Function2<Any?, Any?, Any?> = f

    override fun accept(t1: Any?, t2: Any?) {
        f.invoke(t1, t2)
    }
}

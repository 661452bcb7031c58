/*
 * Wraps a two-argument Kotlin function as a BiFunction, passing both arguments through and
 * returning its result.
 */
package app.hub

import app.core.BitmapHolder
import functional.BiFunction

class Function2Adapter(private val function: (e: Any, candidates: Any) -> BitmapHolder<*>) :
    BiFunction<Any, Any, BitmapHolder<*>> {
    override fun apply(e: Any, candidates: Any): BitmapHolder<*> {
        return function(e, candidates)
    }
}

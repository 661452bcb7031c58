/*
 * Returns null for any input, so every screen row shares one content type.
 */
package app.catalog.ui

object NullLambda : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return null
    }
}

/*
 * Swallows any Throwable and returns an empty list, so a failure looks like no results.
 */
package app.hub

internal class EmptyOnError : mt.i_2<Throwable, Iterable<*>> {
    override fun apply(t: Throwable): Iterable<*> = emptyList<Any>()
}

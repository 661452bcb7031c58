/*
 * Answers any throwable with jt.s_2.i of an empty list, ignoring the error itself.
 */
package app.catalog2

object EmptyErrorFallback : Function1<Throwable, jt.s_2<List<Any?>>> {
    override fun invoke(t: Throwable): jt.s_2<List<Any?>> = jt.s_2.i(emptyList())
}

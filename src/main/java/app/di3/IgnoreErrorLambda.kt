/*
 * Drops any throwable and yields a `Unit` result, like `ErrorToUnitMapper`.
 */
package app.di3

object IgnoreErrorLambda : (Throwable) -> (jt.s_2<Unit>) {

    override fun invoke(p1: Throwable): jt.s_2<Unit> {
        return jt.s_2.i(Unit)
    }
}

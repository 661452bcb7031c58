/*
 * Ignores the throwable and returns a `Unit` result in place of the error.
 */
package app.di3

object ErrorToUnitMapper : (Throwable) -> (jt.s_2<Unit>) {

    override fun invoke(p1: Throwable): jt.s_2<Unit> {
        return jt.s_2.i(Unit)
    }
}

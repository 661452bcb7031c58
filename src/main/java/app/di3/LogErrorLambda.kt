/*
 * Hands the throwable to `xz.a_2.a.d`, then returns a `Unit` result instead of the error.
 */
package app.di3

object LogErrorLambda : (Throwable) -> (jt.s_2<Unit>) {

    override fun invoke(p1: Throwable): jt.s_2<Unit> {
        xz.a_2.a.d(p1)
        return jt.s_2.i(Unit)
    }
}

/*
 * Does nothing with the list it gets; callers get only `Unit` back.
 */
package app.di3

object ListIgnoreLambda : (List<*>) -> (Unit) {

    override fun invoke(p1: List<*>) {
    }
}

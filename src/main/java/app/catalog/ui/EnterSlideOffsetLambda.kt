/*
 * Slide-in offset equals full height, so entry starts one height below.
 */
package app.catalog.ui

object EnterSlideOffsetLambda : Function1<Int, Int> {
    override fun invoke(p1: Int): Int = p1
}

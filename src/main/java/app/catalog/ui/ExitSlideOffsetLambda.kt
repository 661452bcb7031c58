/*
 * Slide-out target equals full height, so the panel leaves downward.
 */
package app.catalog.ui

object ExitSlideOffsetLambda : Function1<Int, Int> {
    override fun invoke(p1: Int): Int = p1
}

/*
 * Ignores the list and returns `Unit`. `SyncPipelineLambda` uses it to drop the loaded books.
 */
package app.di3

object ListDiscardLambda : (List<*>) -> (Unit) {

    override fun invoke(p1: List<*>) {
    }
}

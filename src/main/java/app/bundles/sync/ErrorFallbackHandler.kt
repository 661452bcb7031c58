/*
 * Error fallback that maps any throwable to an empty list and returns the fixed value 403 for any
 * task it is given.
 */
package app.bundles.sync

class ErrorFallbackHandler : mt.i_2<Throwable, List<Nothing>>, wa.a_2<Any?, Any> {

    override fun apply(throwable: Throwable): List<Nothing> {
        // The throwable is discarded, so a failed stream continues with an empty list.
        return emptyList()
    }

    override fun e(task: wa.g_2<Any?>): Any {
        return 403
    }

}

package app.bundles.sync

class ErrorFallbackHandler : mt.i_2<Throwable, Any>, wa.a_2<Any?, Any> {

    /**
     * Any error becomes an empty list, so downstream sees no items.
     */
    override fun apply(throwable: Throwable): Any {
        return emptyList<Any>()
    }

    /**
     * Always returns 403, whatever the task.
     */
    override fun e(task: wa.g_2<Any?>): Any {
        return 403
    }

}

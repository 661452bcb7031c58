/*
 * A consumer that passes each value to the stored function and drops its result. Both kind
 * branches make the same call.
 */
package app.di3

class DownloadedViewConsumer(private val kind: Int, private val target: Function1<*, *>) : mt.e_2<Any?> {

    override fun accept(o: Any?) {
        val callback = target as (Any?) -> Any?
        when(kind) {
            0 -> {
                callback.invoke(o)
            }
            else -> {
                callback.invoke(o)
            }
        }
    }
}

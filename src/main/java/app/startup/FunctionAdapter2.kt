/*
 * Adapts one lambda to both an RxJava Consumer and a Function; accept runs it whatever the type,
 * while apply casts its result by type.
 */
package app.startup

import android.net.Uri
import app.autodownload.MyLibraryThumbnail
import io.reactivex.functions.Consumer
import functional.Function

class FunctionAdapter2(
    private val type: Int,
    private val block: (Any) -> Any
) : Consumer<Any>, Function<Any, Any> {

    override fun accept(t: Any) {
        when (type) {
            0, 1, 2 -> block(t)
            else -> MyLibraryThumbnail.DEFAULT_FLAG.let {
                block(t)
            }
        }
    }

    override fun apply(t: Any): Any {
        return when (type) {
            // A result of another type throws ClassCastException.
            0 -> block(t) as Uri
            else -> block(t) as Unit
        }
    }
}

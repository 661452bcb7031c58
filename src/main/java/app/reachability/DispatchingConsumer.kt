/*
 * Routes each accepted value by kind. Kinds 0 to 2 pass it to handler as a function. Any other
 * kind treats handler as a BitmapRenderer and the value as a BitmapHolder, and sets the holder's
 * bitmap on the renderer's bitmap target only when it is non-null.
 */
package app.reachability

import android.graphics.Bitmap
import app.core.BitmapHolder
import app.render.BitmapRenderer

class DispatchingConsumer(val kind: Int, val handler : Any) : mt.e_2<Any?> {
    override fun accept(o: Any?) {
        when (kind) {
            0 -> {
                val function = handler as (Any?) -> Unit
                function.invoke(o)
            }
            1 -> {
                val function = handler as (Any?) -> Unit
                function.invoke(o)
            }
            2 -> {
                val function = handler as (Any?) -> Unit
                function.invoke(o)
            }
            else -> {
                val renderer = handler as BitmapRenderer
                val holder = o as BitmapHolder<*>
                val bitmap = holder.value
                if (bitmap != null) {
                    renderer.bitmapTarget.setBitmap(bitmap as Bitmap)
                }
            }


        }
    }
}

/*
 * Wraps a one-argument callback for both the consumer and the mapping role; kind changes nothing
 * except which screen class is loaded when consuming.
 */
package app.catalog2

import com.evsanor.pressreader.android.oem.Main
import app.home.HomeFragment2
import app.galsalix.PageSetViewHolder
import io.reactivex.SingleSource

class MainActionHandler(private val kind: Int, private val callback: (Any?) -> Any?) :
    mt.i_2<Any?, SingleSource<Any?>>, mt.e_2<Any?> {
    /**
     * Every kind calls the callback exactly once with the value. For kinds 2 to 4, Class.forName
     * runs the named class's static initialisation on first load and throws ClassNotFoundException
     * if the class is absent.
     */
    override fun accept(v: Any?) {
        when (kind) {
            0 -> callback.invoke(v)
            1 -> callback.invoke(v)
            // Kinds 2 to 4 read the owning screen's static state before forwarding.
            2 -> run { val classInit = Class.forName(Main::class.java.name); callback.invoke(v) }
            3 -> run { val classInit = Class.forName(HomeFragment2::class.java.name); callback.invoke(v) }
            4 -> run { val classInit = Class.forName(PageSetViewHolder::class.java.name); callback.invoke(v) }
            else -> callback.invoke(v)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(o: Any?): SingleSource<Any?> = when (kind) {
        0 -> callback.invoke(o) as SingleSource<Any?>
        else -> callback.invoke(o) as SingleSource<Any?>
    }
}

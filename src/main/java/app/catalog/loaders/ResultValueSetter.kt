/*
 * Stores each element's text, possibly null, in the shared result; a later element overwrites an
 * earlier one.
 */
package app.catalog.loaders

import android.sax.EndTextElementListener
import app.core.BooleanFlag

class ResultValueSetter(private val result: BooleanFlag<String?>) : EndTextElementListener {
    override fun end(s: String?) {
        result.value = s
    }
}

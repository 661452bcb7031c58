/*
 * Stores each element's text in the map under the key currently held in currentAttribute; a
 * repeated key replaces the earlier text but keeps its first place.
 */
package app.catalog.loaders

import android.sax.EndTextElementListener
import app.core.BooleanFlag

class AttributeMapPutter(private val currentAttribute: BooleanFlag<String>, private val map: LinkedHashMap<*, *>) : EndTextElementListener {
    override fun end(s: String?) {
        (map as MutableMap<Any?, Any?>).put(currentAttribute.value, s)
    }
}

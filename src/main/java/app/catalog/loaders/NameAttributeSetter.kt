/*
 * Records an element's name attribute in the flag, which AttributeMapPutter reads as its key when
 * they share it; an absent attribute stores null.
 */
package app.catalog.loaders

import android.sax.StartElementListener
import app.core.BooleanFlag
import org.xml.sax.Attributes

class NameAttributeSetter(private val currentAttribute: BooleanFlag<String>) : StartElementListener {
    override fun start(attributes: Attributes) {
        currentAttribute.value = attributes.getValue("name")
    }
}

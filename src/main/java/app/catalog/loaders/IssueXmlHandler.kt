package app.catalog.loaders

import android.sax.StartElementListener
import org.xml.sax.Attributes

/**
 * Copies every attribute of the get-issues answer's issue element into [values], by name.
 */
class IssueXmlHandler(private val values: HashMap<String, String>) : StartElementListener {
    override fun start(attributes: Attributes) {
        for (i in 0 until attributes.length) {
            values[attributes.getLocalName(i).ifEmpty { attributes.getQName(i) }] = attributes.getValue(i)
        }
    }
}

/*
 * Appends the comma-separated bundleIds attribute to the list, untrimmed and with duplicates kept,
 * so "a,,b" adds a, an empty string and b; an absent attribute adds nothing.
 */
package app.catalog.loaders

import android.sax.StartElementListener
import org.xml.sax.Attributes

class BundleIdsCollector(private val bundleIds: ArrayList<String>) : StartElementListener {
    override fun start(attributes: Attributes) {
        attributes.getValue("bundleIds")?.let {
            bundleIds.addAll(it.split(","))
        }
    }
}

/*
 * At each link start, stores the type and target attributes in the shared refs that
 * LinkEndListener reads; an absent attribute gives null from getValue.
 */
package app.article

import android.sax.StartElementListener
import kotlin.jvm.internal.Ref
import org.xml.sax.Attributes

class LinkTypeTargetListener(
    private val currentType: Ref.ObjectRef<String>,
    private val currentTarget: Ref.ObjectRef<String>
) : StartElementListener {

    override fun start(attributes: Attributes) {
        currentType.element = attributes.getValue("type")
        currentTarget.element = attributes.getValue("target")
    }
}

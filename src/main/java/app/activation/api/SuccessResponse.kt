/*
 * A ListSource holding an XmlDocument, printed as Success(xml=...).
 */
package app.activation.api

import app.xml.XmlDocument

data class SuccessResponse(
    @JvmField
    val xml: XmlDocument
) : ListSource() {
    override fun toString(): String {
        return "Success(xml=$xml)"
    }
}

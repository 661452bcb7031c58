package selnevia

import app.xml.XmlDocument

/** Turns the document of a successful server answer into a value. */
interface ResponseMapper<T> {
    fun map(document: XmlDocument): T
}

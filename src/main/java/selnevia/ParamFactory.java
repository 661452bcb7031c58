/*
 * Declares a single method that builds a T from an XmlDocument.
 */
package selnevia;

import xml.XmlDocument;

public interface ParamFactory<T> {
    T create(XmlDocument document);
}

package uq;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.List;

/**
 * One element of a parsed XML document: its attributes and its child elements, in document order.
 */
public final class XmlDocument {
    public final Element element;

    public XmlDocument(Element element) {
        this.element = element;
    }

    /** The attribute's value; empty when the element has no such attribute. */
    public String getAttribute(String name) {
        return element.getAttribute(name);
    }

    /** The first child element with this tag name, or null when there is none. */
    public XmlDocument getElement(String name) {
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() == Node.ELEMENT_NODE && name.equals(node.getNodeName())) {
                return new XmlDocument((Element) node);
            }
        }
        return null;
    }

    /** The text inside the element, with that of its descendants. */
    public String getText() {
        return element.getTextContent();
    }

    /** The child elements; text and comments are skipped. */
    public List<XmlDocument> getChildren() {
        NodeList nodes = element.getChildNodes();
        List<XmlDocument> children = new ArrayList<>(nodes.getLength());
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                children.add(new XmlDocument((Element) node));
            }
        }
        return children;
    }
}

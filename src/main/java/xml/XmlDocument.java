package xml;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A parsed XML element: its name, text, attributes and child elements in document order.
 */
public final class XmlDocument {
    public final String name;
    public final String text;
    public final Map<String, String> attributes;
    public final List<XmlDocument> elements;

    private XmlDocument() {
        name = "";
        text = null;
        attributes = new LinkedHashMap<>();
        elements = new ArrayList<>();
    }

    public XmlDocument(Element element) {
        name = element.getNodeName();
        attributes = new LinkedHashMap<>();
        NamedNodeMap attrs = element.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Node attr = attrs.item(i);
            attributes.put(attr.getNodeName(), attr.getNodeValue());
        }
        elements = new ArrayList<>();
        StringBuilder content = new StringBuilder();
        NodeList nodes = element.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            switch (node.getNodeType()) {
                case Node.ELEMENT_NODE:
                    elements.add(new XmlDocument((Element) node));
                    break;
                case Node.TEXT_NODE:
                case Node.CDATA_SECTION_NODE:
                    content.append(node.getNodeValue());
                    break;
                default:
                    break;
            }
        }
        text = content.toString().trim();
    }

    /** The child elements. */
    public List<XmlDocument> getChildren() {
        return elements;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    /** The named attribute; null when the element has none of that name. */
    public String getAttribute(String name) {
        return attributes.get(name);
    }

    /** The first child element with the given name, or null when there is none. */
    public XmlDocument getChild(String childName) {
        for (XmlDocument child : elements) {
            if (child.name.equals(childName)) {
                return child;
            }
        }
        return null;
    }

    /** The first child element with the given name; an empty element when there is none. */
    public XmlDocument getElement(String childName) {
        XmlDocument child = getChild(childName);
        return child != null ? child : new XmlDocument();
    }

    /** Same as {@link #getElement(String)}. */
    public XmlDocument getNode(String childName) {
        return getElement(childName);
    }

    /** Same as {@link #getElement(String)}. */
    public XmlDocument child(String childName) {
        return getElement(childName);
    }

    /** The named attribute, else the text of the named child element; null when neither exists. */
    public String getValue(String key) {
        String value = attributes.get(key);
        if (value != null) {
            return value;
        }
        XmlDocument child = getChild(key);
        return child != null ? child.text : null;
    }

    /** The element's own text. */
    public String getValue() {
        return text;
    }

    /** The child elements grouped by name, each group in document order. */
    public Map<String, List<XmlDocument>> getChildrenByName() {
        Map<String, List<XmlDocument>> byName = new LinkedHashMap<>();
        for (XmlDocument child : elements) {
            List<XmlDocument> group = byName.get(child.name);
            if (group == null) {
                group = new ArrayList<>();
                byName.put(child.name, group);
            }
            group.add(child);
        }
        return byName;
    }

    /** Drops the parsed tree once it has been read. */
    public void release() {
        for (XmlDocument child : elements) {
            child.release();
        }
        elements.clear();
        attributes.clear();
    }
}

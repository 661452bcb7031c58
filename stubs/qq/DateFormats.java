// Stands for the project's XML value helper: an attribute of an element, or a default.
package qq;

public final class DateFormats {
    private DateFormats() {
    }

    /** The attribute's value; defaultValue when the attribute is missing or empty. */
    public static String optGetValue(uq.XmlDocument node, String name, String defaultValue) {
        String value = node.getAttribute(name);
        return value == null || value.isEmpty() ? defaultValue : value;
    }
}

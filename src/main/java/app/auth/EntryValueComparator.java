/*
 * Orders map entries by their String values, ignoring case; keys are never compared, so entries
 * whose values match tie. For example, "apple" sorts before "Banana".
 */
package app.auth;

import java.util.Comparator;
import java.util.Map;

public final class EntryValueComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object other) {
        return ((String) ((Map.Entry) obj).getValue()).compareToIgnoreCase((String) ((Map.Entry) other).getValue());
    }
}

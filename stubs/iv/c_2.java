// Stands for kotlin-reflect's CompanionObjectMapping (not served): b = the class ids whose companion objects are built-in intrinsics.
package iv;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class c_2 {
    /** The number types (all primitives but Boolean), then String, Boolean and Enum, as top-level class ids. */
    public static final Set<kw.b_2> b;

    static {
        LinkedHashSet<kw.b_2> ids = new LinkedHashSet<>();
        String[] names = {"Char", "Byte", "Short", "Int", "Float", "Long", "Double", "String", "Boolean", "Enum"};
        for (String name : names) {
            ids.add(kw.b_2.e("kotlin/" + name, false));
        }
        b = Collections.unmodifiableSet(ids);
    }

    private c_2() {
    }
}

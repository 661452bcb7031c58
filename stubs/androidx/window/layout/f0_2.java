// Stands for androidx.window's WindowLayoutInfo (androidx.window.layout.WindowLayoutInfo): the display features of a window.
package androidx.window.layout;

import java.util.Collections;
import java.util.List;

public final class f0_2 {
    /** The window's display features (folds, hinges); empty on a plain screen. */
    public final List<Object> a;

    public f0_2(List<Object> displayFeatures) {
        this.a = Collections.unmodifiableList(displayFeatures);
    }
}

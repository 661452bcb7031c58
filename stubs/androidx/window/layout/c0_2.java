// Stands for the layout-change callback that androidx.window's WindowBackend registers: a consumer of WindowLayoutInfo (f0_2).
package androidx.window.layout;

import androidx.core.util.Consumer;

public interface c0_2 extends Consumer<f0_2> {
}

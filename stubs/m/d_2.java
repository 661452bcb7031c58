// Stands for AppCompat's ContextThemeWrapper (androidx.appcompat.view.ContextThemeWrapper).
package m;

import android.content.Context;

public class d_2 extends androidx.appcompat.view.ContextThemeWrapper {

    public d_2(Context base, int themeResId) {
        super(base, themeResId);
    }
}

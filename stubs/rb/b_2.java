// Material Components' MaterialColors (com.google.android.material.color.MaterialColors) under its hidden name: b = getColor of a theme attribute
package rb;

import android.content.Context;
import com.google.android.material.color.MaterialColors;

public final class b_2 {
    private b_2() {
    }

    /** The color the theme gives the attribute; a missing attribute throws, naming errorMessageComponent. */
    public static int b(Context context, String errorMessageComponent, int colorAttributeResId) {
        return MaterialColors.getColor(context, colorAttributeResId, errorMessageComponent);
    }
}

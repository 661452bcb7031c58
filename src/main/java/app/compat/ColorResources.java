package app.compat;

import android.content.Context;

/**
 * Colour lookups that follow the current theme, under the name the popup code uses.
 */
public class ColorResources extends app.res.ColorResources {

    protected ColorResources() {
        super();
    }

    public static final class Resolver {
        private Resolver() {
        }

        public static int getColor(Context context, int id) {
            return app.res.ColorResources.ColorResolver.getColor(context, id);
        }
    }
}

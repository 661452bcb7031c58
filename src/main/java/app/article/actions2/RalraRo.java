package app.article.actions2;

import android.content.Context;

import app.reader.views.PopupWindowCompat;

/**
 * The article actions popup under the name the action handlers of this package take; the popup
 * itself is {@link SmartPopupWindow}.
 */
public abstract class RalraRo extends PopupWindowCompat {

    /** Position the popup list is reset to. */
    public static final int zeroValue = 0;

    /** Set by the app component. */
    public io.ActionDispatcher actionDispatcher;
    public app.startup.AppConfiguration appConfiguration;

    public RalraRo(Context context) {
        super(context);
    }

    /** Menu item actions of one popup, bound to the popup that shows them. */
    public static class ItemActions {
        public final RalraRo outer;

        public ItemActions(RalraRo outer) {
            this.outer = outer;
        }
    }
}

package app.reader.views;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;

import com.guardian.editions.R;

import app.di4.AppComponent;
import app.log.Logger;
import app.util.DeviceUtils;

/**
 * Popup themed with the base DayNight style, built through create.
 */
public final class SafeListPopup extends androidx.appcompat.widget.a_2 {

    public static SafeListPopup create(Context context) {
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, R.style.Theme_Pressreader_Base_DayNight);
        SafeListPopup safeListPopup = new SafeListPopup(contextThemeWrapper);
        safeListPopup.s();
        // The value passed is the smaller of the display width and 320dp in pixels.
        safeListPopup.r(Math.min(((WindowManager) AppComponent.getInstance().appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth(), DeviceUtils.dpToPx(320)));
        // The action bar's default height is passed as a negative number.
        safeListPopup.l(-AppComponent.getInstance().appContext.getResources().getDimensionPixelSize(com.facebook.login.R.dimen.abc_action_bar_default_height_material));
        return safeListPopup;
    }

    public SafeListPopup(Context context) {
        super(context);
    }

    /** Shifts the popup sideways from its anchor by [offset] pixels. */
    public void setOffset(int offset) {
        setHorizontalOffset(offset);
    }

    /** A modal popup over [context]'s activity listing [adapter]'s rows. */
    public SafeListPopup(android.widget.ListAdapter adapter, Context context) {
        super(context);
        setAdapter(adapter);
        setModal(true);
    }

    /** Shows the popup below [anchor], shifted by the offsets and aligned by [gravity]. */
    public final void showAsDropDown(android.view.View anchor, int xOffset, int yOffset, int gravity) {
        setAnchorView(anchor);
        setHorizontalOffset(xOffset);
        setVerticalOffset(yOffset);
        setDropDownGravity(gravity);
        a();
    }

    // Failures of the popup window are logged instead of crashing
    @Override
    public final void a() {
        try {
            super.a();
        } catch (Throwable th) {
            Logger.error(th);
        }
    }

    @Override
    public final void dismiss() {
        // Any Throwable from dismissal is logged and never reaches the caller.
        try {
            super.dismiss();
        } catch (Throwable th) {
            Logger.error(th);
        }
    }
}

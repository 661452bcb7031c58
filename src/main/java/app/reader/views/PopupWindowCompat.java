/*
 * PopupWindow that reads the platform's private mAnchor and mOnScrollChangedListener fields by
 * reflection and swaps the scroll listener for a ScrollListenerGuard, which forwards scroll
 * changes only while the anchor is still referenced. The fields are looked up once in the static
 * block; if either is not found, every popup keeps the platform listener. Failures from dismiss
 * are logged instead of thrown.
 */
package app.reader.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import com.guardian.editions.R;

import java.lang.reflect.Field;

import app.compat.ColorResources;
import app.logging.Logger;

/**
 * PopupWindow whose scroll-changed listener and dismiss are guarded against exceptions
 */
public class PopupWindowCompat extends PopupWindow
{
    /**
     * Null when the lookup failed; installScrollWorkaround checks both fields before using them.
     */
    public static final Field anchorField;
    public static final Field listenerField;

    static
    {
        Field af = null;
        Field lf = null;

        // The outer catch covers Throwables, such as errors, that the inner Exception catches let
        // through.
        try
        {
            try
            {
                af = PopupWindow.class.getDeclaredField("mAnchor");

                if (af != null)
                {
                    af.setAccessible(true);
                }
            }
            catch (final Exception e)
            {
                Logger.error(e);
            }

            try
            {
                lf = PopupWindow.class.getDeclaredField("mOnScrollChangedListener");

                if (lf != null)
                {
                    lf.setAccessible(true);
                }
            }
            catch (final Exception e)
            {
                Logger.error(e);
            }
        }
        catch (final Throwable t)
        {
            Logger.error(t);
        }

        anchorField = af;
        listenerField = lf;
    }

    public PopupWindowCompat(final Context context)
    {
        super(context);
        setBackgroundDrawable(
                new ColorDrawable(
                        ColorResources.Resolver.getColor(context, R.color.colorOverlays)
                )
        );
        // Must run after super, since it wraps whatever listener the field holds at this moment.
        installScrollWorkaround(this);
    }

    /**
     * Wraps the popup's scroll-changed listener so it only runs while the anchor is still alive
     */
    public static void installScrollWorkaround(final PopupWindow popupWindow)
    {
        try
        {
            // Missing fields leave the popup's listener untouched.
            if (anchorField == null || listenerField == null)
            {
                return;
            }
            final ViewTreeObserver.OnScrollChangedListener listener = (ViewTreeObserver.OnScrollChangedListener) listenerField.get(popupWindow);
            final ScrollListenerGuard safeListener = new ScrollListenerGuard(popupWindow, listener);
            // The guard holds the original listener and delegates to it.
            listenerField.set(popupWindow, safeListener);
        }
        catch (final Throwable t)
        {
            // Logs under the PopupWindowEx tag so the failure is easy to find.
            final Logger.Channel log = Logger.DEFAULT;
            log.tag("PopupWindowEx");
            log.error(t, "Exception while installing workaround OnScrollChangedListener");
        }
    }

    @Override
    public final void dismiss()
    {
        try
        {
            // Any Throwable from the platform dismiss is logged rather than allowed to crash the
            // caller.
            super.dismiss();
        }
        catch (final Throwable exception)
        {
            Logger.error(exception);
        }
    }
}

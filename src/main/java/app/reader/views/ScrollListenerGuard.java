/*
 * Wraps a popup's original scroll-changed listener and forwards each scroll change only while the
 * popup's anchor weak reference, read by reflection through PopupWindowCompat.anchorField, still
 * holds a view.
 */
package app.reader.views;

import android.content.pm.ApplicationInfo;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import app.di4.AppServices;
import app.logging.Logger;

public final class ScrollListenerGuard implements ViewTreeObserver.OnScrollChangedListener
{
    public final PopupWindow popup;
    public final ViewTreeObserver.OnScrollChangedListener listener;

    public ScrollListenerGuard(final PopupWindow popup,
                               final ViewTreeObserver.OnScrollChangedListener listener)
    {
        this.popup = popup;
        this.listener = listener;
    }

    @Override
    public final void onScrollChanged()
    {
        final PopupWindow popup = this.popup;
        final ViewTreeObserver.OnScrollChangedListener listener = this.listener;

        try
        {
            // anchorField is not null-checked here; guards are installed only when both fields
            // were found.
            final Reference reference = (WeakReference) PopupWindowCompat.anchorField.get(popup);

            if (reference != null && reference.get() != null)
            {
                listener.onScrollChanged();
            }
        }
        catch (final Throwable exception)
        {
            // Failures are logged only in debuggable builds; otherwise they are swallowed.
            if ((AppServices.getInstance().appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            {
                Logger.error(exception);
            }
        }
    }
}

/*
 * Static helpers that work out where views sit and how much room the reader's navigation bars
 * take. Positions come either from summing parent offsets or from screen locations minus the
 * window's visible frame. Bar heights come from user settings, device type and dimension
 * resources, each adding 2 pixels, and are 0 when navigation is hidden.
 */
package app.reader.views;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Pair;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.guardian.editions.R;

import app.device.DeviceUtils;
import app.di4.AppServices;
import app.logging.Logger;

public final class ViewUtils
{
    public static Rect getRelativeRect(final View view, final ViewGroup ancestor)
    {
        // Starts from the measured size, so it needs a measured view; e.g. a 100x50 view at
        // (10,20) in a parent at (5,5) under the ancestor gives (15,25,115,75).
        final Rect self = new Rect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        View v = view;

        // The walk stops at ancestor, whose own offset is not added.
        while (v != ancestor && v != null)
        {
            self.offset(v.getLeft(), v.getTop());
            v = (ViewGroup) v.getParent();
        }

        return self;
    }

    public static int getNavigationBottomHeight()
    {
        if (AppServices.getInstance().getUserSettings().navigationHidden)
        {
            return 0;
        }
        else if (DeviceUtils.isTablet())
        {
            // Tablets skip the dimension resource and use 44 passed through dpToPx, plus 2.
            return 2 + DeviceUtils.dpToPx(44);
        }

        // Phones add the bottom-bar dimension and 8 passed through dpToPx to the same 2.
        return 2 + AppServices.getInstance().appContext.getResources().getDimensionPixelSize(R.dimen.newspaper_view_navigation_bottom_height) + DeviceUtils.dpToPx(8);
    }

    public static int getNavigationTopHeight()
    {
        if (AppServices.getInstance().getUserSettings().navigationHidden)
        {
            return 0;
        }

        // getDimensionPixelOffset truncates, while the bottom height's getDimensionPixelSize
        // rounds and gives at least 1 for a nonzero size.
        return 2 + AppServices.getInstance().appContext.getResources().getDimensionPixelOffset(R.dimen.newspaper_view_navigation_top_height);
    }

    public static Pair<Integer, Integer> getDisplaySize()
    {
        final WindowManager windowManager = (WindowManager) AppServices.getInstance().appContext.getSystemService("window");
        final Display display = windowManager.getDefaultDisplay();
        final Point displaySize = new Point();

        try
        {
            display.getSize(displaySize);
        }
        catch (final NoSuchMethodError e)
        {
            Logger.error(e);
            displaySize.x = display.getWidth();
            displaySize.y = display.getHeight();
        }
        // The pair holds width first, height second.
        return new Pair<Integer, Integer>(displaySize.x, displaySize.y);
    }

    public static Rect getViewRectOnScreen(final Activity activity, final View view)
    {
        final Rect result = new Rect();

        // This decor-view size is only a starting value; computeViewRect overwrites windowFrame
        // with the visible display frame.
        final Rect windowFrame = new Rect(0, 0,
                activity.getWindow().getDecorView().getWidth(),
                activity.getWindow().getDecorView().getHeight()
        );

        computeViewRect(result, windowFrame, view);
        return result;
    }

    /**
     * Computes the rect of {@code view} relative to the window's visible display
     * frame, which is written into {@code displayFrame}
     *
     * @param target       receives the computed rect
     * @param displayFrame receives the visible display frame
     * @param view         view to measure
     */
    public static void computeViewRect(final Rect target, final Rect displayFrame, final View view)
    {
        final int[] location = new int[2];
        view.getLocationOnScreen(location);
        view.getWindowVisibleDisplayFrame(displayFrame);

        // Subtracting the frame origin makes the rect window-relative; e.g. a view at screen y 300
        // under a frame starting at y 75 gets top 225.
        target.left = location[0] - displayFrame.left;
        target.top = location[1] - displayFrame.top;
        target.right = target.left + view.getWidth();
        target.bottom = target.top + view.getHeight();
    }
}

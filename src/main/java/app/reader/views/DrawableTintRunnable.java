/*
 * Tints one compound drawable of an action menu item, found by its slot index; tintToolbar posts
 * it so the tint is applied later.
 */
package app.reader.views;

import android.graphics.PorterDuffColorFilter;
import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;

public final class DrawableTintRunnable implements Runnable {
    public final View view;
    public final int index;
    public final PorterDuffColorFilter filter;

    public DrawableTintRunnable(View view, int index, PorterDuffColorFilter filter) {
        this.view = view;
        this.index = index;
        this.filter = filter;
    }

    /**
     * mutate gives the drawable its own state, so the filter does not reach other drawables that
     * share it.
     */
    @Override
    public final void run() {
        ((ActionMenuItemView) this.view).getCompoundDrawables()[this.index].mutate().setColorFilter(this.filter);
    }
}

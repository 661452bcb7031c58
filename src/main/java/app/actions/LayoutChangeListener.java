/*
 * Attached to a ResizableDialog's content view, it resizes the dialog window when the screen
 * orientation changes or when the view's width or height changes between layouts.
 */
package app.actions;

import android.content.Context;
import android.view.View;

import app.navigation.NavigationController;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final ResizableDialog owner;

    public LayoutChangeListener(ResizableDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        ResizableDialog dialog = this.owner;
        Context context = NavigationController.NavigatorHelper.unwrapContext(dialog.getContext());
        // Stays 0 when no context is found, which still differs from the dialog's initial -1, so
        // the first layout always resizes.
        int orientation = 0;
        if (context != null) {
            orientation = context.getResources().getConfiguration().orientation;
        }
        // Sizes are compared as negative height and width; a view going from 0..800 to 0..600 tall
        // changes -800 to -600 and triggers a resize.
        if (this.owner.orientation != orientation || top - bottom != oldTop - oldBottom || left - right != oldLeft - oldRight) {
            this.owner.resizeToScreen();
            this.owner.orientation = orientation;
        }
    }
}

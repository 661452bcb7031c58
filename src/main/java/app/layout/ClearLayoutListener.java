/*
 * One-shot transition listener that removes a container's layout animations once a transition ends
 * with none still running. It unregisters itself from the container's current LayoutTransition and
 * then clears the transition; startTransition does nothing.
 */
package app.layout;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

public final class ClearLayoutListener implements LayoutTransition.TransitionListener {
    public final ViewGroup container;

    public ClearLayoutListener(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {

    }

    @Override
    public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
        // The running check skips endings that happen while other changes are still animating, and
        // a null transition is ignored.
        if (transition != null && !transition.isRunning()) {
            // This uses the stored container field, not the callback's container parameter.
            final LayoutTransition layoutTransition = this.container.getLayoutTransition();
            if (layoutTransition != null) {
                layoutTransition.removeTransitionListener(this);
            }
            // Clearing runs even when the container had no transition to detach from.
            this.container.setLayoutTransition(null);
        }
    }
}

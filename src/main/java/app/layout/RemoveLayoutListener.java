/*
 * Transition listener that, once a transition ends with nothing still running, detaches itself
 * from the stored container's LayoutTransition and then clears that transition.
 */
package app.layout;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

public final class RemoveLayoutListener implements LayoutTransition.TransitionListener {
    public final ViewGroup container;

    public RemoveLayoutListener(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {

    }

    @Override
    public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
        // When the container already has no transition, nothing is done, so a repeated end
        // callback is harmless; a null or still-running transition is also skipped.
        if (transition != null && !transition.isRunning() && this.container.getLayoutTransition() != null) {
            this.container.getLayoutTransition().removeTransitionListener(this);
            this.container.setLayoutTransition(null);
        }
    }
}

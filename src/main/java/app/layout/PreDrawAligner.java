package app.layout;

import android.view.View;
import android.view.ViewTreeObserver;

public final class PreDrawAligner implements ViewTreeObserver.OnPreDrawListener {
    public final View anchor;
    public final View reference;
    public final View parent;

    public PreDrawAligner(View anchor, View reference, View parent) {
        this.anchor = anchor;
        this.reference = reference;
        this.parent = parent;
    }

    @Override
    public boolean onPreDraw() {
        // Centres anchor on parent's middle, offset by reference. Example: reference Y 0, parent Y
        // 100, height 200, anchor height 40 gives 0 + 100 + 100 - 20 = 180.
        anchor.setY(reference.getY() + parent.getY() + parent.getHeight() / 2 - anchor.getHeight() / 2);
        // Returning true lets the frame draw. This runs before every draw until the listener is
        // removed.
        return true;
    }
}

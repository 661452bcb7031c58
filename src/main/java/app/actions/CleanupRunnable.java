/*
 * A runnable whose action is chosen by kind: kind 0 closes an EditBookmarkDialog, and any other
 * kind cancels a Cancelable target.
 */
package app.actions;

import app.tasks.Cancelable;

public final class CleanupRunnable implements mt.a_2 {

    public final int kind;
    public final Object target;

    public CleanupRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // The target must match the kind, or the cast throws ClassCastException.
        switch (kind) {
        case 0:
            EditBookmarkDialog dlg = (EditBookmarkDialog) this.target;
            dlg.dismissProgress();
            dlg.dismiss();
            return;
        default:
            Cancelable c = ((Cancelable) this.target);
            c.cancel();
        }
    }
}

/*
 * Error callback whose target depends on kind: kind 0 hides an EditBookmarkDialog's progress
 * indicator and shows the error there, and any other kind cancels a Cancelable.
 */
package app.actions;

import app.tasks.Cancelable;

public final class ErrorHandler implements mt.e_2 {

    public final int kind;
    public final Object target;

    public ErrorHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void accept(Object obj) {
        switch(kind) {
        case 0:
            EditBookmarkDialog dlg = (EditBookmarkDialog) this.target;
            Throwable error = (Throwable) obj;
            // The progress indicator is dismissed first, then the error is shown.
            dlg.dismissProgress();
            dlg.showError(error);
            break;
        default:
            Cancelable c = (Cancelable) this.target;
            Throwable e = (Throwable) obj;
            c.cancel();
        }
    }
}

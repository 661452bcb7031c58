/*
 * Acts as a dialog cancel listener whose action depends on kind. Kind 0 treats the target as an
 * OrderHelper and calls notifyCallback(true); any other kind disposes the target as an Rx
 * Disposable.
 */
package app.core;

import android.content.DialogInterface;

import io.reactivex.disposables.Disposable;

public final class CancelDispatchListener implements DialogInterface.OnCancelListener {
    /**
     * Selects the branch taken in onCancel; the target must have the type that branch casts to, or
     * the cast throws.
     */
    public final int kind;
    public final Object target;

    public CancelDispatchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                OrderHelper orderHelper = (OrderHelper) this.target;
                orderHelper.notifyCallback(true);
                return;
            default:
                ((Disposable) this.target).dispose();
                return;
        }
    }
}

/*
 * When the dialog is cancelled, for example by the back button or a touch outside it, runs the
 * action HotspotManager has pending.
 */
package app.mirovik;

import android.content.DialogInterface;

public final class DismissCancelListener implements DialogInterface.OnCancelListener {
    public final HotspotManager manager;

    public DismissCancelListener(final HotspotManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        this.manager.runPendingAction();
    }
}

/*
 * Handles a dialog button by calling notifyCallback(true) on its OrderHelper without dismissing
 * the dialog, and with no guard against repeated taps.
 */
package app.core;

import android.content.DialogInterface;

public final class RetryClickListener implements DialogInterface.OnClickListener {
    public final OrderHelper owner;

    public RetryClickListener(OrderHelper orderHelper) {
        this.owner = orderHelper;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.owner.notifyCallback(true);
    }
}

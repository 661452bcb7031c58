package app.core;

import android.content.DialogInterface;

/**
 * Dismisses and reports false with no activity check, and leaves isOrdering unchanged.
 */
public final class DismissRetryClickListener implements DialogInterface.OnClickListener {
    public final OrderHelper owner;

    public DismissRetryClickListener(OrderHelper orderHelper) {
        this.owner = orderHelper;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        OrderHelper orderHelper = this.owner;
        dialogInterface.dismiss();
        orderHelper.notifyCallback(false);
    }
}

/*
 * Handles a dialog button unless the owner's activity is finishing: it dismisses the dialog, turns
 * ordering off and calls notifyCallback(false). Unlike the guarded variants it has no shared flag,
 * so every tap repeats these steps.
 */
package app.core;

import android.content.DialogInterface;

public final class OwnerDismissClickListener implements DialogInterface.OnClickListener {
    public final OrderHelper owner;

    public OwnerDismissClickListener(OrderHelper orderHelper) {
        this.owner = orderHelper;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        OrderHelper orderHelper = this.owner;
        if (!orderHelper.getActivity().isFinishing()) {
            dialogInterface.dismiss();
            orderHelper.setOrdering(false);
            orderHelper.notifyCallback(false);
        }
    }
}

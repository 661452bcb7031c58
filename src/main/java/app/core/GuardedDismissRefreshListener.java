/*
 * Handles a dialog button, at most once per shared BooleanFlag and only while the owner's activity
 * is not finishing. It dismisses the dialog, turns ordering off, then calls notifyCallback(false).
 */
package app.core;

import android.content.DialogInterface;

public final class GuardedDismissRefreshListener implements DialogInterface.OnClickListener {
    public final BooleanFlag flag;
    public final OrderHelper owner;

    public GuardedDismissRefreshListener(OrderHelper orderHelper, BooleanFlag booleanFlag) {
        this.owner = orderHelper;
        this.flag = booleanFlag;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        OrderHelper orderHelper = this.owner;
        BooleanFlag booleanFlag = this.flag;
        if (!((Boolean) booleanFlag.value).booleanValue()) {
            // A finishing activity leaves the flag unset, so the tap is ignored rather than
            // consumed.
            if (!orderHelper.getActivity().isFinishing()) {
                booleanFlag.value = Boolean.TRUE;
                dialogInterface.dismiss();
                orderHelper.setOrdering(false);
                orderHelper.notifyCallback(false);
            }
        }
    }
}

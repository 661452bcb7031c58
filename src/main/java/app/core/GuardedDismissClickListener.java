/*
 * Dismisses a dialog at most once per shared BooleanFlag, and only while the owner's activity is
 * not finishing; it makes no callback to the OrderHelper.
 */
package app.core;

import android.content.DialogInterface;

public final class GuardedDismissClickListener implements DialogInterface.OnClickListener {
    public final BooleanFlag flag;
    public final OrderHelper owner;

    public GuardedDismissClickListener(OrderHelper orderHelper, BooleanFlag booleanFlag) {
        this.owner = orderHelper;
        this.flag = booleanFlag;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        OrderHelper orderHelper = this.owner;
        BooleanFlag booleanFlag = this.flag;
        boolean alreadyHandled = ((Boolean) booleanFlag.value).booleanValue();
        Object handled = Boolean.TRUE;
        // If the activity is finishing, the flag stays unset, so a later tap or another listener
        // on the same flag can still act.
        if (!alreadyHandled && !orderHelper.getActivity().isFinishing()) {
            booleanFlag.value = handled;
            dialogInterface.dismiss();
        }
    }
}

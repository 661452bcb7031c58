package app.core;

import android.content.DialogInterface;

/**
 * Has no activity check. Setting the flag makes any later button click on the same dialog do
 * nothing.
 */
public final class GuardedCancelListener implements DialogInterface.OnCancelListener {
    public final BooleanFlag flag;
    public final OrderHelper owner;

    public GuardedCancelListener(OrderHelper orderHelper, BooleanFlag booleanFlag) {
        this.owner = orderHelper;
        this.flag = booleanFlag;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        OrderHelper orderHelper = this.owner;
        BooleanFlag booleanFlag = this.flag;
        if (!((Boolean) booleanFlag.value).booleanValue()) {
            booleanFlag.value = Boolean.TRUE;
            dialogInterface.dismiss();
            orderHelper.notifyCallback(false);
        }
    }
}

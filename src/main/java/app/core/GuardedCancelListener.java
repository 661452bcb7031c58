/*
 * Serves one dialog as both its cancel listener and its Sign up button. Both paths read a
 * BooleanFlag shared with the dialog's other listeners and set it before acting, so only the first
 * handler to fire reacts and later taps or cancels do nothing. A cancel dismisses the dialog and
 * calls notifyCallback(false). The button turns ordering off and routes to the sign-up screen with
 * the saved order answer.
 */
package app.core;

import android.content.DialogInterface;

public final class GuardedCancelListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {
    public final BooleanFlag flag;
    public final OrderHelper owner;
    /** The order answer the sign-up screen carries on to (Sign up button only). */
    public final com.evsanor.pressreader.android.core.GetIssuesResponse event;

    /**
     * Two-argument form for the cancel path, where no order answer is needed, so event stays null.
     */
    public GuardedCancelListener(OrderHelper orderHelper, BooleanFlag booleanFlag) {
        this(orderHelper, booleanFlag, null);
    }

    public GuardedCancelListener(OrderHelper orderHelper, BooleanFlag booleanFlag, com.evsanor.pressreader.android.core.GetIssuesResponse event) {
        this.owner = orderHelper;
        this.flag = booleanFlag;
        this.event = event;
    }

    /** The Sign up button: once per shared flag, it dismisses and opens the sign-up screen with the order's answer. */
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        OrderHelper orderHelper = this.owner;
        if (!((Boolean) flag.value).booleanValue()) {
            flag.value = Boolean.TRUE;
            dialogInterface.dismiss();
            orderHelper.setOrdering(false);
            android.os.Bundle args = new android.os.Bundle();
            args.putParcelable("get_issues_result", event);
            // Together with the order answer above, this flag lets the sign-up screen carry on
            // with that answer once the user is signed in.
            args.putBoolean("process_after_sign_in", true);
            orderHelper.getRouterNavigator().openSignUp(
                    navigation.NavigationController.getRouterFragment(orderHelper.getActivity()), args, -1);
        }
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

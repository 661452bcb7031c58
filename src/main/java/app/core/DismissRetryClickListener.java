package app.core;

import android.content.DialogInterface;

/**
 * Dismisses and reports false with no activity check, and leaves isOrdering unchanged.
 */
public final class DismissRetryClickListener implements DialogInterface.OnClickListener {
    public final OrderHelper owner;
    /** Set for the sign-in dialog's Sign in button: shared with the dialog's other listeners. */
    public final BooleanFlag flag;
    /** The order answer the sign-in screen carries on to, for processing after sign-in. */
    public final com.evsanor.pressreader.android.core.GetIssuesResponse event;

    public DismissRetryClickListener(OrderHelper orderHelper) {
        this(orderHelper, null, null);
    }

    /** The Sign in button: once per shared flag, it dismisses and opens the sign-in screen with the order's answer. */
    public DismissRetryClickListener(OrderHelper orderHelper, BooleanFlag booleanFlag, com.evsanor.pressreader.android.core.GetIssuesResponse event) {
        this.owner = orderHelper;
        this.flag = booleanFlag;
        this.event = event;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        OrderHelper orderHelper = this.owner;
        if (flag != null) {
            if (!((Boolean) flag.value).booleanValue()) {
                flag.value = Boolean.TRUE;
                dialogInterface.dismiss();
                orderHelper.setOrdering(false);
                android.os.Bundle args = new android.os.Bundle();
                args.putParcelable("get_issues_result", event);
                args.putBoolean("process_after_sign_in", true);
                orderHelper.getRouterNavigator().showSignIn(
                        navigation.NavigationController.getRouterFragment(orderHelper.getActivity()), false, false, args);
            }
            return;
        }
        dialogInterface.dismiss();
        orderHelper.notifyCallback(false);
    }
}

/*
 * Handles a dialog button at most once per shared BooleanFlag. It dismisses the dialog, calls
 * notifyCallback(false), then reports the held issues response to the OrderHelper's response
 * listener through onError.
 */
package app.core;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

public final class IssuesAltChoiceListener implements DialogInterface.OnClickListener {
    public final BooleanFlag flag;
    public final GetIssuesResponse issues;
    public final OrderHelper owner;

    public IssuesAltChoiceListener(OrderHelper orderHelper, BooleanFlag booleanFlag, GetIssuesResponse getIssuesResponse) {
        this.owner = orderHelper;
        this.flag = booleanFlag;
        this.issues = getIssuesResponse;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        OrderHelper orderHelper = this.owner;
        BooleanFlag booleanFlag = this.flag;
        if (!((Boolean) booleanFlag.value).booleanValue()) {
            // Setting the flag before anything else stops a second tap from reporting the same
            // response twice.
            booleanFlag.value = Boolean.TRUE;
            dialogInterface.dismiss();
            orderHelper.notifyCallback(false);
            OrderHelper.ResponseListener responseListener = orderHelper.getResponseListener();
            // When no response listener is registered, only the dismissal and the callback happen
            // and the response goes nowhere.
            if (responseListener != null) {
                responseListener.onError(this.issues);
            }
        }
    }
}

/*
 * Handles a dialog button at most once per shared BooleanFlag. It dismisses the dialog, calls
 * notifyCallback(false), then passes the held issues response to the OrderHelper's response
 * listener through onSuccess. It differs from IssuesAltChoiceListener only in that final call.
 */
package app.core;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

public final class IssuesChoiceListener implements DialogInterface.OnClickListener {
    public final BooleanFlag flag;
    public final GetIssuesResponse issues;
    public final OrderHelper owner;

    public IssuesChoiceListener(OrderHelper orderHelper, BooleanFlag booleanFlag, GetIssuesResponse getIssuesResponse) {
        this.owner = orderHelper;
        this.flag = booleanFlag;
        this.issues = getIssuesResponse;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        OrderHelper orderHelper = this.owner;
        BooleanFlag booleanFlag = this.flag;
        if (!((Boolean) booleanFlag.value).booleanValue()) {
            booleanFlag.value = Boolean.TRUE;
            dialogInterface.dismiss();
            // The callback runs before the response listener, so the order flow is already
            // notified by the time onSuccess receives the response.
            orderHelper.notifyCallback(false);
            OrderHelper.ResponseListener responseListener = orderHelper.getResponseListener();
            // When no response listener is registered, the response is not delivered anywhere.
            if (responseListener != null) {
                responseListener.onSuccess(this.issues);
            }
        }
    }
}

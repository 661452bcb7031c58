/*
 * Dialog button handler that dismisses the dialog it was clicked in, whatever button index it
 * receives.
 */
package app.details;

import android.content.DialogInterface;

// android.content.DialogInterface.OnClickListener
public final class DismissOnClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int defaultIndex = PublicationsHubFragment.DEFAULT_INDEX;
        dialogInterface.dismiss();
    }
}

/*
 * Dialog button listener that dismisses whichever dialog was clicked and ignores the button id.
 */
package app.order;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.ui.OrderFragment;

public final class DismissDialogListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int id)
    {
        int index = OrderFragment.defaultIndex;
        dialog.dismiss();
    }
}

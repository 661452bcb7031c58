/*
 * Dismisses the dialog and then closes the given router fragment, passing it on without the null
 * check that NullableRouterDialogListener makes.
 */
package app.library2;

import android.content.DialogInterface;

import app.di4.PressReaderApp;
import com.evsanor.pressreader.android.core.RouterFragment;

public final class RouterDialogListener implements DialogInterface.OnClickListener {
    public final RouterFragment fragment;

    public RouterDialogListener(RouterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses before closing, so the dialog goes away even if closing the fragment throws.
        dialog.dismiss();
        PressReaderApp.getInstance().getConnectivityMonitor().closeFragment(fragment, null);
    }
}

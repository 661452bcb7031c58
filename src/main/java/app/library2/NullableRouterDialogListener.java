package app.library2;

import android.content.DialogInterface;

import app.di4.PressReaderApp;
import com.evsanor.pressreader.android.core.RouterFragment;

/**
 * Dismisses the dialog, then closes the given router fragment only when one was supplied; a null
 * fragment just dismisses.
 */
public final class NullableRouterDialogListener implements DialogInterface.OnClickListener {
    public final RouterFragment fragment;

    public NullableRouterDialogListener(RouterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses before closing, so the dialog is gone even if closing the fragment fails.
        dialog.dismiss();
        RouterFragment router = fragment;
        if (router != null) {
            PressReaderApp.getInstance().getConnectivityMonitor().closeFragment(router, null);
        }
    }
}

/*
 * Finishes the host's Activity when a dialog is cancelled, dismissing the dialog first. When the
 * Activity is already finishing, the cancel does nothing, so finish is not called twice.
 */
package app.analytics3;

import android.app.Activity;
import android.content.DialogInterface;

import com.evsanor.pressreader.android.NewspaperView;

public final class CancelFinishListener implements DialogInterface.OnCancelListener {
    public final NewspaperView.Host owner;

    public CancelFinishListener(NewspaperView.Host owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Activity activity = owner.getActivity();
        if (!activity.isFinishing()) {
            dialog.dismiss();
            activity.finish();
        }
    }
}

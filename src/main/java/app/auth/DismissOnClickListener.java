/*
 * Dialog button handler that dismisses the dialog on every click; the stored variant only picks
 * which of two dismissing switch branches runs.
 */
package app.auth;

import android.content.DialogInterface;

import settings.SettingsFragment;

public final class DismissOnClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 runs the first case and every other value runs the default.
     */
    public final int variant;

    public DismissOnClickListener(int variant) {
        this.variant = variant;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (variant) {
            case 0:
                dialogInterface.dismiss();
                return;
            default:
                int placeholder = SettingsFragment.placeholder;
                dialogInterface.dismiss();
                return;
        }
    }
}

/*
 * Dismisses the dialog on any button press; both switch branches end in the same dismiss call, so
 * the variant doesn't change the outcome.
 */
package app.auth;

import android.content.DialogInterface;

import settings.SettingsFragment;

public final class DismissOnClickListener2 implements DialogInterface.OnClickListener {
    /**
     * Values other than 0 run the default branch.
     */
    public final int variant;

    public DismissOnClickListener2(int variant) {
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

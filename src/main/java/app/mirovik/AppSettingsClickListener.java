/*
 * Dialog click listener that opens the system application-details settings screen for this app's
 * own package, whichever button was pressed.
 */
package app.mirovik;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

public final class AppSettingsClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public AppSettingsClickListener(final FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        final Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", this.activity.getPackageName(), (String)null));
        // The outcome returns to the activity under request code 22001, so its result handling
        // must check that same value.
        this.activity.startActivityForResult(intent, 22001);
    }
}

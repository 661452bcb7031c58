/*
 * Positive button of the internal-memory confirmation: on the first guarded click it cancels the
 * dialog, stores true under PressReader.UseInternalMemory, so later confirmInternalMemory calls
 * skip the question, and sends selectedService to notifyResult with the isFeedback value held in
 * useInternalMemory.
 */
package app.auth;

import android.content.DialogInterface;

import app.core.BooleanFlag;
import prefs.PreferenceUtils;

public final class UseInternalMemoryListener implements DialogInterface.OnClickListener {
    public final boolean useInternalMemory;

    public final BooleanFlag result;

    public final AuthorizationPresenter presenter;

    public UseInternalMemoryListener(AuthorizationPresenter presenter, BooleanFlag result, boolean useInternalMemory) {
        this.presenter = presenter;
        this.result = result;
        this.useInternalMemory = useInternalMemory;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AuthorizationPresenter presenter = this.presenter;
        BooleanFlag result = this.result;
        if (!((Boolean)result.value)) {
            result.value = true;
            dialog.cancel();
            PreferenceUtils.putBoolean(presenter.preferences.prefs, "PressReader.UseInternalMemory",
                    true);
            presenter.notifyResult(presenter.selectedService, useInternalMemory);
        }
    }
}

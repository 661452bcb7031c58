/*
 * Runs one of two actions picked by kind. Kind 0 marks a BackHandler as handled and calls its
 * callback. Any other kind marks the analytics session active, updates the print manager for a
 * Service, and resets the print manager when no service is active.
 */
package app.ui;

import app.account.AccountFragment;
import app.di4.PressReaderApp;

import com.evsanor.pressreader.android.core.Service;

public final class ServiceTask implements mt.a_2 {
    public final int kind;
    public final Object target;

    public ServiceTask(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                BackHandler backHandler = (BackHandler) obj;
                // handled is set before the callback, so the callback already sees it as true.
                backHandler.handled = true;
                backHandler.callback.onHandled();
                return;
            default:
                final Service service = (Service) obj;
                int i2 = AccountFragment.STATE;
                // The session is marked active before the try, so it stays set even if the update
                // below fails.
                PressReaderApp.getInstance().analyticsManager.setSessionActive(true);
                try {
                    PressReaderApp.getInstance().getPrintManager().update(service, !service.inactive);
                    // This check runs after the update, so a reset follows whenever no active
                    // service remains.
                    if (PressReaderApp.getInstance().getServiceManager().getActiveService() == null) {
                        PressReaderApp.getInstance().getPrintManager().reset();
                    }
                    return;
                } catch (Exception e) {
                    xz.a_2.a.d(e);
                    return;
                }
        }
    }
}

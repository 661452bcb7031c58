/*
 * Updates one stored Service as an mt.a_2 action. It asks the application's service manager to
 * update the service, then resets that manager when no account is current. Any exception is passed
 * to xz.a_2 so that run returns normally.
 */
package app.account;

import com.evsanor.pressreader.android.core.Service;

import app.di4.PressReaderApp;

public final class ServiceSyncTask implements mt.a_2 {

    public final Service service;

    public ServiceSyncTask(Service service) {
        this.service = service;
    }

    @Override
    public final void run() {
        Service service = this.service;
        try {
            // The second argument is the opposite of the service's isDefault flag, so a default
            // service is passed false.
            PressReaderApp.getInstance().getServiceManager().updateService(service, !service.isDefault);
            // Without a current account the service state is reset.
            if (PressReaderApp.getInstance().getUserSettings().getCurrentAccount() == null) {
                PressReaderApp.getInstance().getServiceManager().reset();
            }
        } catch (Exception e) {
            xz.a_2.a.d(e);
        }
    }
}

package services;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.ServiceManager;

/**
 * Static access to the app's services for code that has no ServiceManager injected: the current,
 * active and default service of the ServiceManager the app made (it attaches itself when built).
 * Every getter returns null while there is no ServiceManager or no such service.
 */
public class ServiceProvider {

    private static volatile ServiceManager manager;
    private static final ServiceProvider INSTANCE = new ServiceProvider();

    protected ServiceProvider() {
    }

    /** Called by the ServiceManager when it is built; the last one built is used. */
    public static void attach(ServiceManager serviceManager) {
        manager = serviceManager;
    }

    public static ServiceProvider getInstance() {
        return INSTANCE;
    }

    /** The current service: the selected one, else a signed-in one, else the default one. */
    public static Service current() {
        ServiceManager m = manager;
        return m != null ? m.getCurrentService() : null;
    }

    public static Service get() {
        return current();
    }

    public static Service getService() {
        return current();
    }

    public static Service getCurrent() {
        return current();
    }

    public static Service currentService() {
        return current();
    }

    public static Service getCurrentService() {
        return current();
    }

    /** The current service when it carries a signed-in account, else null. */
    public static Service getCurrentAccount() {
        Service service = current();
        return service != null && service.isSignedIn() ? service : null;
    }

    public static Service getActiveService() {
        ServiceManager m = manager;
        return m != null ? m.getActiveService() : null;
    }

    /** The service the device registered with by itself. */
    public static Service getDefault() {
        ServiceManager m = manager;
        return m != null ? m.getDefaultService() : null;
    }

    public static Service getDefaultService() {
        return getDefault();
    }

    public static Service defaultService() {
        return getDefault();
    }
}

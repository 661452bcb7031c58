package app.services;

/**
 * The same provider of the current service as {@link services.ServiceProvider}, under the name
 * these callers import.
 */
public class ServiceProvider extends services.ServiceProvider {

    private static final ServiceProvider INSTANCE = new ServiceProvider();

    protected ServiceProvider() {
    }

    public static ServiceProvider getInstance() {
        return INSTANCE;
    }
}

package app.service;

/**
 * The same provider of the current service as {@link services.ServiceProvider}, under the name
 * these callers import.
 */
public class ServiceProvider extends services.ServiceProvider {

    protected ServiceProvider() {
    }
}

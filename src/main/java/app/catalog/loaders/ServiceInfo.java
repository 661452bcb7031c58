package app.catalog.loaders;

public final class ServiceInfo {
    public boolean authorized;
    public String serviceName;
}

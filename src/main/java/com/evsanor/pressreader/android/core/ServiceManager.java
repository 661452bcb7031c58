package com.evsanor.pressreader.android.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import app.startup.AppConfiguration;
import app.startup.Cache;
import services.ServiceProvider;

/**
 * Keeps the services (server accounts) the device is activated on, keyed by service name, and
 * tells which one is current. The services are kept in memory and stored in the app's
 * SharedPreferences ("services"), one JSON object per service with the services-table columns,
 * so that they survive a restart.
 */
public class ServiceManager {

    private static final String PREFS_SUFFIX = ".services";
    private static final String KEY_SERVICES = "services";
    private static final String KEY_CURRENT = "current_service";
    private static final String KEY_NEXT_ID = "next_id";

    /** Told when AuthorizationManager has added (registered) a service. */
    public interface ServiceListener {
        void onServiceAdded(Service service);
    }

    public final Context context;
    /** Stands for the database the services table would live in; the services are kept in prefs. */
    public final Object databaseHelper;
    public final Cache cache;
    public final AppConfiguration config;
    public final Object analyticsTracker;
    public final SharedPreferences preferences;

    /** Services by name, in the order they were added. */
    public final ServiceRegistry services = new ServiceRegistry();

    /** Tells its observers each time another service becomes the current one. */
    public final services.ServiceChanges serviceChanges = new services.ServiceChanges(this::getCurrentService);

    /** Second service handed to the next ServiceChangedEvent; cleared once the event is sent. */
    public Service pendingEventData;

    /** The service added last by a registration; see {@link #createdService()}. */
    private Service lastCreated;

    private volatile boolean loaded;

    public ServiceListener serviceListener = new ServiceListener() {
        @Override
        public void onServiceAdded(Service service) {
            lastCreated = service;
            // A signed-in account becomes the current service
            if (service.isSignedIn() || getCurrentService() == null) {
                setCurrentService(service);
            }
        }
    };

    public ServiceManager(Context context, Object databaseHelper, Cache cache, AppConfiguration config, Object analyticsTracker) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.databaseHelper = databaseHelper;
        this.cache = cache;
        this.config = config;
        this.analyticsTracker = analyticsTracker;
        this.preferences = this.context.getSharedPreferences(this.context.getPackageName() + PREFS_SUFFIX, Context.MODE_PRIVATE);
        ensureServicesLoaded();
        ServiceProvider.attach(this);
    }

    /** Reads the stored services once; later calls return at once. */
    public final void ensureServicesLoaded() {
        if (loaded) {
            return;
        }
        synchronized (services) {
            if (loaded) {
                return;
            }
            String json = preferences.getString(KEY_SERVICES, null);
            if (json != null) {
                try {
                    JSONArray array = new JSONArray(json);
                    for (int i = 0; i < array.length(); i++) {
                        Service service = Service.fromJson(array.getJSONObject(i));
                        if (service.accountNumber >= 0) {
                            service.userId = String.valueOf(service.accountNumber);
                        }
                        if (service.name != null) {
                            services.put(service.name, service);
                        }
                    }
                } catch (JSONException e) {
                    // A damaged store starts empty; the device activates again.
                    services.clear();
                }
            }
            loaded = true;
        }
    }

    /** Drops the in-memory services and reads them from the store again. */
    public final void refresh() {
        synchronized (services) {
            services.clear();
            loaded = false;
        }
        ensureServicesLoaded();
        serviceChanges.check();
    }

    /** Forgets every service and the current selection. */
    public final void reset() {
        synchronized (services) {
            services.clear();
            loaded = true;
        }
        pendingEventData = null;
        lastCreated = null;
        preferences.edit().remove(KEY_SERVICES).remove(KEY_CURRENT).apply();
        serviceChanges.check();
    }

    /**
     * Stores the services after the map changed: services without an id get one, and each
     * service's timestamp carries its id for the catalog items that refer to it.
     */
    public final void onServicesChanged() {
        ensureServicesLoaded();
        List<Service> snapshot = getServices();
        long nextId = preferences.getLong(KEY_NEXT_ID, 1L);
        for (Service s : snapshot) {
            if (s.id >= nextId) {
                nextId = s.id + 1;
            }
        }
        JSONArray array = new JSONArray();
        for (Service s : snapshot) {
            if (s.id <= 0) {
                s.id = nextId++;
            }
            // the user's id on the service is its account number (user 42 keys collection_42)
            if (s.userId == null && s.accountNumber >= 0) {
                s.userId = String.valueOf(s.accountNumber);
            }
            s.timestamp = s.id;
            array.put(s.toJson());
        }
        preferences.edit()
                .putString(KEY_SERVICES, array.toString())
                .putLong(KEY_NEXT_ID, nextId)
                .apply();
        serviceChanges.check();
    }

    /** Replaces the stored copy of a service; active false switches it off. */
    public final void updateService(Service service, boolean active) {
        if (service == null || service.name == null) {
            return;
        }
        service.active = active;
        service.inactive = !active;
        services.put(service.name, service);
        onServicesChanged();
    }

    /** Removes a service; with notifyListeners a ServiceDeselected event is posted for it. */
    public final void removeService(String name, boolean notifyListeners) {
        if (name == null) {
            return;
        }
        ensureServicesLoaded();
        Service removed = services.removeByName(name);
        if (removed == null) {
            return;
        }
        if (name.equals(preferences.getString(KEY_CURRENT, null))) {
            preferences.edit().remove(KEY_CURRENT).apply();
        }
        if (lastCreated == removed) {
            lastCreated = null;
        }
        onServicesChanged();
        if (notifyListeners) {
            events.EventBus.INSTANCE.post(new app.events.ServiceDeselected(removed));
        }
    }

    /** The service of [name]; without a name (an item of no known service), the current one. */
    public final Service getService(String name) {
        if (name == null || name.isEmpty()) {
            return getCurrentService();
        }
        ensureServicesLoaded();
        return services.get(name);
    }

    public final Service findService(String name) {
        return getService(name);
    }

    public final Service findService(long id) {
        return findById(id);
    }

    public final Service findByName(String name) {
        return getService(name);
    }

    public final Service getServiceByName(String name) {
        return getService(name);
    }

    public final Service findById(long id) {
        if (id <= 0) {
            return null;
        }
        for (Service s : getServices()) {
            if (s.id == id || s.timestamp == id) {
                return s;
            }
        }
        return null;
    }

    /** A copy of the services in the order they were added. */
    public final List<Service> getServices() {
        ensureServicesLoaded();
        return new ArrayList<>(services.getValues());
    }

    /** The services in the order they were added; with activeOnly, just the active ones. */
    public final List<Service> getServices(boolean activeOnly) {
        List<Service> services = getServices();
        if (activeOnly) {
            services.removeIf(s -> !s.isActive());
        }
        return services;
    }

    public final List<Service> allServices() {
        return getServices();
    }

    /** The services that are activated and not switched off. */
    public final List<Service> getEnabledServices() {
        List<Service> result = new ArrayList<>();
        for (Service s : getServices()) {
            if (s.isActive()) {
                result.add(s);
            }
        }
        return result;
    }

    public final int getServicesCount() {
        ensureServicesLoaded();
        return services.size();
    }

    /** Makes the service the current one and remembers it across restarts. */
    public final void setCurrentService(Service service) {
        if (service == null || service.name == null) {
            preferences.edit().remove(KEY_CURRENT).apply();
        } else {
            preferences.edit().putString(KEY_CURRENT, service.name).apply();
        }
        serviceChanges.check();
    }

    /**
     * The selected service when it is still known; otherwise the first signed-in service, then
     * the default service, then the first service. Null when there is none.
     */
    public final Service getCurrentService() {
        ensureServicesLoaded();
        String current = preferences.getString(KEY_CURRENT, null);
        Service selected = current != null ? services.get(current) : null;
        if (selected != null) {
            return selected;
        }
        List<Service> all = getServices();
        for (Service s : all) {
            if (s.isSignedIn() && s.isActive()) {
                return s;
            }
        }
        return getDefaultService();
    }

    public final Service currentService() {
        return getCurrentService();
    }

    public final Service current() {
        return getCurrentService();
    }

    public final Service getCurrent() {
        return getCurrentService();
    }

    public final Service getService() {
        return getCurrentService();
    }

    /** The current service when it is active, otherwise the first active one. */
    public final Service getActiveService() {
        Service current = getCurrentService();
        if (current != null && current.isActive()) {
            return current;
        }
        for (Service s : getServices()) {
            if (s.isActive()) {
                return s;
            }
        }
        return null;
    }

    public final Service activeService() {
        return getActiveService();
    }

    /**
     * The service the device registers with by itself (the configured service name), else one
     * marked default, else the first device-account service, else the first service (a device
     * activated only by signing in). Null when there is none.
     */
    public final Service getDefaultService() {
        ensureServicesLoaded();
        if (cache != null) {
            Service named = services.get(cache.serviceName);
            if (named != null) {
                return named;
            }
        }
        Service firstDevice = null;
        for (Service s : getServices()) {
            if (s.isDefault) {
                return s;
            }
            if (firstDevice == null && s.isDeviceAccount()) {
                firstDevice = s;
            }
        }
        if (firstDevice != null) {
            return firstDevice;
        }
        // A device activated by signing in has only the signed-in service.
        List<Service> all = getServices();
        return all.isEmpty() ? null : all.get(0);
    }

    public final Service defaultService() {
        return getDefaultService();
    }

    /**
     * The client id analytics report for this installation: the current service's client id,
     * else its activation id; null without a current service.
     */
    public final String getClientId() {
        Service current = getCurrentService();
        if (current == null) {
            return null;
        }
        return !TextUtils.isEmpty(current.clientId) ? current.clientId : current.activationId;
    }

    /** The service the last registration added, or the current one when none was added. */
    public final Service createdService() {
        Service created = lastCreated;
        if (created != null && services.get(created.name) == created) {
            return created;
        }
        return getCurrentService();
    }

    /**
     * The services by name. Iterating gives the services themselves (on a copy, so other threads
     * may change the registry meanwhile); put, get and values work by name.
     */
    public static final class ServiceRegistry extends AbstractCollection<Service> {
        private final LinkedHashMap<String, Service> byName = new LinkedHashMap<>();

        public synchronized Service put(String name, Service service) {
            if (name == null || service == null) {
                throw new IllegalArgumentException("name and service are required");
            }
            return byName.put(name, service);
        }

        public synchronized Service get(String name) {
            return name == null ? null : byName.get(name);
        }

        public synchronized Service removeByName(String name) {
            return byName.remove(name);
        }

        /** A copy of the services, in the order they were added. */
        public synchronized Collection<Service> getValues() {
            return new ArrayList<>(byName.values());
        }

        @Override
        public synchronized boolean add(Service service) {
            return put(service.name, service) != service;
        }

        @Override
        public synchronized boolean remove(Object o) {
            if (o instanceof Service) {
                Service s = (Service) o;
                if (byName.get(s.name) != null && byName.get(s.name).equals(s)) {
                    byName.remove(s.name);
                    return true;
                }
            }
            return false;
        }

        @Override
        public synchronized boolean contains(Object o) {
            return o instanceof Service && byName.containsValue(o);
        }

        @Override
        public synchronized void clear() {
            byName.clear();
        }

        @Override
        public Iterator<Service> iterator() {
            final Iterator<Service> it = getValues().iterator();
            return new Iterator<Service>() {
                private Service last;

                @Override
                public boolean hasNext() {
                    return it.hasNext();
                }

                @Override
                public Service next() {
                    last = it.next();
                    return last;
                }

                @Override
                public void remove() {
                    if (last == null) {
                        throw new IllegalStateException();
                    }
                    ServiceRegistry.this.remove(last);
                    last = null;
                }
            };
        }

        @Override
        public synchronized int size() {
            return byName.size();
        }
    }
}

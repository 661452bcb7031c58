/*
 * Holds a few public module fields that are assigned from outside, plus five nested providers that
 * each read one object from an AppComponent on get(). Four of the providers pass the fetched
 * object through y.l0_2.b before returning it, while ContextProvider returns context() directly.
 * What each provider returns is fixed by the accessor it calls, not by its class name.
 */
package app.di4;

import app.about.AboutModule;
import app.comments.CoreViewModelFactory;
import app.core.StringResolver;
import app.startup.AppConfiguration;
import app.startup.Cache;
import app.viewer.ViewerModule;

import com.evsanor.pressreader.android.core.ServiceManager;

public final class AppComponentImpl implements CoreComponent {
    public ContextHelperProvider contextHelperProvider;
    public ViewerModule viewerModule;
    public AboutModule aboutModule;
    public CoreViewModelFactory coreViewModelFactory;
    public ct.d_2<ViewModelProviderFactory> viewModelRegistryProvider;

    public static final class AccountProvider implements ct.d_2 {
        public final AppComponent component;

        public AccountProvider(AppComponent appComponent) {
            this.component = appComponent;
        }

        @Override
        public final Object get() {
            // Reads the ServiceManager from the component on each call; the provider caches
            // nothing.
            ServiceManager serviceManager = this.component.serviceManager();
            y.l0_2.b(serviceManager);
            return serviceManager;
        }
    }

    public static final class ContextProvider implements ct.d_2 {
        public final AppComponent component;

        public ContextProvider(AppComponent appComponent) {
            this.component = appComponent;
        }

        @Override
        public final Object get() {
            // Returns context() as is, without the y.l0_2.b step the other providers take.
            return this.component.context();
        }
    }

    public static final class OptionsProvider implements ct.d_2 {
        public final AppComponent component;

        public OptionsProvider(AppComponent appComponent) {
            this.component = appComponent;
        }

        @Override
        public final Object get() {
            // Returns the component's Cache object.
            Cache cache = this.component.cache();
            y.l0_2.b(cache);
            return cache;
        }
    }

    public static final class PressProvider implements ct.d_2 {
        public final AppComponent component;

        public PressProvider(AppComponent appComponent) {
            this.component = appComponent;
        }

        @Override
        public final Object get() {
            // Returns the component's StringResolver.
            StringResolver stringResolver = this.component.stringResolver();
            y.l0_2.b(stringResolver);
            return stringResolver;
        }
    }

    public static final class ServiceProvider implements ct.d_2 {
        public final AppComponent component;

        public ServiceProvider(AppComponent appComponent) {
            this.component = appComponent;
        }

        @Override
        public final Object get() {
            // Returns the component's AppConfiguration.
            AppConfiguration appConfiguration = this.component.appConfiguration();
            y.l0_2.b(appConfiguration);
            return appConfiguration;
        }
    }
}

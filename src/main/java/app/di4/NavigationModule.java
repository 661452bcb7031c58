package app.di4;

import com.evsanor.pressreader.android.deeplinking.DeepLinkHandler;

import navigation.Navigator;

import startup.BillingManager;

/** Supplies the navigator and the deep-link handler, built over the shared objects of the app component. */
public final class NavigationModule {
    public final AppComponent component;

    public NavigationModule(AppComponent component) {
        this.component = component;
    }

    public Navigator navigator() {
        return new Navigator();
    }

    public DeepLinkHandler deepLinkHandler() {
        return new DeepLinkHandler(component.appConfiguration(), component.myLibraryCatalog(),
                component.stringResolver(), new BillingManager());
    }
}

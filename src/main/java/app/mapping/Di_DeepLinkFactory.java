/*
 * Supplies a new DeepLinkHandler on every get call, built from what four providers yield. Three
 * providers come from the constructor, and the billing one is always the ObjectFactory singleton.
 */
package app.mapping;

import app.startup.AppConfiguration;
import startup.BillingManager;
import startup.ObjectFactory;
import app.library3.MyLibraryCatalog;

import app.core.StringResolver;

import com.evsanor.pressreader.android.deeplinking.DeepLinkHandler;

import ct.d_2;

import javax.inject.Provider;

public final class Di_DeepLinkFactory implements d_2 {
    public final Provider<AppConfiguration> accountProvider;
    public final Provider<MyLibraryCatalog> storeProvider;
    public final Provider<StringResolver> sessionProvider;
    public final Provider<BillingManager> billingProvider;

    public Di_DeepLinkFactory(d_2 accountProvider, d_2 guideProvider, d_2 sectionsProvider) {
        ObjectFactory factory = ObjectFactory.SingletonHolder.instance;
        this.accountProvider = accountProvider;

        this.storeProvider = guideProvider;

        this.sessionProvider = sectionsProvider;
        this.billingProvider = factory;
    }

    @Override
    public final Object get() {
        // Each call queries all four providers again, so the handler gets their values at that
        // moment rather than values captured at construction.
        return new DeepLinkHandler(accountProvider.get(),
                storeProvider.get(),
                sessionProvider.get(),
                billingProvider.get());
    }
}

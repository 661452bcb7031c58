/*
 * Supplies ReachabilityPresenter instances, building a new one on each get() from four injected
 * sources. No presenter is cached here, so two calls give two presenters.
 */
package app.reachability;

import app.core.ServiceReachabilityMonitor;
import app.di.Lazy;
import app.di.Provider;
import app.mirovik.HotspotManager;
import app.startup.AppConfiguration;

public final class ArticleListFactory implements Provider<ReachabilityPresenter> {

    public final Lazy<ServiceReachabilityMonitor> listProvider;

    public final Lazy<HotspotManager> ratingProvider;

    public final Lazy<AppConfiguration> accountProvider;

    public final Lazy<AutoTranslationController> articleProvider;

    public ArticleListFactory(Provider<ServiceReachabilityMonitor> listProvider, Provider<HotspotManager> ratingProvider, Provider<AppConfiguration> accountProvider, Provider<AutoTranslationController> articleProvider) {
        this.listProvider = listProvider;
        this.ratingProvider = ratingProvider;
        this.accountProvider = accountProvider;
        this.articleProvider = articleProvider;
    }

    @Override // app.di.Provider
    public final ReachabilityPresenter get() {
        // Arguments follow the presenter constructor's order: reachability monitor, hotspot
        // manager, AppConfiguration, then AutoTranslationController. Every source's get() runs on
        // each call.
        return new ReachabilityPresenter(this.listProvider.get(), this.ratingProvider.get(), this.accountProvider.get(), this.articleProvider.get());
    }
}

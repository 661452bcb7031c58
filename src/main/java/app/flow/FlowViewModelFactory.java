/*
 * Builds a new FlowViewModel on each get() from a PagePicker provider and an AppConfiguration
 * provider. The constructor takes these as AppComponentImpl's ApEventsProvider and
 * SubscriptionProvider, in that order.
 */
package app.flow;

import app.article.ui.PagePicker;

import app.di2.AppComponentImpl;

import app.startup.AppConfiguration;

import ct.d_2;

import javax.inject.Provider;

public final class FlowViewModelFactory implements d_2 {
    public final Provider<PagePicker> sessionManager;
    public final Provider<AppConfiguration> settingsStore;

    public FlowViewModelFactory(AppComponentImpl.ApEventsProvider apEventsProvider, AppComponentImpl.SubscriptionProvider subscriptionProvider) {
        this.sessionManager = apEventsProvider;
        this.settingsStore = subscriptionProvider;
    }

    @Override
    public final Object get() {
        return new FlowViewModel(this.sessionManager.get(), this.settingsStore.get());
    }
}

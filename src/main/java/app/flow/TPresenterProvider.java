package app.flow;

import app.di2.AppComponentImpl;
import ct.d_2;

/**
 * Makes the article flow view model, each time from fresh values of both providers; the first
 * commit's {@link FlowViewModelFactory} does the work.
 */
public final class TPresenterProvider implements d_2<FlowViewModel> {
    public final FlowViewModelFactory factory;

    public TPresenterProvider(AppComponentImpl.ApEventsProvider apEventsProvider, AppComponentImpl.SubscriptionProvider subscriptionProvider) {
        this.factory = new FlowViewModelFactory(apEventsProvider, subscriptionProvider);
    }

    @Override
    public final FlowViewModel get() {
        return (FlowViewModel) factory.get();
    }
}

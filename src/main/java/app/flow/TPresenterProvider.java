package app.flow;

import app.article.ui.PagePicker;
import app.di2.AppComponentImpl;
import app.startup.AppConfiguration;
import ct.d_2;
import iu.a_2;

/**
 * Makes the article flow view model, each time from fresh values of both providers.
 */
public final class TPresenterProvider implements d_2<FlowViewModel> {
    public final a_2<PagePicker> pagePicker;
    public final a_2<AppConfiguration> configuration;

    public TPresenterProvider(AppComponentImpl.ApEventsProvider apEventsProvider, AppComponentImpl.SubscriptionProvider subscriptionProvider) {
        this.pagePicker = apEventsProvider;
        this.configuration = subscriptionProvider;
    }

    @Override
    public final FlowViewModel get() {
        return new FlowViewModel(pagePicker.get(), configuration.get());
    }
}

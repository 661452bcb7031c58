package app.feed;

import app.inject.Provider;
import app.startup.UserSettings;
import com.evsanor.pressreader.android.deeplinking.DeepLinkHandler;

/**
 * Makes the feed view model, each time from fresh values of both providers.
 */
public final class FeedViewModelFactory implements Provider<FeedViewModel> {
    public final javax.inject.Provider<?> deepLinkHandlerProvider;
    public final javax.inject.Provider<?> userSettingsProvider;

    public FeedViewModelFactory(javax.inject.Provider<?> deepLinkHandlerProvider, javax.inject.Provider<?> userSettingsProvider) {
        this.deepLinkHandlerProvider = deepLinkHandlerProvider;
        this.userSettingsProvider = userSettingsProvider;
    }

    @Override
    public FeedViewModel get() {
        return new FeedViewModel((DeepLinkHandler) deepLinkHandlerProvider.get(), (UserSettings) userSettingsProvider.get());
    }
}

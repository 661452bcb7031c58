/*
 * Clears lastToken and the saved "last_home_feed_token" preference, then calls loadFeed again.
 * With the saved token removed, that call no longer takes the saved-token path: online it goes to
 * loadNetworkFeed, and offline to related stories.
 */
package app.feed;

import app.di4.MainApp;
import functional.Function;

public final class TokenResetFallback implements Function {
    public final HomeFeedSource feedSource;
    public final int direction;
    public final String afterToken;
    public final boolean force;

    public TokenResetFallback(HomeFeedSource feedSource, int direction, String afterToken, boolean force) {
        this.feedSource = feedSource;
        this.direction = direction;
        this.afterToken = afterToken;
        this.force = force;
    }

    @Override
    public final Object apply(Object throwable) {
        this.feedSource.lastToken = null;
        MainApp.getInstance().getUserSettings().prefs.edit().putString("last_home_feed_token", null).apply();
        return this.feedSource.loadFeed(this.afterToken, this.direction, this.force);
    }
}

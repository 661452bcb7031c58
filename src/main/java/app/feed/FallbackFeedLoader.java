package app.feed;

import app.di4.MainApp;
import com.google.gson.JsonElement;
import functional.Function;

/**
 * Follows the home feed's check of the token saved from the last run (an empty page asked for
 * against it). When the server still answered for it, the feed resumes from that token; when it
 * failed, the saved token is dropped and the feed loads from the token asked for.
 */
public final class FallbackFeedLoader implements Function {
    public final HomeFeedSource feedSource;
    public final int direction;
    public final boolean force;
    public final String savedToken;
    public final String afterToken;

    public FallbackFeedLoader(HomeFeedSource feedSource, int direction, boolean force, String savedToken, String afterToken) {
        this.feedSource = feedSource;
        this.direction = direction;
        this.force = force;
        this.savedToken = savedToken;
        this.afterToken = afterToken;
    }

    @Override
    public final Object apply(Object response) {
        JsonElement element = (JsonElement) response;
        if (element != null && element.isJsonObject() && element.getAsJsonObject().has("meta")) {
            return this.feedSource.loadNetworkFeed(this.savedToken, this.direction, this.force);
        }
        MainApp.getInstance().getUserSettings().prefs.edit().remove("last_home_feed_token").apply();
        return this.feedSource.loadNetworkFeed(this.afterToken, this.direction, this.force);
    }
}

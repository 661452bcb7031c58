package app.feed;

import app.items.ItemParser;
import com.google.gson.JsonArray;
import functional.Function;
import items.LoadState;

/**
 * Last step of a home-feed page: turns the page's JSON items (their article data filled in) into
 * the feed's rows. Entries that can't be parsed are left out.
 */
public final class PublicationsHubViewModel implements Function {
    public final HomeFeedSource feedSource;
    public final int direction;
    public final LoadState state;

    public PublicationsHubViewModel(HomeFeedSource feedSource, int direction, LoadState state) {
        this.feedSource = feedSource;
        this.direction = direction;
        this.state = state;
    }

    @Override
    public final Object apply(Object items) {
        return new ResultMapper(0, ItemParser.INSTANCE).apply((JsonArray) items);
    }
}

/*
 * Marks the home feed as having fetched related stories, which makes isEndReached true while
 * offline. It returns the response's "items" array for the next mapping step.
 */
package app.feed;

import com.google.gson.JsonElement;
import java.util.concurrent.Callable;

public final class RelatedItemsCallable implements Callable {
    public final HomeFeedSource feedSource;
    public final JsonElement response;

    public RelatedItemsCallable(HomeFeedSource feedSource, JsonElement response) {
        this.feedSource = feedSource;
        this.response = response;
    }

    @Override
    public final Object call() {
        this.feedSource.relatedFetched = true;
        return this.response.getAsJsonObject().get("items").getAsJsonArray();
    }
}

/*
 * Maps an offline related-stories response into items. RelatedItemsCallable extracts "items" and
 * sets relatedFetched, PublicationsHubViewModel maps them for the given direction, and then
 * ArticleJsonMapper(1, ...) is applied with the "relatedStories" array.
 */
package app.feed;

import app.mapping.ArticleJsonMapper;
import com.google.gson.JsonElement;
import functional.Function;
import items.LoadState;
import single.MappedSingle;
import single.OperationRequest;

public final class RelatedStoriesMapper implements Function {
    public final HomeFeedSource feedSource;
    public final int direction;

    public RelatedStoriesMapper(HomeFeedSource feedSource, int direction) {
        this.feedSource = feedSource;
        this.direction = direction;
    }

    @Override
    public final Object apply(Object jsonResponse) {
        JsonElement response = (JsonElement) jsonResponse;
        // The "relatedStories" array is read when apply runs, before the Single is subscribed, so
        // a response without it fails here.
        return new MappedSingle<>(new MappedSingle<>(new OperationRequest<>(new RelatedItemsCallable(this.feedSource, response)), new PublicationsHubViewModel(this.feedSource, this.direction, new LoadState())), new ArticleJsonMapper(1, response.getAsJsonObject().get("relatedStories").getAsJsonArray())).toObservable();
    }
}

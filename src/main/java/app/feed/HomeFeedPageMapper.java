/*
 * Maps one home feed JSON page for a direction (1 from loadItems, -1 from loadNewer). It updates
 * the paging tokens, then either caches the items or first refetches the ones that arrived without
 * data, and finally maps them through PublicationsHubViewModel. An empty page ends paging for
 * direction 1 and yields a placeholder list instead.
 */
package app.feed;

import app.di4.MainApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import functional.Function;
import items.FeedArticleModel;
import items.LoadState;
import items.LoadingItem;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import reactive.Observable;
import reactive.Single;
import schedulers.Schedulers;
import single.MappedSingle;
import single.OperationRequest;

public final class HomeFeedPageMapper implements Function {
    public final HomeFeedSource feedSource;
    public final int direction;

    public HomeFeedPageMapper(HomeFeedSource feedSource, int direction) {
        this.feedSource = feedSource;
        this.direction = direction;
    }

    @Override
    public final Object apply(Object jsonResponse) {
        // editionCode is cleared on every page, so later requests from HomeFeedSource pass a null
        // edition code.
        this.feedSource.editionCode = null;
        JsonObject data = ((JsonElement) jsonResponse).getAsJsonObject();
        JsonObject meta = data.getAsJsonObject("meta");
        // firstToken is taken when none is held or when loading with -1, and lastToken below is
        // taken when none is held or when loading with 1. After the first page, each direction
        // therefore moves only its own end. A missing or JSON null token leaves the held one
        // unchanged.
        if ((this.feedSource.firstToken == null || -1 == this.direction) && meta.has("firstToken") && !meta.get("firstToken").isJsonNull()) {
            this.feedSource.firstToken = meta.get("firstToken").getAsString();
        }
        if ((this.feedSource.lastToken == null || 1 == this.direction) && meta.has("lastToken") && !meta.get("lastToken").isJsonNull()) {
            this.feedSource.lastToken = meta.get("lastToken").getAsString();
            // The token is also saved in preferences, where loadFeed reads it back when the feed
            // holds no items.
            MainApp.getInstance().getUserSettings().prefs.edit().putString("last_home_feed_token", this.feedSource.lastToken).apply();
        }
        JsonArray items = data.getAsJsonArray("items");
        if (items.size() > 0) {
            Iterator<JsonElement> it = items.iterator();
            HashSet<String> badItemsIDs = new HashSet<>();
            while (it.hasNext()) {
                JsonObject itemObject = it.next().getAsJsonObject();
                String itemId = itemObject.get("id").getAsString();
                // Example: three items where one has type 1 and "data": null give a set of one id,
                // so the fetch path below is taken.
                if (1 == itemObject.get("type").getAsInt() && (itemObject.get("data") == null || itemObject.get("data").isJsonNull())) {
                    badItemsIDs.add(itemId);
                }
            }
            Single response;
            if (badItemsIDs.size() == 0) {
                // With no such items the page goes straight to the home feed cache. Otherwise
                // fetchItems loads the missing ids on IO, and FetchedItemsMerger combines them
                // with the page.
                response = new OperationRequest<>(new CacheWriteTask(this.feedSource, items, this.direction));
            } else {
                response = new MappedSingle<>(this.feedSource.fetchItems(badItemsIDs, this.feedSource.extraParams()).subscribeOn(Schedulers.IO), new FetchedItemsMerger(this.feedSource, items, this.direction));
            }
            return new MappedSingle<>(response, new PublicationsHubViewModel(this.feedSource, this.direction, new LoadState())).toObservable();
        }
        // An empty page with direction -1 does not set exhausted, so newer loads can still be
        // tried.
        if (1 == this.direction) {
            this.feedSource.exhausted = true;
        }
        ArrayList loading = new ArrayList<>();
        HomeFeedSection section = this.feedSource.latestSection;
        if (section != null) {
            int viewType = section.type;
            // For a latest section of type 7, 6, 4 or 0, a FeedArticleModel for that section is
            // placed before the LoadingItem.
            if (viewType == 7 || viewType == 6 || viewType == 4 || viewType == 0) {
                loading.add(new FeedArticleModel(section));
            }
        }
        loading.add(new LoadingItem());
        return Observable.just(loading);
    }
}

/*
 * Pages the home feed in both directions using firstToken and lastToken, and keeps a JSON cache
 * file of what it loaded. Online, loadFeed either restores from the token saved in preferences
 * when no items are held yet, or requests a page of 20 through loadNetworkFeed. Offline, it falls
 * back to related stories. HomeFeedPageMapper, HomeFeedErrorHandler and RelatedItemsCallable set
 * the tokens, exhausted and relatedFetched, which isEndReached and later loads read.
 */
package app.feed;

import app.catalog.loaders.HomefeedApi;
import app.article.ui.PagePicker;
import app.core.NetworkUtils;
import app.di4.ComponentHolder;
import app.di4.MainApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import logging.Logger;
import mixed.ChainedObservable;
import observable.ErrorHandledObservable;
import reactive.Observable;
import reactive.Single;
import schedulers.Schedulers;
import services.ServiceProvider;
import single.FallbackSingle;
import single.OperationRequest;
import streams.StreamUtils;

public final class HomeFeedSource extends PagedFeedSource {
    public String editionCode;
    public String firstToken;
    public String lastToken;
    public HomeFeedSection specialArticleSection;
    public HomeFeedSection pinnedSection;
    public HomeFeedSection latestSection;
    public boolean exhausted;
    public boolean relatedFetched;
    public PagePicker imageResolver;

    public HomeFeedSource(String editionCode) {
        super(ServiceProvider.getCurrent());
        this.editionCode = editionCode;
        ComponentHolder.component.inject(this);
    }

    @Override
    public final Observable<List<Item>> loadItems() {
        // Older items page on from lastToken with direction 1, while loadNewer pages from
        // firstToken with direction -1.
        return loadFeed(this.lastToken, 1, false);
    }

    @Override
    public final Observable<List<Item>> loadNewer() {
        return loadFeed(this.firstToken, -1, false);
    }

    @Override
    public final void reset() {
        // Tokens, sections and exhausted are cleared, but relatedFetched, editionCode and the
        // token saved in preferences stay as they are.
        this.exhausted = false;
        this.firstToken = null;
        this.lastToken = null;
        this.pinnedSection = null;
        this.latestSection = null;
        this.specialArticleSection = null;
    }

    @Override
    public final boolean isEndReached() {
        // Offline, the end is reached once related stories have been fetched. Otherwise only
        // exhausted, set by an empty or failed page with direction 1, ends paging.
        if (!NetworkUtils.isConnected() && this.relatedFetched) {
            return true;
        }
        if (this.exhausted) {
            return true;
        }
        return false;
    }

    @Override
    public final String getFeedKey() {
        return "topnews";
    }

    @Override
    public final Observable<List<Item>> resolveItems(List<Item> items) {
        // DialogCancelListener receives the original items after BaseFeed resolution.
        return Observable.wrapSource(super.resolveItems(items).flatMap(new DialogCancelListener(this, items)));
    }

    @Override
    public final HashMap<String, String> extraParams() {
        HomeFeedParams result = new HomeFeedParams();
        result.put("comment", "LatestByAll");
        return result;
    }

    @Override
    public final void notifyProgress(JsonArray items, int lastDirection, int cacheKey) {
        // A failed cache write is only logged, so the page still flows on when the file cannot be
        // written.
        try {
            cacheResponse(items, lastDirection, cacheKey);
        } catch (IOException e) {
            Logger.log(e);
        }
    }

    public final ErrorHandledObservable loadNetworkFeed(String afterToken, int direction, boolean force) {
        // The request runs on the IO scheduler and its result is observed on a new thread before
        // HomeFeedPageMapper maps it. Errors become a LoadingItem list through
        // HomeFeedErrorHandler.
        Single<JsonElement> response = Single.wrapSource(HomefeedApi.getHomefeedItems(direction, 20, afterToken, this.editionCode, force).observeOn(Schedulers.NEW_THREAD).subscribeOn(Schedulers.IO));
        return new ErrorHandledObservable(new ChainedObservable(response, new HomeFeedPageMapper(this, direction)), new HomeFeedErrorHandler(this, direction));
    }

    public final Observable loadFeed(String afterToken, int direction, boolean force) {
        if (!NetworkUtils.isConnected()) {
            // Offline, a Hotspot operation runs on IO and RelatedStoriesMapper maps its result; no
            // network request is made.
            return new ChainedObservable<>(new OperationRequest<>(new Hotspot()).subscribeOn(Schedulers.IO), new RelatedStoriesMapper(this, direction));
        }
        if (this.items.isEmpty()) {
            // Only a feed with no items yet uses the saved token. It asks for a count of 0 after
            // that token, and FallbackFeedLoader gets the original afterToken for the next step.
            String hsCache = MainApp.getInstance().getUserSettings().prefs.getString("last_home_feed_token", null);
            if (hsCache != null) {
                Single<JsonElement> response = Single.wrapSource(HomefeedApi.getHomefeedItems(direction, 0, hsCache, this.editionCode, force).observeOn(Schedulers.NEW_THREAD).subscribeOn(Schedulers.IO));
                return new ChainedObservable(new FallbackSingle(response, new ActionWindow(), null), new FallbackFeedLoader(this, direction, force, hsCache, afterToken));
            }
        }
        return loadNetworkFeed(afterToken, direction, force);
    }

    public static void cacheResponse(JsonArray items, int lastDirection, int lastCacheKey) throws IOException {
        String cacheFileName;
        FileInputStream fis;
        FileOutputStream fos;
        // Cache key 0 selects "homefeed_cache", and any other key selects "related_stories_cache".
        if (lastCacheKey == 0) {
            cacheFileName = "homefeed_cache";
        } else {
            cacheFileName = "related_stories_cache";
        }
        try {
            fis = MainApp.getInstance().appContext.openFileInput(cacheFileName);
        } catch (Exception e) {
            Logger.log(e);
            fis = null;
        }
        JsonArray result = new JsonArray();
        if (fis != null) {
            JsonArray cachedItems = new JsonParser().parse(StreamUtils.readAll(fis).toString()).getAsJsonArray();
            // Direction 1 puts new items after the cached ones, and any other direction puts them
            // before. Cached [a, b] with new [c] gives [a, b, c] for 1 and [c, a, b] for -1.
            if (1 == lastDirection) {
                cachedItems.addAll(items);
            } else {
                result = new JsonArray();
                result.addAll(items);
            }
            result.addAll(cachedItems);
        } else {
            result.addAll(items);
        }
        // Mode 0 replaces the file's contents rather than appending, so the merged array written
        // here is the whole cache.
        fos = MainApp.getInstance().appContext.openFileOutput(cacheFileName, 0);
        try {
            fos.write(result.toString().getBytes());
        } finally {
            fos.close();
        }
    }
}

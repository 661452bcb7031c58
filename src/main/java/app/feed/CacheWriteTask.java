/*
 * Writes a fetched page of home feed items to the cache through HomeFeedSource.notifyProgress with
 * cache key 0, which selects the "homefeed_cache" file. It then returns the same JsonArray, so the
 * next mapping step gets it unchanged.
 */
package app.feed;

import com.google.gson.JsonArray;
import java.util.concurrent.Callable;

public final class CacheWriteTask implements Callable {
    public final HomeFeedSource feedSource;
    public final JsonArray items;
    public final int direction;

    public CacheWriteTask(HomeFeedSource feedSource, JsonArray items, int direction) {
        this.feedSource = feedSource;
        this.items = items;
        this.direction = direction;
    }

    @Override
    public final Object call() {
        this.feedSource.notifyProgress(this.items, this.direction, 0);
        return this.items;
    }
}

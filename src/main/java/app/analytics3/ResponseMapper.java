/*
 * Maps an incoming value to a new stream in one of two ways chosen by kind, and casts owner to
 * match. Kind 0 turns a Boolean into a NewspaperSubscriptionManager call that adds or removes the
 * view's catalog issue for the issue's service. Every other kind turns a CategoryFeed's JSON page
 * into parsed items, and marks the feed as ended when the page is null, empty or malformed.
 */
package app.analytics3;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.NewspaperView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.feed.CategoryFeed;
import fo.Item;
import items.LoadingItem;
import app.catalog.loaders.NewspaperSubscriptionManager;

public final class ResponseMapper implements mt.i_2 {
    public final int kind;
    public final Object owner;

    public ResponseMapper(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object apply(Object o) {
        switch (kind) {
            case 0: {
                NewspaperView view = (NewspaperView) owner;
                Boolean subscribe = (Boolean) o;
                return new NewspaperSubscriptionManager()
                        .addOrRemoveNewspaper(
                                view.serviceManager.getService(view.issue.getServiceName()),
                                view.catalogIssue,
                                subscribe).i(fu.a_2.c);
            }
            default: {
                CategoryFeed feed = (CategoryFeed) owner;
                JsonElement element = (JsonElement) o;
                // A JSON null ends the feed and yields an empty list.
                if (element.isJsonNull()) {
                    feed.endReached = true;
                    return jt.s_2.i(new ArrayList<Item>());
                }

                JsonObject json = element.getAsJsonObject();

                if (json.has("items") && json.get("items").isJsonArray()) {
                    JsonArray array = json.get("items").getAsJsonArray();
                    // An empty items array ends the feed. A LoadingItem is returned only when the
                    // feed's last item is not already one, so two are never added in a row.
                    // feed.items must be non-empty here, because its last element is read.
                    if (array.size() == 0) {
                        feed.endReached = true;
                        List<Item> items = new ArrayList<>();
                        if (!(feed.items.get(feed.items.size() - 1) instanceof LoadingItem)) {
                            items.add(new LoadingItem());
                        }
                        return jt.s_2.i(items);
                    } else {
                        // loadedCount grows by the page size, so a page of 20 after 40 items makes
                        // it 60. Parsing then uses the feed's next key.
                        feed.loadedCount += array.size();
                        return feed.parseItems(array, feed.getNextKey());
                    }
                } else {
                    // A missing or non-array items field ends the feed and yields an IOException
                    // error.
                    feed.endReached = true;
                    return jt.s_2.h(new IOException("Something went wrong"));
                }
            }
        }
    }
}

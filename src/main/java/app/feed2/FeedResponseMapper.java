/*
 * Maps a value according to the type tag. Tag 0 treats the receiver as a Function1 and casts its
 * result to List. Any other tag treats the receiver as a ProfileFeedProvider and turns a JSON feed
 * page into an s_2 of items, updating the provider's paging state on the way.
 */
package app.feed2;

import app.feed.ProfileFeedProvider;

import app.feeditems.LoadingItem;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jt.s_2;

import functional.i_2;

import kotlin.jvm.functions.Function1;

public final class FeedResponseMapper implements i_2 {
    public final int type;
    public final Object receiver;

    public FeedResponseMapper(int type, Object receiver) {
        this.type = type;
        this.receiver = receiver;
    }

    @Override
    public final Object apply(Object obj) {
        int type = this.type;
        Object receiver = this.receiver;
        switch (type) {
            case 0:
                return (List) androidx.core.app.d_2.a((Function1) receiver, "$tmp0", obj, "p0", obj);
            default:
                ProfileFeedProvider profileFeedProvider = (ProfileFeedProvider) receiver;
                JsonElement jsonElement = (JsonElement) obj;
                profileFeedProvider.getClass();
                // The input must be a JSON object, since Gson's getAsJsonObject throws otherwise.
                JsonObject asJsonObject = jsonElement.getAsJsonObject();
                // A missing or non-array FeedItems field yields a failed s_2 carrying an
                // IOException instead of a throw.
                if (!asJsonObject.has("FeedItems")) {
                    return s_2.h(new IOException("Something went wrong"));
                }
                JsonElement feedItems = asJsonObject.get("FeedItems");
                if (!feedItems.isJsonArray()) {
                    return s_2.h(new IOException("Something went wrong"));
                }
                JsonArray asJsonArray = feedItems.getAsJsonArray();
                // An empty page marks the end of the feed and emits a list holding one
                // LoadingItem.
                if (asJsonArray.size() == 0) {
                    profileFeedProvider.endReached = true;
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(new LoadingItem());
                    return s_2.i(arrayList);
                }
                // The token is saved only for non-empty pages, so an empty page keeps the previous
                // one.
                profileFeedProvider.token = asJsonObject.get("Token").getAsString();
                return profileFeedProvider.parseItems(asJsonArray, new app.feed.ProfileParams(profileFeedProvider));
        }
    }
}

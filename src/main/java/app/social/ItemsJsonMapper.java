/*
 * Maps a value through one of four routines chosen by kind. Kinds 0 to 2 pass the value, with
 * target as a Function1, to d_2.a and cast what it returns. Any other kind treats target as an
 * ItemsFeed and turns a JSON page response into a Single of items. Along the way it updates the
 * feed's exhausted flag and itemCount.
 */
package app.social;

import app.feed.ItemsFeed;
import app.feed.ItemsPageMapper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import fo.LoadingItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.SingleSource;
import jt.Single;

import functional.Function;

import wt.MappedSingle;
import kotlin.jvm.functions.Function1;

public final class ItemsJsonMapper implements Function {
    /**
     * kind and target are paired at construction. If target's type does not fit the branch kind
     * selects, the cast there throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ItemsJsonMapper(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(final Object value) {
        switch (kind) {
            case 0:
                return (SingleSource) androidx.core.app.d_2.a((Function1) target, "$tmp0", value, "p0", value);
            case 1:
                return (SingleSource) androidx.core.app.d_2.a((Function1) target, "$tmp0", value, "p0", value);
            case 2:
                return (List) androidx.core.app.d_2.a((Function1) target, "$tmp0", value, "p0", value);
            default:
                {
                    final ItemsFeed feed = (ItemsFeed) target;
                    final JsonObject jsonObj = ((JsonElement) value).getAsJsonObject();
                    if (jsonObj.has("Items")) {
                        final JsonElement itemsElement = jsonObj.get("Items");
                        if (itemsElement.isJsonArray()) {
                            final JsonArray itemsArray = itemsElement.getAsJsonArray();
                            // An empty Items array marks the feed exhausted and yields a
                            // one-element list that holds only a LoadingItem.
                            if (itemsArray.size() == 0) {
                                feed.exhausted = true;
                                final ArrayList<Object> items = new ArrayList<>();
                                items.add(new LoadingItem());
                                return Single.just(items);
                            } else {
                                // isEmpty is read before itemCount grows, so ItemsPageMapper
                                // learns whether no items had been counted yet. For example, a
                                // first page of 10 items gives isEmpty true and moves itemCount
                                // from 0 to 11.
                                final boolean isEmpty = feed.itemCount == 0;
                                feed.itemCount += (itemsArray.size() + 1);
                                return new MappedSingle<>(feed.parseItems(itemsArray, feed.currentPage()), new ItemsPageMapper(feed, isEmpty));
                            }
                        }
                    }
                    // A missing Items key, or an Items value that is not an array, yields an error
                    // Single holding an IOException instead of throwing.
                    return Single.error(new IOException(String.valueOf("Something went wrong")));
                }
        }
    }
}

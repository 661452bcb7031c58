/*
 * Maps values inside a reactive chain, with kind choosing the behaviour. Kind 0 passes the value
 * and the Function1 held in source to androidx.core.app.d_2.a and returns the result cast to
 * SingleSource. Any other kind treats source as a JsonArray of article objects and value as the
 * feed item list. It parses the array into an id-keyed map and copies matching articles into each
 * ArticleItem. When the array is non-empty, it also replaces each ArticleItem state. It returns
 * the same list it was given, changed in place.
 */
package app.mapping;

import app.article.Article;
import app.article.HomeFeedItem;
import app.article2.ArticleParser;
import app.feed.ArticleItem;
import app.feed.Item;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.SingleSource;

import functional.i_2;

import kotlin.jvm.functions.Function1;

import xz.a_2;

public final class ArticleJsonMapper implements i_2 {
    /**
     * Held as Object because its type depends on kind: a Function1 for kind 0 and a JsonArray for
     * any other kind.
     */
    public final Object source;
    public final int kind;

    public ArticleJsonMapper(int kind, Object source) {
        this.kind = kind;

        this.source = source;
    }

    @Override
    public final Object apply(Object value) {
        switch (kind) {
            default: {
                // Attaches the parsed articles to the feed items that reference them by id.
                JsonArray jsonArray = (JsonArray) source;
                List<Item> list = (List<Item>) value;
                // An empty array returns the list untouched, so item states are not replaced
                // either.
                if (jsonArray.size() > 0) {
                    // Keyed by each object's Id. A repeated Id keeps the last parsed article, and
                    // an element that fails to parse is left out while the loop goes on.
                    Map<String, Article> articleMap = new HashMap<>(jsonArray.size());
                    for (JsonElement o : jsonArray) {
                        try {
                            articleMap.put(o.getAsJsonObject().get("Id").getAsString(), ArticleParser.parseArticle(o.getAsJsonObject()));
                        } catch (Exception e) {
                            a_2.a(e);
                        }
                    }

                    for (final Item homeItem : list) {
                        if (homeItem instanceof ArticleItem) {
                            ArticleItem articleItem = (ArticleItem) homeItem;
                            if (articleItem.article.tags != null) {
                                for (Object media : articleItem.article.mediaItems) {
                                    // Every media item is cast to HomeFeedItem, so any other
                                    // element type throws ClassCastException.
                                    HomeFeedItem item = (HomeFeedItem) media;
                                    // containsKey can be true while get returns null if
                                    // parseArticle returned null, hence the second check. One
                                    // Article instance may be added to several items, and its
                                    // section then ends up as the last one set.
                                    if (articleMap.containsKey(item.itemId)) {
                                        Article article = articleMap.get(item.itemId);
                                        if (article != null) {
                                            article.setSection(item.section);
                                            articleItem.article.tags.add(article);
                                        }
                                    }
                                }
                            }
                            articleItem.state = new ArticleItem.ArticleState(
                                    false,
                                    false,
                                    false,
                                    false,
                                    true,
                                    true,
                                    true);
                        }
                    }
                }
                return value;
            }
            case 0: {
                return (SingleSource) androidx.core.app.d_2.a((Function1) source, "$tmp0", value, "p0", value);
            }
        }
    }
}

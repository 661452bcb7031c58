/*
 * Attaches related articles from a JSON response to the article items of a list. It parses the
 * "Articles" array into a map keyed by "Id" and hands the raw array on for caching with key 1.
 * Then, for each ArticleItem, it adds the parsed articles that its mediaItems refer to into its
 * tags. The list is changed in place and returned.
 */
package app.feed;

import app.article.Article;
import app.article.HomeFeedItem;
import app.article2.ArticleParser;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import functional.Function;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import logging.Logger;

public final class RelatedArticlesMapper implements Function {
    public final FeedBase feedBase;
    public final List items;

    public RelatedArticlesMapper(FeedBase feedBase, List items) {
        this.feedBase = feedBase;
        this.items = items;
    }

    @Override
    public final Object apply(Object jsonResponse) {
        JsonElement data = ((JsonElement) jsonResponse).getAsJsonObject().get("Articles");
        // A missing or non-array "Articles" leaves the items untouched.
        if (data != null && data.isJsonArray()) {
            JsonArray array = data.getAsJsonArray();
            // HomeFeedSource.notifyProgress sends key 1 to the related-stories cache, and even an
            // empty array is passed on.
            this.feedBase.notifyProgress(array, 1, 1);
            if (array.size() > 0) {
                HashMap<String, Article> articles = new HashMap<>(array.size());
                for (JsonElement element : array) {
                    try {
                        // An element that fails to parse is logged and skipped, and a repeated
                        // "Id" keeps the last parsed article.
                        articles.put(element.getAsJsonObject().get("Id").getAsString(), ArticleParser.parseArticle(element.getAsJsonObject()));
                    } catch (Exception e) {
                        Logger.log(e);
                    }
                }
                for (Item item : (List<Item>) this.items) {
                    if (item instanceof ArticleItem) {
                        ArticleItem articleItem = (ArticleItem) item;
                        // Only articles whose tags list exists receive related articles, and
                        // mediaItems entries whose itemId has no parsed article are ignored.
                        if (articleItem.article.tags != null) {
                            Iterator<HomeFeedItem> it2 = articleItem.article.mediaItems.iterator();
                            while (it2.hasNext()) {
                                HomeFeedItem homeFeedItem = it2.next();
                                if (articles.containsKey(homeFeedItem.itemId)) {
                                    Article article = articles.get(homeFeedItem.itemId);
                                    if (article != null) {
                                        // Each added article takes the section of the mediaItems
                                        // entry that referred to it.
                                        article.setSection(homeFeedItem.section);
                                        articleItem.article.tags.add(article);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return this.items;
    }
}

/*
 * Maps a value according to kind. Kind 0 returns, as a HashMap, the result of a helper call with
 * the wrapped Kotlin function and the input. Other kinds turn a JSON page of articles for a
 * MonitorArticlesFeed into parsed items, updating the feed's token and end flag.
 */
package app.articles;

import app.feed.MonitorArticlesFeed;
import app.items.LoadingItem;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import jt.s_2;

import kotlin.jvm.functions.Function1;

public final class ArticlesFunction implements mt.i_2 {

  public final int kind;
  public final Object source;

  public ArticlesFunction(int kind, Object source) {
    this.kind = kind;
    this.source = source;
  }

  @Override
  public final Object apply(Object it) {
    switch (this.kind) {
      case 0:
          return (HashMap) androidx.core.app.d_2.a((Function1) this.source, "$tmp0", it, "p0", it);
      default:
          MonitorArticlesFeed feed = (MonitorArticlesFeed) this.source;
          JsonObject response = ((JsonElement) it).getAsJsonObject();
          if (response.has("Articles")) {
              JsonElement articlesElement = response.get("Articles");
              if (articlesElement.isJsonArray()) {
                  JsonArray articles = articlesElement.getAsJsonArray();
                  // An empty Articles array sets endReached, and the result is built from a list
                  // holding only a LoadingItem.
                  if (articles.size() == 0) {
                      feed.endReached = true;
                      ArrayList result = new ArrayList<>();
                      result.add(new LoadingItem());
                      return s_2.i(result);
                  }
                  // The response's Token is stored on the feed before parsing, so a string Token
                  // must be present here.
                  feed.token = response.get("Token").getAsString();
                  return feed.parseArticles(articles, feed.hasMore());
              }
          }

          // Reached when Articles is missing or is not an array.
          return s_2.h(new IOException("Something went wrong"));
    }
  }
}

package app.catalog.loaders;

import app.article2.ArticleParser;
import com.google.gson.JsonElement;

/**
 * Parses only the first entry of the Articles array; an empty array makes get(0) throw
 * IndexOutOfBoundsException.
 */
public final class FirstArticleMapper implements mt.i_2 {
    @Override
    public final Object apply(Object obj) {
        return ArticleParser.parseArticle(((JsonElement) obj).getAsJsonObject().getAsJsonArray("Articles").get(0).getAsJsonObject());
    }
}

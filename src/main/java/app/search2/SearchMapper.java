/*
 * Function whose type selects one of three mappings, with target holding either the function or
 * the service that mapping needs. Types 0 and 1 run target as a Function1 and cast its result to
 * SearchResults or to PublicationsSearchResult. Any other type parses the input JSON into a new
 * ArticleData, using target as the Service.
 */
package app.search2;

import app.article.ArticleData;
import app.article.SearchResults;
import kotlin.jvm.functions.Function1;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import functional.Function;

public final class SearchMapper implements Function {

    public final int type;

    public final Object target;

    public SearchMapper(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.type) {
            case 0:
                return (SearchResults) ((Function1) this.target).invoke(obj);
            case 1:
                return (PublicationsSearchResult) ((Function1) this.target).invoke(obj);
            default:
                // The input must be a JSON object, because Gson's getAsJsonObject throws
                // IllegalStateException for any other element.
                JsonElement jsonElement = (JsonElement) obj;
                Service service = (Service) this.target;
                ArticleData articleData = new ArticleData();
                articleData.parse(service, jsonElement.getAsJsonObject());
                return articleData;
        }
    }
}

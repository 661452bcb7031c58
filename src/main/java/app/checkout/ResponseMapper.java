/*
 * Acts as a function whose behaviour is chosen by kind. Kind 0 forwards the input to a Kotlin
 * function and casts the result to an article list. Any other kind turns a JSON search response
 * into an observable of feed items for a SearchArticlesProvider. In that second mode it updates
 * the provider's page counter and finished flag, so the provider's state advances with every
 * response it maps.
 */
package app.checkout;

import app.feed.SearchArticlesProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import functional.Function;

import items.EmptyItem;
import items.LoadingItem;

import java.io.IOException;
import java.util.ArrayList;
import kotlin.jvm.functions.Function1;

public final class ResponseMapper implements Function {
    public final int kind;
    public final Object source;

    public ResponseMapper(int i, Object obj) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final Object apply(Object p0) {
        switch (this.kind) {
            case 0:
                return (rx.ArticleList) ((Function1) this.source).invoke(p0);
            default:
                // Emits the parsed page, or a single placeholder item once no more items come back.
                rx.Observable observableJust;
                SearchArticlesProvider provider = (SearchArticlesProvider) this.source;
                // Gson throws IllegalStateException here if the input is not a JSON object.
                JsonObject json = ((JsonElement) p0).getAsJsonObject();
                if (json.has("Items")) {
                    JsonElement items = json.get("Items");
                    if (items.isJsonArray() && items.getAsJsonArray().size() > 0) {
                        // The page counter advances only when a non-empty array arrives, so it
                        // counts the pages actually received.
                        provider.page++;
                        observableJust = provider.parseItems(items.getAsJsonArray(), provider.extraParams()).toObservable();
                    } else {
                        // Page 0 at this point means nothing was ever found, which gives an
                        // EmptyItem; a later page gives a LoadingItem instead. Example: a first
                        // response with Items [] leaves page at 0 and emits one EmptyItem.
                        provider.finished = true;
                        ArrayList items2 = new ArrayList();
                        if (provider.page == 0) {
                            items2.add(new EmptyItem());
                        } else {
                            items2.add(new LoadingItem());
                        }
                        observableJust = rx.Observable.fromIterable(items2);
                    }
                } else {
                    // A missing Items key becomes an error stream carrying the IOException, rather
                    // than an exception thrown from apply.
                    IOException e = new IOException("Something went wrong");
                    observableJust = new observables.ErrorObservable<>(new helpers.Suppliers.Constant<>(e));
                }
                return observableJust;
        }
    }
}

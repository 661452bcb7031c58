/*
 * Feeds the articles of an IssueLayout. With a language set, it fetches them in that language in
 * chunks of 40 keys and combines the chunk results with ArticleListMapper; without one, it takes
 * the layout's own articles. Either way ArticleGrouper maps the result, and resolveItems passes
 * items through untouched.
 */
package app.feed;

import app.catalog.loaders.ArticleFetcher;
import app.article.IssueLayout;
import app.di4.MainApp;
import app.mapping.ArticleGrouper;
import app.mapping.ArticleListMapper;
import com.evsanor.pressreader.android.core.Service;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import mixed.ChainedObservable;
import reactive.Observable;
import reactive.Single;
import retry.RetryPolicy;
import single.CombinedSingle;
import single.OperationRequest;

public final class LocalizedSearchFeed extends BaseFeed {
    public final IssueLayout source;
    public boolean morePages;

    public LocalizedSearchFeed(Service service, IssueLayout source) {
        super(service);
        this.source = source;
    }

    @Override
    public final Observable<List<Item>> loadItems() {
        Single loader;
        final IssueLayout intent = this.source;
        if (this.language != null) {
            final ArrayList requests = new ArrayList<>();
            // Articles are requested in pages of 40 keys
            for (int i = 0; i < intent.getArticleLongKeys().size(); i += 40) {
                // Example: 95 article keys give i = 0, 40 and 80, so three requests are built, one
                // per page starting at those offsets.
                HashSet keys = new HashSet<>(intent.getArticleKeysPage(i));
                // The service is looked up by the issue's service name on every pass of the loop.
                Service service = MainApp.getInstance().getServiceManager().getService(intent.getIssue().getServiceName());
                final String lang = this.language;
                HashMap<String, String> params = new HashMap<>();
                params.put("language", lang);
                // Each chunk request is wrapped in RetryPolicy(3, 2000) on its own, so retrying
                // one chunk does not resubscribe the others.
                requests.add(ArticleFetcher.fetchItems(service, keys, "text", params).retryWhen(new RetryPolicy(3, 2000)));
            }
            loader = new CombinedSingle<>(requests, new ArticleListMapper(2, this));
        } else {
            // The layout's articles are read only when the OperationRequest runs, not when
            // loadItems is called.
            loader = new OperationRequest<>(new Callable() {
                @Override
                public final Object call() {
                    return intent.getArticles();
                }
            });
        }
        return new ChainedObservable(loader, new ArticleGrouper(1, this));
    }

    @Override
    public final String getFeedKey() {
        return "";
    }

    @Override
    public final Observable<List<Item>> resolveItems(List<Item> item) {
        // No further resolution is done: the items are emitted as given.
        return Observable.just(item);
    }

    @Override
    public final void reset() {
        this.morePages = false;
    }

    @Override
    public final boolean isEndReached() {
        return this.morePages;
    }
}

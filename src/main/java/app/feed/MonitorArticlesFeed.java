/*
 * Requests one page of 20 monitor articles from "TopNewsFeed/GetMonitorArticles" for the feed's
 * service and token. The lease expiry is sent as the monitor parameter, and ArticlesFunction(1,
 * this) maps the response.
 */
package app.feed;

import app.articles.ArticlesFunction;
import app.util.Lease;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;
import java.util.List;
import reactive.Observable;
import reactive.Single;
import schedulers.Schedulers;
import single.FlatMappedSingle;

public final class MonitorArticlesFeed extends BaseFeed {
    public final Lease monitor;

    public MonitorArticlesFeed(Service service, Lease monitor) {
        super(service);
        this.monitor = monitor;
    }

    @Override
    public final Observable<List<Item>> loadItems() {
        final Service finalService = this.service;
        final String finalToken = this.token;
        // Service, token and expiry are read once here, so the request uses the values held at the
        // time loadItems is called.
        final long finalLeaseMillis = this.monitor.expiry;
        RestRequest request = new RestRequest(finalService, "TopNewsFeed/GetMonitorArticles");
        request.addQueryParam("dir", "1");
        request.addQueryParam("showSame", "true");
        request.addQueryParam("pageSize", String.valueOf(20));
        request.addQueryParam("monitor", String.valueOf(finalLeaseMillis));
        request.addQueryParam("token", finalToken);
        // The GET is retried on error and subscribed on the IO scheduler.
        Single response = Single.wrapSource(request.get().retry().subscribeOn(Schedulers.IO));
        return Observable.wrapSource(new FlatMappedSingle<>(response, new ArticlesFunction(1, this)).toObservable());
    }

    @Override
    public final String getFeedKey() {
        return "profile";
    }
}

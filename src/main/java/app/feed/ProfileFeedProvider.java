/*
 * Loads the social feed of one user profile. fetchData builds a request for the profile's feed
 * path with the session token and a page size of 20, applies fu.a_2.b, and maps the response with
 * a FeedResponseMapper of kind 1. enrich runs the base enrichment first and then FeedLoadMapper
 * over each emitted list. The constructor fills loader through ComponentHolder injection, so
 * loader is usable only after construction finishes.
 */
package app.feed;

import app.article.ui.PagePicker;
import app.di4.ComponentHolder;
import app.di4.PressReaderApp;
import app.feed2.FeedResponseMapper;
import app.feed.Item;
import app.services.ServiceProvider;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;

import profile.UserProfile;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

public final class ProfileFeedProvider extends BaseFeedProvider {

    public final UserProfile profile;
    public final boolean useCache;

    /**
     * Set by injection in the constructor; ImagePreloadTask reads it to pick pages for articles.
     */
    public PagePicker loader;

    public ProfileFeedProvider(Service service, UserProfile profile) {
        super(service);
        this.useCache = true;
        this.profile = profile;

        PressReaderApp instance = PressReaderApp.getInstance();
        instance.getClass();
        ComponentHolder.component.inject(this);
    }

    @Override
    public jt.m_2<List<Item>> fetchData() {
        String profileId = this.profile.profileId;
        String sessionId = this.token;
        // The profile id is URL-encoded before it enters the path, so a '/' or a space in it
        // cannot add or split path segments.
        String encoded = URLEncoder.encode(profileId);
        String path = "social/profiles/" + encoded + "/feed";
        ServiceProvider instance = ServiceProvider.getInstance();
        RestRequest request = new RestRequest(instance, path);
        request.addQueryParam("direction", "1");
        request.addQueryParam("token", sessionId);
        request.addQueryParam("pageSize", String.valueOf(20));
        request.addQueryParam("bookmarkId", null);
        // authRequired takes the value of useCache, which the only constructor sets to true.
        request.authRequired = this.useCache;
        wt.s_2 sObserveOn = request.get().l().j(fu.a_2.b);
        FeedResponseMapper mapper = new FeedResponseMapper(1, this);
        wt.m_2 map = new wt.m_2<>(sObserveOn, mapper);
        return map.q();
    }

    @Override
    public HashMap<String, String> getParams() {
        return new ProfileParams(this);
    }

    @Override
    public String getType() {
        return "profile";
    }

    @Override
    public jt.m_2<List<Item>> enrich(List<Item> list) {
        jt.m_2 obs = super.enrich(list);
        FeedLoadMapper mapper = new FeedLoadMapper(this, list);
        // The base stream comes first; FeedLoadMapper then receives each emitted list and also
        // keeps the original list for picking images.
        return obs.h(mapper);
    }
}

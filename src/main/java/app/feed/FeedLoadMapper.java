/*
 * Maps a list emitted by the feed pipeline to its next stage. When offline, the list is wrapped
 * straight back with jt.m_2.j. When online, an ImagePreloadTask holding the provider, the items
 * given at construction and the incoming list is run through vt.p_2 and o with kt.a_2.a(), and
 * that task returns the incoming list.
 */
package app.feed;

import app.core.NetworkUtils;

import java.util.List;

public final class FeedLoadMapper implements mt.i_2 {
    public final ProfileFeedProvider provider;

    public final List items;

    public FeedLoadMapper(ProfileFeedProvider provider, List items) {
        this.provider = provider;
        this.items = items;
    }

    @Override
    public final Object apply(Object o) {
        Object result;
        List list = (List) o;
        ProfileFeedProvider provider = this.provider;
        provider.getClass();
        if (!NetworkUtils.isConnected()) {
            result = jt.m_2.j(list);
        } else {
            ImagePreloadTask callable = new ImagePreloadTask(provider, this.items, list);
            vt.p_2<Object> observableCreateThrows = new vt.p_2<>(callable);
            result = observableCreateThrows.o(kt.a_2.a());
        }

        return result;
    }
}

/*
 * Runs after an article's collections have been changed. It records an analytics event, then
 * reloads that article's collections from the repository, keyed by its headline, and passes the
 * result to a CollectionsConsumer bound to the same source.
 */
package app.sync;

import app.account2.CollectionsConsumer;
import app.analytics3.ErrorLogConsumer;
import app.article.Article;
import app.article.actions2.ErrorOrJsonConsumer;
import app.di4.PressReaderApp;
import com.evsanor.pressreader.android.core.Service;
import io.CollectionRepository;
import jt.s_2;
import wt.v_2;

public final class CollectionLoadRunnable implements mt.a_2 {
    public final SingleCollectionSource collectionSource;

    public CollectionLoadRunnable(final SingleCollectionSource collectionSource) {
        this.collectionSource = collectionSource;
    }

    @Override
    public final void run() {
        final SingleCollectionSource collectionSource = this.collectionSource;
        final Article article = collectionSource.source;
        PressReaderApp.getInstance().analyticsManager.trackCollectionsUpdate(article);
        final Service service = collectionSource.service;
        final String headline = article.getHeadline();
        // The headline is the same key SingleCollectionSource uses when it deletes the article's
        // collections.
        final v_2 request = CollectionRepository.loadArticleCollections(service, headline);
        final s_2 single = new wt.k_2<>(request, new CollectionsConsumer(5, collectionSource));
        // The two consumers given here receive the outcome of the chained load.
        single.d(new qt.g_2<>(new ErrorOrJsonConsumer(1), new ErrorLogConsumer()));
    }
}

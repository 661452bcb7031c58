/*
 * Collection source for a single article. The selection is compared with the article's subjects
 * and saved with one request. An empty selection deletes the article's collections by headline and
 * then clears its subjects through DispatchRunnable 0. Any other selection updates the
 * collections, and CollectionLoadRunnable then reloads them.
 */
package app.sync;

import app.article.Article;
import app.catalog.loaders.CollectionsApi;
import app.collections.bookmark.BookmarkCollectionsAdapter;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import io.CollectionRepository;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SingleCollectionSource extends CollectionSource {
    public Article source;
    /** Set by the app component. */
    public io.ActionDispatcher actionDispatcher;

    @Override
    public final boolean matchesSelection(final HashSet set) {
        final Article source = this.source;
        final Set keys = Collection.keys(set);
        final HashSet subjects = source.subjects;
        // Uses the same key-set test as the paged source: equal sizes and every key present.
        return subjects.size() == keys.size() && subjects.containsAll(keys);
    }

    @Override
    public final jt.b_2 createRequest(final HashSet set) {
        final Article source = this.source;
        if (set.isEmpty()) {
            final Service service = this.service;
            return CollectionsApi.deleteCollections(service, source.getHeadline()).d(new DispatchRunnable(0, this));
        }
        final Service service2 = this.service;
        return CollectionRepository.updateArticleCollections(service2, source, set).d(new CollectionLoadRunnable(this));
    }

    @Override
    public final boolean isPaged() {
        // Always true for one article, while the paged source depends on its page numbers.
        return true;
    }

    @Override
    public final BookmarkCollectionsAdapter createSelection(final List<Collection> list) {
        // No issue, pages or page set apply here, and ownership is passed as false.
        return new BookmarkCollectionsAdapter(list, null, null, null, false);
    }
}

package app.sync;

import java.util.HashSet;

import pagesets.ArticleSet;

/**
 * Runs once the pages' collections were saved on the server: the source takes the saved selection
 * as its starting state, its page set takes the saved collection keys, and the new page state is
 * reported (PageStateReporter).
 */
public final class SelectionCommitAction implements mt.a_2 {
    public final PagedCollectionSource source;
    public final HashSet selection;
    public final HashSet collectionKeys;

    public SelectionCommitAction(PagedCollectionSource source, HashSet selection, HashSet collectionKeys) {
        this.source = source;
        this.selection = selection;
        this.collectionKeys = collectionKeys;
    }

    @Override
    public final void run() {
        final PagedCollectionSource source = this.source;
        source.selection = selection;
        source.initialSelection = new HashSet(selection);
        final ArticleSet pageSet = source.pageSet;
        if (pageSet != null) {
            pageSet.collections.clear();
            pageSet.collections.addAll(collectionKeys);
        }
        new PageStateReporter(source, selection, collectionKeys).run();
    }
}

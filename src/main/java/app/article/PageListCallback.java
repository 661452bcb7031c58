/*
 * Receives the loaded page sets and stores them on the IssueLayout. It then gathers every article
 * of every set into one hash set, walks the layout's pages, and finally runs the optional
 * follow-up runnable.
 */
package app.article;

import app.analytics3.ViewPostRunnable;
import functional.ThrowingConsumer;
import model.ArticleSet;

import java.util.HashSet;
import java.util.List;

public final class PageListCallback implements ThrowingConsumer {
    public final IssueLayout layout;
    public final Runnable callback;

    public PageListCallback(IssueLayout layout, ViewPostRunnable callback) {
        this.layout = layout;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        IssueLayout layout = this.layout;
        Runnable runnable = this.callback;
        // obj must be a List of ArticleSet. The cast is unchecked, so a wrong element type fails
        // only when the loop reads it.
        layout.pageSets = (List) obj;
        HashSet hashSet = new HashSet();
        for (ArticleSet articleSet : (List<ArticleSet>) (List) layout.pageSets) {
            hashSet.addAll(articleSet.articles);
        }
        for (IssuePage issuePage : layout.pages) {
            // The lookup result is not used.
            hashSet.contains(issuePage.pageIndex);
        }
        if (runnable != null) {
            runnable.run();
        }
    }
}

package app.catalog.loaders;

import java.util.HashSet;
import java.util.Set;

import app.pagesets.ArticleSet;

/**
 * Runs after a page set's pages were saved on the server: the local page set takes the saved
 * pages, so the reader shows the set as stored. Without a page set there is nothing to update.
 */
public final class PageSetRefreshTask implements mt.a_2 {
    public final app.library3.Issue document;
    public final ArticleSet articleSet;
    public final Set<Integer> pageNumbers;

    public PageSetRefreshTask(app.library3.Issue document, ArticleSet articleSet, Set<Integer> pageNumbers) {
        this.document = document;
        this.articleSet = articleSet;
        this.pageNumbers = pageNumbers;
    }

    @Override
    public final void run() {
        if (articleSet != null && pageNumbers != null) {
            articleSet.pages = new HashSet<>(pageNumbers);
        }
    }
}

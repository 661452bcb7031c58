package model;

import java.util.HashSet;
import java.util.Set;

import no.PageSet;

/**
 * A page set opened for reading: its items, the page to start at, and the numbers of the pages
 * whose articles it holds, filled per key.
 */
public class ArticleSet extends app.pagesets.ArticleSet {
    public String key;
    public int startIndex;
    public Set<Integer> articles = new HashSet<>();

    public ArticleSet() {
    }

    /** Opens [source]'s items, starting at [startIndex]. */
    public ArticleSet(PageSet source, int startIndex) {
        this.items.addAll(source.items);
        this.startIndex = startIndex;
    }

    /** A null set empties the page numbers. */
    public void setValues(Set<Integer> values) {
        articles = values != null ? new HashSet<>(values) : new HashSet<>();
    }
}

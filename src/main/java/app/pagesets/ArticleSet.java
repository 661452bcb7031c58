package app.pagesets;

import java.util.Set;

/**
 * A page set of an issue: the numbers of the pages saved together, under the set's id.
 */
public class ArticleSet extends articles.ArticleSet {
    public String id;
    public String issue;
    public Set<Integer> pages;

    /** True when the set holds exactly the given pages. */
    public boolean matches(Set<Integer> pageNumbers) {
        return pages != null && pages.equals(pageNumbers);
    }

    /** The same test as [matches], under the name the collection sources use. */
    public boolean matchesPages(Set<Integer> pageNumbers) {
        return matches(pageNumbers);
    }
}

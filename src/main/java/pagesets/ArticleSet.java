package pagesets;

import java.util.HashSet;
import java.util.Set;

/**
 * A page set as the collections see it: besides its pages, the names of the collections it is
 * saved in and the id of the user who owns it.
 */
public class ArticleSet extends app.pagesets.ArticleSet {
    public final Set<String> collections = new HashSet<>();
    public String ownerId;

    /** True when the set holds exactly the given pages. */
    public boolean matchesPages(Set<Integer> pageNumbers) {
        return matches(pageNumbers);
    }
}

package app.collections;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A page set as the collection screens see it: the entries it holds, in the order they were
 * added.
 */
public class ArticleSet extends no.PageSet {
    public final Set<Object> entries = new LinkedHashSet<>();
}

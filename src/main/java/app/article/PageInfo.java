package app.article;

/**
 * A page of an issue layout, as the library and the search index read it.
 */
public class PageInfo extends IssuePage {

    public PageInfo() {
    }

    /** Size of the issue's first stored page as a rect at the origin, or null when unknown. */
    public static LayoutRect readSize(app.library3.Issue issue) {
        return IssuePage.readSize(issue);
    }
}

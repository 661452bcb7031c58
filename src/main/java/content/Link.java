package content;

/**
 * A link of an article: the address it opens.
 */
public class Link {
    public final String url;

    public Link(String url) {
        this.url = url;
    }
}

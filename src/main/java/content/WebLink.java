package content;

/**
 * A web address that an article links to.
 */
public class WebLink extends Link {
    public WebLink(String url) {
        super(url);
    }
}

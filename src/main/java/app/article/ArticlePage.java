package app.article;

/**
 * The page region picked to illustrate an article in a feed.
 */
public class ArticlePage extends Article2 {

    public ArticlePage() {
    }

    public ArticlePage(Article2 source) {
        super(source);
    }
}

package content;

/**
 * An article block that opens a link when tapped.
 */
public class LinkedBlock extends ArticleBlock {
    public final Link link;

    public LinkedBlock(Link link) {
        this.link = link;
    }
}

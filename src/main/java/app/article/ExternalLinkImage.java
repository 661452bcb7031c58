package app.article;

/**
 * An image standing for an external link (such as a video): it shows the link's thumbnail and a
 * tap opens the link itself.
 */
public final class ExternalLinkImage extends Article2 {
    public final ImageInfo link;

    public ExternalLinkImage(ImageInfo link) {
        this.link = link;
        this.rect = new LayoutRect(0, 0, link.width, link.height);
        this.url = link.thumbnailUrl != null ? link.thumbnailUrl : link.url;
    }
}

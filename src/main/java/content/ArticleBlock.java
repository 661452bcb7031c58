package content;

/**
 * One block of an article's body as the details view shows it: a paragraph, an image or a link.
 */
public abstract class ArticleBlock {
}

/*
 * Mutable holder for a single Issue reference, with no behaviour of its own.
 */
package app.article.actions;

import app.library3.Issue;

public final class ArticleHolder {
    public Issue article;
}

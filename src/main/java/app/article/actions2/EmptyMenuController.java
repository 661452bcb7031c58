/*
 * Concrete subclass of ArticleMenuController that adds no members of its own.
 */
package app.article.actions2;

import app.article.menu.ArticleMenuController;

public final class EmptyMenuController extends ArticleMenuController {}

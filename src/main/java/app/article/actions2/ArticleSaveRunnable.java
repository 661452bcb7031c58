/*
 * Completion step after collections load: it gives the article the list in ralraRo.articleList as
 * its subjects, then opens the collection dialog with the subject set, the callbacks and a FALSE
 * flag.
 */
package app.article.actions2;

import java.util.ArrayList;
import java.util.Set;

import app.article.Article;
import articles.ArticleSet;
import functional.ThrowingRunnable;

public final class ArticleSaveRunnable implements ThrowingRunnable {
    public final RalraRo ralraRo;
    public final Article article;
    public final Set subjects;
    public final ArticleSet callbacks;

    public ArticleSaveRunnable(Article article, RalraRo ralraRo, ArticleSet callbacks, Set subjects) {
        this.ralraRo = ralraRo;
        this.article = article;
        this.subjects = subjects;
        this.callbacks = callbacks;
    }

    @Override
    public final void run() {
        RalraRo ralraRo = this.ralraRo;
        ArrayList articleList = ralraRo.articleList;
        Article article = this.article;
        // Subjects are set first so that the dialog opens with the article already carrying them.
        article.setSubjects(articleList);
        ralraRo.showCollectionDialog(article, this.subjects, this.callbacks, Boolean.FALSE);
    }
}

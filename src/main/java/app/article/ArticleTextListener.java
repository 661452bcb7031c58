/*
 * Stores each text element's content on the current article, which must already exist. If several
 * text elements arrive, the last one wins.
 */
package app.article;

import android.sax.EndTextElementListener;

public final class ArticleTextListener implements EndTextElementListener {
    public final ArticleText2.ArticleBuilder builder;

    public ArticleTextListener(ArticleText2.ArticleBuilder builder) {
        this.builder = builder;
    }

    @Override // android.sax.EndTextElementListener
    public final void end(String text) {
        this.builder.article.text = text;
    }
}

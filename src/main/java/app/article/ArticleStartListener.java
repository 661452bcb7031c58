/*
 * Puts a new ArticleText2 on the builder at each opening tag, replacing any previous one, so the
 * text and rect listeners fill a fresh article.
 */
package app.article;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

public final class ArticleStartListener implements StartElementListener {
    public final ArticleText2.ArticleBuilder builder;

    public ArticleStartListener(ArticleText2.ArticleBuilder builder) {
        this.builder = builder;
    }

    @Override // android.sax.StartElementListener
    public final void start(Attributes attributes) {
        this.builder.article = new ArticleText2();
    }
}

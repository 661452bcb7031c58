/*
 * Parses each rect element's text as a layout rectangle and appends it to the article under
 * construction. Malformed text is skipped because parse returns null.
 */
package app.article;

import android.sax.EndTextElementListener;

public final class ArticleRectListener implements EndTextElementListener {
    public final ArticleText2.ArticleBuilder builder;

    public ArticleRectListener(ArticleText2.ArticleBuilder builder) {
        this.builder = builder;
    }

    @Override // android.sax.EndTextElementListener
    public final void end(String text) {
        LayoutRect rect = LayoutRect.parse(text);
        if (rect != null) {
            this.builder.article.rects.add(rect);
        }
    }
}

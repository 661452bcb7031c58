package app.article;

import android.sax.Element;

/**
 * The text parts of an article element in layout.xml (title, subtitle, byline and the like).
 */
public final class ArticleText {

    private ArticleText() {
    }

    /**
     * Reads one text part of each article: its text and rectangles.
     */
    public static final class ArticleBuilder {
        public final ArticleText2.ArticleBuilder part;

        public ArticleBuilder(Element element) {
            this.part = new ArticleText2.ArticleBuilder(element);
        }

        /** The part read for the current article, or null when it has neither text nor rects. */
        public final ArticleText2 articleOrNull() {
            return part.articleOrNull();
        }

        /** Forgets the part so it can't carry over to the next article. */
        public final void reset() {
            part.article = null;
        }
    }
}

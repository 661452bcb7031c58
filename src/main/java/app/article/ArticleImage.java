package app.article;

import android.sax.Element;

import java.util.ArrayList;

/**
 * An image region of an article, with its credit line. Copies share the rect, issue, caption and
 * byline objects with their source.
 */
public class ArticleImage extends Article2 {
    public String id;
    public String credit;

    public ArticleImage() {
    }

    public ArticleImage(Article2 source) {
        super(source);
        if (source instanceof ArticleImage) {
            ArticleImage image = (ArticleImage) source;
            this.id = image.id;
            this.credit = image.credit;
        }
    }

    /**
     * The key that identifies this image across translations: the region key, else the region
     * guid, else null.
     */
    public final String getKey() {
        if (regionKey != null) {
            return regionKey;
        }
        return regionGuid != null ? regionGuid.toString() : null;
    }

    /**
     * Collects the image regions of one article element at a time.
     */
    public static final class ImageBuilder {
        public final Article2.ArticleBuilder regions;

        public ImageBuilder(Element element) {
            this.regions = new Article2.ArticleBuilder(element);
        }

        /** Starts collecting for a new article, dropping whatever the last one left. */
        public final void start(Article article) {
            regions.parentArticle = article;
            regions.article = null;
            regions.articles = null;
        }

        /** The regions read since start(), never null; the builder is left empty. */
        public final ArrayList<Article2> finish() {
            ArrayList<Article2> images = regions.articles != null ? new ArrayList<Article2>(regions.articles) : new ArrayList<Article2>();
            regions.articles = null;
            regions.article = null;
            regions.parentArticle = null;
            return images;
        }
    }
}

/*
 * Chooses one image from an article to show as a page preview, sized against the area set by
 * setDimensions. pickPage prefers related articles over the article's image list and scales each
 * candidate to the area's width. It discards candidates that are too tall, too upscaled or too
 * wide, and keeps the one whose aspect ratio is nearest 0.67.
 */
package app.article.ui;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

import app.article.Article;
import app.article.Article2;
import app.article.LayoutRect;

import java.util.ArrayList;
import java.util.Iterator;

public class PagePicker {
    public int height;
    public int width;

    public PagePicker(Context context, int width, int height) {
        setDimensions(context, width, height);
    }

    // Picks the image whose aspect ratio is closest to 0.67 and that fits the available area.
    public Article2 pickPage(Article article) {
        Article2 picked;
        ArrayList images;
        // The target box is the full width by 0.67 of the width; a width of 1000 gives 1000 by
        // 670.
        Point point = new Point(this.width, (int) (((float) this.width) * 0.67f));
        int max = Math.max(this.width, this.height);
        // The article and the chosen list must be non-null; null is returned when the list is
        // empty or every candidate is rejected.
        ArrayList<Article2> related = article.relatedArticles;
        if (related == null || related.isEmpty()) {
            images = article.getImageList();
        } else {
            images = article.relatedArticles;
        }
        LayoutRect bestRect = null;
        Article2 best = null;
        float bestScale = 0.0f;
        float bestRatio = 0.0f;
        for (Iterator iterator = images.iterator(); iterator.hasNext(); ) {
            Article2 candidate = (Article2) iterator.next();
            float scale = (((float) point.x) * 1.0f) / candidate.rect.width;
            float ratio = (((float) candidate.rect.width) * 1.0f) / candidate.rect.height;
            // A candidate is rejected when its scaled height exceeds max, its scale is over 7, or
            // its width is at least four times its height.
            if (((float) candidate.rect.height) * scale > ((float) max) || scale > 7.0f || ratio >= 4.0f) {
                picked = best;
            } else if (bestRect == null || Math.abs(ratio - 0.67f) < Math.abs(bestRatio - 0.67f) || (((float) candidate.rect.height) * scale < ((float) point.y) && ((float) point.y) / (bestRect.height * bestScale) < 0.6f)) {
                bestRect = candidate.rect;
                bestRatio = ratio;
                bestScale = scale;
                picked = candidate;
            } else {
                picked = best;
            }
            best = picked;
        }
        return best;
    }

    public final void setDimensions(Context context, int width, int height) {
        // If either dimension is 0, the display size is used instead; the stored height is always
        // 80%, e.g. 2000 becomes 1600.
        if (width == 0 || height == 0) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            this.width = displayMetrics.widthPixels;
            this.height = (int) (((float) displayMetrics.heightPixels) * 0.8f);
            return;
        }
        this.width = width;
        this.height = (int) (((float) height) * 0.8f);
    }
}

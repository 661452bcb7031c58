/*
 * Marks one article on a page for drawing a comment bubble. It keeps the article, the page index
 * from its issue date, and bounds copied from the first layout rectangle of the cover text, plus
 * weight, radius and bitmap fields set later. The like, hate and white centred text paints are
 * shared by all bubbles and built once when the class loads, so the app component must already
 * exist by then.
 */
package app.reader.views;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import com.guardian.editions.R;

import app.article.Article;
import app.article.ArticleText2;
import app.article.LayoutRect;
import app.di4.AppComponent;

public class CommentBubble {

    public static final TextPaint textPaint = new TextPaint();
    public static final Paint likePaint = new Paint();
    public static final Paint hatePaint;

    static {
        likePaint.setColor(AppComponent.getInstance().appContext.getResources().getColor(R.color.comment_bubble_like));
        likePaint.setAntiAlias(true);
        hatePaint = new Paint();
        hatePaint.setColor(AppComponent.getInstance().appContext.getResources().getColor(R.color.comment_bubble_hate));
        hatePaint.setAntiAlias(true);

        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public final Article item;
    public final int position;
    public int weight;
    public RectF bounds;
    public float radius;
    public Bitmap bitmap;

    public CommentBubble(Article article) {
        this.item = article;
        this.position = item.issueDate.pageIndex;
        // getCover(false) must return a value here, or the constructor throws; when the cover has
        // no rectangles, bounds stays null.
        ArticleText2 t = article.getCover(false);
        // The bubble is placed on the first layout rectangle of the article, if any
        if (t.rects != null && t.rects.size() > 0) {
            this.bounds = new RectF(t.rects.get(0).toRect());
        }
    }

    /**
     * Equality and hashing use only bounds, so bubbles for different articles on the same
     * rectangle count as duplicates in sets. Bubbles without bounds all equal each other and hash
     * to 0.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof CommentBubble) {
            RectF other = ((CommentBubble) o).bounds;
            return this.bounds == null ? other == null : this.bounds.equals(other);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return bounds == null ? 0 : bounds.hashCode();
    }
}

/*
 * Sets the rect of the builder's current article from the element text, so RegionStartListener
 * must have created that article first.
 */
package app.article;

import android.sax.EndTextElementListener;

public final class RegionTextListener
    implements EndTextElementListener
{
    @Override
    public final void end(String s)
    {
        region.article.rect = LayoutRect.parse(s);
    }

    public final Article2.ArticleBuilder region;

    public RegionTextListener(Article2.ArticleBuilder articlebuilder)
    {
        region = articlebuilder;
    }
}

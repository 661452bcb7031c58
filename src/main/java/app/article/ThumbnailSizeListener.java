/*
 * Parses the thumbnail size and raises it to at least 60 wide and 50 high, so 40 by 80 becomes 60
 * by 80; when parsing gives null, layoutRect stays null.
 */
package app.article;

import android.sax.EndTextElementListener;

public final class ThumbnailSizeListener implements EndTextElementListener
{
    @Override
    public final void end(String s)
    {
        holder.adget.layoutRect = LayoutRect.parse(s);
        if(holder.adget.layoutRect != null)
        {
            if(holder.adget.layoutRect.width < 60)
                holder.adget.layoutRect.width = 60;
            if(holder.adget.layoutRect.height < 50)
                holder.adget.layoutRect.height = 50;
        }
    }

    public final Adget.AdgetXmlParser holder;

    public ThumbnailSizeListener(Adget.AdgetXmlParser adgetxmlparser)
    {
        holder = adgetxmlparser;
    }
}

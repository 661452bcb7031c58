/*
 * When the thumbnail element of a media descriptor ends, stores its path with spaces encoded as
 * %20 and starts loading the bitmap from xmlPrefix plus that path. For prefix p_3.xml/ and text a
 * b.png, the load uses p_3.xml/a%20b.png.
 */
package app.article;

import android.sax.EndTextElementListener;

public final class MediaFileListener implements EndTextElementListener
{
    @Override
    public final void end(String s)
    {
        holder.adget.thumbnailPath = s.replace(" ", "%20");
        Adget.loadBitmap((new StringBuilder()).append(holder.adget.xmlPrefix).append(holder.adget.thumbnailPath).toString());
    }

    public final Adget.AdgetXmlParser holder;

    public MediaFileListener(Adget.AdgetXmlParser adgetxmlparser)
    {
        holder = adgetxmlparser;
    }
}

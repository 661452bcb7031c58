/*
 * Collects gallery file addresses while a media descriptor is parsed: each file element's text,
 * with spaces encoded as %20, gets the xmlPrefix set by MediaServiceStartListener and is added to
 * galleryLinks, which is created on first use.
 */
package app.article;

import android.sax.EndTextElementListener;

import java.util.ArrayList;

public final class FileUrlListener implements EndTextElementListener
{
    @Override
    public final void end(String s)
    {
        if(holder.adget.galleryLinks == null)
            holder.adget.galleryLinks = new ArrayList();
        holder.adget.galleryLinks.add((new StringBuilder()).append(holder.adget.xmlPrefix).append(s.replace(" ", "%20")).toString());
    }

    public final Adget.AdgetXmlParser holder;

    public FileUrlListener(Adget.AdgetXmlParser adgetxmlparser)
    {
        holder = adgetxmlparser;
    }
}

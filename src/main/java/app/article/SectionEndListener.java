/*
 * When the media descriptor's root element ends, loads the adget's image and adds its rect, after
 * all child listeners have stored their values.
 */
package app.article;

import android.sax.EndElementListener;

public final class SectionEndListener implements EndElementListener
{
    public final Adget.AdgetXmlParser holder;
    
    public SectionEndListener( Adget.AdgetXmlParser adgetxmlparser )
    {
        holder = adgetxmlparser;
    }

    @Override
    public final void end()
    {
        Adget.AdgetXmlParser adgetxmlparser;
        adgetxmlparser = holder;
        Adget.loadImage( adgetxmlparser.adget );
        adgetxmlparser.addRect();
    }
}

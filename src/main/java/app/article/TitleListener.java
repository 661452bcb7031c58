/*
 * Stores the title element's text in adget.text, which MediaPanelEndListener uses to name the
 * media_<text>.xml file it parses.
 */
package app.article;

import android.sax.EndTextElementListener;

public final class TitleListener implements EndTextElementListener
{
    @Override
    public final void end(String s)
    {
        holder.adget.text = s;
    }

    public final Adget.AdgetXmlParser holder;

    public TitleListener(Adget.AdgetXmlParser adgetxmlparser)
    {
        holder = adgetxmlparser;
    }
}

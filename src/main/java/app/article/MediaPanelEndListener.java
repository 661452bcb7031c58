/*
 * At the end of a panel element, parses media_<text>.xml from outputDir, where the text is the
 * title that TitleListener stored. A MediaRefStartListener is registered on each
 * root/view/mainPanel/panel element, and the adget's image is loaded only after that file is
 * parsed, so every media reference in it is handled first.
 */
package app.article;

import android.sax.EndElementListener;
import android.sax.RootElement;

import java.io.File;

public final class MediaPanelEndListener implements EndElementListener
{
    @Override
    public final void end()
    {
        Adget.AdgetXmlParser adgetxmlparser;
        RootElement rootelement;
        adgetxmlparser = holder;
        rootelement = new RootElement("root");
        File file;
        rootelement.getChild("view").getChild("mainPanel").getChild("panel").setStartElementListener(new MediaRefStartListener(adgetxmlparser, outputDir));
        file = outputDir;
        Adget.AdgetXmlParser.parseZipEntry( file, (new StringBuilder()).append("media_").append(adgetxmlparser.adget.text).append(".xml").toString(), rootelement);        
        Adget.loadImage(adgetxmlparser.adget);
    }

    public final Adget.AdgetXmlParser holder;
    public final File outputDir;

    public MediaPanelEndListener(Adget.AdgetXmlParser adgetxmlparser, File file)
    {
        holder = adgetxmlparser;
        outputDir = file;
    }
}

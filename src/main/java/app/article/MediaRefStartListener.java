/*
 * Handles one media reference in a panel: refType picks the link type and refId names the media.
 * An ordinary reference leads to parsing mediaContent_<id>.xml from outputDir, where
 * MediaServiceStartListener takes over. A video reference is resolved here, and then the image is
 * loaded and the rect added through the shared parser.
 */
package app.article;

import android.sax.RootElement;
import android.sax.StartElementListener;
import android.text.TextUtils;

import java.io.File;

import org.xml.sax.Attributes;

public final class MediaRefStartListener implements StartElementListener
{


    public final Adget.AdgetXmlParser holder;
    public final File outputDir;

    public MediaRefStartListener(Adget.AdgetXmlParser adgetxmlparser, File file)
    {
        holder = adgetxmlparser;
        outputDir = file;
    }

    @Override
    public final void start(Attributes attributes)
    {
        Adget.AdgetXmlParser adgetxmlparser;
        adgetxmlparser = holder;
        // valueOf throws for a missing refType or one that names no AdgetLinkType, which ends this
        // callback.
        adgetxmlparser.linkType = Adget.AdgetLinkType.valueOf(attributes.getValue("refType"));
        String s = attributes.getValue("refId");
        if(adgetxmlparser.linkType != Adget.AdgetLinkType.VideoUrl && adgetxmlparser.linkType != Adget.AdgetLinkType.YouTubeId)
        {
            adgetxmlparser.text = s;
            RootElement rootelement = new RootElement("mediaContent");
            rootelement.setStartElementListener(new MediaServiceStartListener(adgetxmlparser));
            String s2 = (new StringBuilder()).append("mediaContent_").append(adgetxmlparser.text).append(".xml").toString();
            Adget.AdgetXmlParser.parseZipEntry(outputDir, s2, rootelement);
        } else
        {
            // Video references have the form "<id>|<url>"
            String as[] = s.split("\\|");
            // A reference without exactly one separator is ignored. For 12 followed by a video
            // address, text becomes 12 and videoUrl the address. A VideoUrl whose address yields a
            // YouTube id is switched to youtube, and for youtube the stored url is replaced by
            // that id.
            if(as.length == 2)
            {
                adgetxmlparser.text = as[0];
                adgetxmlparser.adget.videoUrl = as[1];
                adgetxmlparser.adget.mediaType = adgetxmlparser.linkType !=Adget. AdgetLinkType.VideoUrl?Adget.MediaType.youtube:Adget.MediaType.video;
                String s1 = Adget.extractYoutubeId(adgetxmlparser.adget.videoUrl);
                if(adgetxmlparser.adget.mediaType == Adget.MediaType.video && !TextUtils.isEmpty(s1))
                    adgetxmlparser.adget.mediaType = Adget.MediaType.youtube;
                if(adgetxmlparser.adget.mediaType == Adget.MediaType.youtube)
                    adgetxmlparser.adget.videoUrl = s1;
                Adget.loadImage(adgetxmlparser.adget);
                adgetxmlparser.addRect();
            }
        }
    }
}

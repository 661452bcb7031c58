/*
 * When the mediaContent root starts, records the media type, version and id and derives xmlPrefix.
 * It then downloads the media descriptor from the media service and parses it, with listeners for
 * its thumbnail, file list, single file and url. SectionEndListener runs at the end of the
 * descriptor, loading the image and adding the rect after all child values are stored.
 */
package app.article;

import android.sax.RootElement;
import android.sax.StartElementListener;
import android.util.Xml;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.xml.sax.Attributes;

import logging.Logger;

public final class MediaServiceStartListener implements StartElementListener
{

    public final Adget.AdgetXmlParser holder;

    public MediaServiceStartListener(Adget.AdgetXmlParser adgetxmlparser)
    {
        holder = adgetxmlparser;
    }

    @Override
    public final void start(Attributes attributes)
    {
        Adget.AdgetXmlParser adgetxmlparser;
        adgetxmlparser = holder;
        adgetxmlparser.adget.mediaType = Adget.MediaType.parse(attributes.getValue("type"));
        adgetxmlparser.mediaId = attributes.getValue("version");
        adgetxmlparser.path = attributes.getValue("id");
        // For id abc and version 3 the prefix is abc_3.xml/, which FileUrlListener and
        // MediaFileListener put before each path.
        adgetxmlparser.adget.xmlPrefix = (new StringBuilder()).append(adgetxmlparser.path).append("_").append(adgetxmlparser.mediaId).append(".xml/").toString();
        String s = (new StringBuilder()).append("http://download.example/mediaservice/").append(adgetxmlparser.path).append("_").append(adgetxmlparser.mediaId).append(".xml").toString();
        try
        {
            // The download runs on the thread that delivers this SAX event, so the outer parse
            // waits for it; a failure to open the stream is logged by the outer catch.
            InputStream inputstream = new BufferedInputStream((new URL(s)).openStream());
            RootElement rootelement = new RootElement("root");
            rootelement.getChild("thumbnail").setEndTextElementListener(new MediaFileListener(adgetxmlparser));
            rootelement.getChild("files").getChild("file").setEndTextElementListener(new FileUrlListener(adgetxmlparser));
            rootelement.getChild("file").setEndTextElementListener(new BasePathTextListener(adgetxmlparser, s));
            rootelement.getChild("url").setEndTextElementListener(new UrlTextListener(adgetxmlparser));
            rootelement.setEndElementListener(new SectionEndListener(adgetxmlparser));
            try
            {
                // Parse errors are logged, and the stream is closed in either case.
                Xml.parse(inputstream, android.util.Xml.Encoding.UTF_8, rootelement.getContentHandler());
            }
            catch(Exception exception)
            {
                Logger.error(exception);
            }
            finally
            {
                try
                {
                    inputstream.close();
                }
                catch(IOException ioexception)
                {
                    Logger.error(ioexception);
                }
            }
        }
        catch(Exception exception1)
        {
            Logger.error(exception1);
        }
    }
}

package start;

import android.util.Xml;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Host support, not app code: android.util.Xml's SAX parse runs on the platform's native Expat,
 * which Robolectric doesn't load. This shadow (registered in robolectric.properties) parses with the
 * JVM's SAX parser instead, namespace-aware like Expat's reader, so the app's XML answers are read.
 */
@Implements(Xml.class)
public class ShadowXml {

    @Implementation
    protected static void parse(InputStream in, Xml.Encoding encoding, ContentHandler handler) throws IOException, SAXException {
        InputSource source = new InputSource(in);
        source.setEncoding(encoding.name().replace('_', '-'));
        parse(source, handler);
    }

    @Implementation
    protected static void parse(Reader in, ContentHandler handler) throws IOException, SAXException {
        parse(new InputSource(in), handler);
    }

    @Implementation
    protected static void parse(String xml, ContentHandler handler) throws SAXException {
        try {
            parse(new InputSource(new StringReader(xml)), handler);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static void parse(InputSource source, ContentHandler handler) throws IOException, SAXException {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        try {
            XMLReader reader = factory.newSAXParser().getXMLReader();
            reader.setContentHandler(handler);
            reader.parse(source);
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        }
    }
}

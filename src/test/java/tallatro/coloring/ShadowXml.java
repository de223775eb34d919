/*
 * A Robolectric shadow that replaces Xml.parse(InputStream, Encoding, ContentHandler). Each call
 * builds a new JDK SAX parser and streams the input into the given handler, which gets the usual
 * SAX callbacks. The encoding argument is not used: the parser works out the encoding from the
 * stream itself.
 */
package tallatro.coloring;

import android.util.Xml;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * The host's part: Robolectric lacks the native Expat parser behind Xml.parse, so the JDK's SAX
 * parser reads the stream instead. Registered in robolectric.properties.
 */
@Implements(Xml.class)
public class ShadowXml {

    @Implementation
    protected static void parse(InputStream in, Xml.Encoding encoding, ContentHandler handler) throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // Namespace awareness fills in local names and namespace URIs in startElement, not just
        // qualified names.
        factory.setNamespaceAware(true);
        XMLReader reader = factory.newSAXParser().getXMLReader();
        reader.setContentHandler(handler);
        reader.parse(new InputSource(in));
    }
}

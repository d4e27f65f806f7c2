/*
 * Reads an Atom feed event by event. startElement opens a VideoInfo at each entry and takes the
 * thumbnail url from its attributes, and characters collects element text. endElement then stores
 * that text in the open VideoInfo and appends it when the entry closes. The list passed in is
 * filled in document order and is not cleared first.
 */
package metier;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * SAX reader of a YouTube channel feed (Atom). Each &lt;entry&gt; appends one VideoInfo to the
 * list given to the constructor: yt:videoId, the entry's title, media:thumbnail's url and
 * published. The feed's own title, outside the entries, is not read.
 */
public class Parser extends DefaultHandler {
    /**
     * Elements are matched by namespace and local name, which works only because the factory is
     * namespace aware.
     */
    private static final String ATOM = "http://www.w3.org/2005/Atom";
    private static final String YT = "http://www.youtube.com/xml/schemas/2015";
    private static final String MEDIA = "http://search.yahoo.com/mrss/";

    private final ArrayList<VideoInfo> playlist;
    private VideoInfo current;
    private final StringBuilder text = new StringBuilder();

    public Parser(ArrayList<VideoInfo> playlist) {
        this.playlist = playlist;
    }

    public void parse(InputStream is) throws ParserConfigurationException, SAXException, IOException {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        SAXParser parser = factory.newSAXParser();
        parser.parse(is, this);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Text is reset at each start tag so only the innermost element's text reaches endElement.
        text.setLength(0);
        if (ATOM.equals(uri) && "entry".equals(localName)) {
            current = new VideoInfo();
        } else if (current != null && MEDIA.equals(uri) && "thumbnail".equals(localName)) {
            String url = attributes.getValue("url");
            if (url != null)
                current.setImageLink(url);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // A parser may split one text node over several calls, so the pieces are appended.
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        // Outside an entry there is no VideoInfo to fill, so closing tags there are skipped.
        if (current == null)
            return;
        String value = text.toString().trim();
        if (YT.equals(uri) && "videoId".equals(localName)) {
            current.setYoutubeLink(value);
        } else if (ATOM.equals(uri) && "title".equals(localName)) {
            current.setTitle(value);
        } else if (ATOM.equals(uri) && "published".equals(localName)) {
            current.setDateVideo(value);
        } else if (ATOM.equals(uri) && "entry".equals(localName)) {
            playlist.add(current);
            current = null;
        }
        text.setLength(0);
    }
}

/*
 * Checks that Parser appends one VideoInfo per feed entry after the entries already in the list,
 * taking the video id, title, thumbnail URL and publish date from each entry. It then checks that
 * the natural order of VideoInfo sorts by date with the newest first.
 */
package metier;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

public class ParserTest {

    /** A YouTube channel feed cut to the markup Parser reads: two entries, the older one first. */
    public static final String FEED = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<feed xmlns:yt=\"http://www.youtube.com/xml/schemas/2015\" xmlns:media=\"http://search.yahoo.com/mrss/\""
            + " xmlns=\"http://www.w3.org/2005/Atom\">\n"
            + " <title>Chaîne</title>\n"
            + " <entry>\n"
            + "  <yt:videoId>aaaa1111</yt:videoId>\n"
            + "  <title>Ancienne vidéo</title>\n"
            + "  <published>2024-07-01T08:00:00+00:00</published>\n"
            + "  <media:group><media:title>Ancienne vidéo (media)</media:title>"
            + "<media:thumbnail url=\"https://i1.ytimg.com/vi/aaaa1111/hqdefault.jpg\" width=\"480\" height=\"360\"/></media:group>\n"
            + " </entry>\n"
            + " <entry>\n"
            + "  <yt:videoId>bbbb2222</yt:videoId>\n"
            + "  <title>Nouvelle vidéo</title>\n"
            + "  <published>2024-07-05T10:30:00+00:00</published>\n"
            + "  <media:group><media:thumbnail url=\"https://i2.ytimg.com/vi/bbbb2222/hqdefault.jpg\"/></media:group>\n"
            + " </entry>\n"
            + "</feed>\n";

    @Test
    public void eachEntryOfTheFeedIsAppendedAndTheNaturalOrderIsNewestFirst() throws Exception {
        ArrayList<VideoInfo> playlist = new ArrayList<>();
        // An entry dated between the two feed entries, set so the sort must place it in the
        // middle.
        VideoInfo earlier = new VideoInfo();
        earlier.setDateVideo("2024-07-03T00:00:00+00:00");
        playlist.add(earlier);

        // Parsing appends, so the existing entry stays at index 0 and the feed entries follow in
        // document order.
        new Parser(playlist).parse(new ByteArrayInputStream(FEED.getBytes(StandardCharsets.UTF_8)));

        assertEquals(3, playlist.size());
        assertEquals("aaaa1111", playlist.get(1).getYoutubeLink());
        // The title comes from the entry's own title element and not from the media group's title,
        // which differs in the first entry.
        assertEquals("Ancienne vidéo", playlist.get(1).getTitle());
        // The image link is the url attribute of media:thumbnail; the second entry's thumbnail has
        // no size attributes and is still read.
        assertEquals("https://i1.ytimg.com/vi/aaaa1111/hqdefault.jpg", playlist.get(1).getImageLink());
        assertEquals("2024-07-01T08:00:00+00:00", playlist.get(1).getDateVideo());
        assertEquals("bbbb2222", playlist.get(2).getYoutubeLink());
        assertEquals("Nouvelle vidéo", playlist.get(2).getTitle());
        assertEquals("https://i2.ytimg.com/vi/bbbb2222/hqdefault.jpg", playlist.get(2).getImageLink());

        // Sorting by date, newest first: 07-05 (bbbb2222), then 07-03 (the existing entry), then
        // 07-01 (aaaa1111).
        Collections.sort(playlist);
        assertEquals("bbbb2222", playlist.get(0).getYoutubeLink());
        assertEquals(earlier, playlist.get(1));
        assertEquals("aaaa1111", playlist.get(2).getYoutubeLink());
    }
}

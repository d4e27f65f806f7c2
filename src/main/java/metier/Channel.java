/*
 * Describes a playable channel: a title, a stream URL, an image id or image URL, and the stream's
 * MIME type, which the four constants name. Channels sort alphabetically by title, ignoring case
 * and surrounding spaces.
 */
package metier;

public class Channel implements Comparable<Channel> {
    public static final String MIME_TYPE_DASH = "application/dash+xml";
    public static final String MIME_TYPE_HLS = "application/x-mpegURL";
    public static final String MIME_TYPE_SS = "application/vnd.ms-sstr+xml";
    public static final String MIME_TYPE_VIDEO_MP4 = "video/mp4";
    private String idChannelImage;
    private String mimeType;
    private String titreChannel;
    private String urlChannel;
    private String urlChannelImage;

    public String getIdChannelImage() {
        return this.idChannelImage;
    }

    public void setIdChannelImage(String idChannelImage) {
        this.idChannelImage = idChannelImage;
    }

    /**
     * Leaves mimeType null and sets urlChannelImage to an empty string, so only idChannelImage is
     * filled for the picture.
     */
    public Channel(String idChannelImage, String titreChannel, String urlChannel) {
        this.urlChannelImage = "";
        this.idChannelImage = idChannelImage;
        this.titreChannel = titreChannel;
        this.urlChannel = urlChannel;
    }

    /**
     * Sets every field from its argument, including the MIME type.
     */
    public Channel(String idChannelImage, String urlChannelImage, String titre, String urlChannel, String mimeType) {
        this.idChannelImage = idChannelImage;
        this.urlChannelImage = urlChannelImage;
        this.titreChannel = titre;
        this.urlChannel = urlChannel;
        this.mimeType = mimeType;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getUrlChannel() {
        return this.urlChannel;
    }

    public void setUrlChannel(String urlChannel) {
        this.urlChannel = urlChannel;
    }

    public String getUrlChannelImage() {
        return this.urlChannelImage;
    }

    public void setUrlChannelImage(String urlChannelImage) {
        this.urlChannelImage = urlChannelImage;
    }

    public String getTitreChannel() {
        return this.titreChannel;
    }

    public void setTitreChannel(String titreChannel) {
        this.titreChannel = titreChannel;
    }

    /**
     * Trims and lowercases both titles before comparing, so " News " and "news" compare as equal
     * and return 0. Lowercasing uses the default locale, and a null title on either side throws.
     */
    public int compareTo(Channel channel) {
        return getTitreChannel().trim().toLowerCase().compareTo(channel.getTitreChannel().trim().toLowerCase());
    }
}

/*
 * Holds one radio channel as three strings fixed by the constructor: an image address, a title and
 * the channel's address, read back through getters with no other logic.
 */
package metier;

public class RadioChannel {
    private String urlChannelImage;
    private String titreChannel;
    private String urlChannel;

    public RadioChannel(String urlChannelImage, String titreChannel, String urlChannel) {
        this.urlChannelImage = urlChannelImage;
        this.titreChannel = titreChannel;
        this.urlChannel = urlChannel;
    }

    public String getUrlChannelImage() {
        return urlChannelImage;
    }

    public String getTitreChannel() {
        return titreChannel;
    }

    public String getUrlChannel() {
        return urlChannel;
    }
}

/*
 * Serializable pair of an Integer image identifier and a category label, with plain accessors.
 */
package metier;

import java.io.Serializable;

public class YoutubeChannelCategorie implements Serializable {
    /**
     * Both fields are package-private, so code in this package can read or write them without the
     * setters.
     */
    Integer imageId;
    String categorie;

    public YoutubeChannelCategorie(Integer imageId, String categorie) {
        this.imageId = imageId;
        this.categorie = categorie;
    }


    public Integer getImageId() {
        return imageId;
    }

    public void setImageId(Integer imageId) {
        this.imageId = imageId;
    }

    public String getCategorie() {
        return categorie;
    }

    public void setCategorie(String categorie) {
        this.categorie = categorie;
    }
}

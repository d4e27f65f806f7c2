/*
 * Mutable, serializable record of one car entry: a name, an image URL, a detail URL, a remark, a
 * current price, an earlier price and a version, all kept as strings. There is no validation or
 * derived state: the constructor stores the values as given, and each field has its own getter and
 * setter.
 */
package metier;

import java.io.Serializable;

public class Voiture implements Serializable {
    /**
     * Prices are held as text, so any numeric comparison or arithmetic must parse them first; null
     * is accepted for every field.
     */
    private  String nomVoiture,urlImageVoiture,urlDetailVoiture,remarque,prix,ancPrix,version;

    /**
     * The argument order is fixed: the seventh argument, v, becomes the version.
     */
    public Voiture(String nomVoiture, String urlImageVoiture, String urlDetailVoiture, String remarque, String prix, String ancPrix, String v) {
        this.nomVoiture = nomVoiture;
        this.urlImageVoiture = urlImageVoiture;
        this.urlDetailVoiture=urlDetailVoiture;
        this.remarque = remarque;
        this.prix = prix;
        this.ancPrix = ancPrix;
        this.version= v;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrlDetailVoiture() {
        return urlDetailVoiture;
    }

    public void setUrlDetailVoiture(String urlDetailVoiture) {
        this.urlDetailVoiture = urlDetailVoiture;
    }

    public String getNomVoiture() {
        return nomVoiture;
    }

    public void setNomVoiture(String nomVoiture) {
        this.nomVoiture = nomVoiture;
    }

    public String getUrlImageVoiture() {
        return urlImageVoiture;
    }

    public void setUrlImageVoiture(String urlImageVoiture) {
        this.urlImageVoiture = urlImageVoiture;
    }

    public String getRemarque() {
        return remarque;
    }

    public void setRemarque(String remarque) {
        this.remarque = remarque;
    }

    public String getPrix() {
        return prix;
    }

    public void setPrix(String prix) {
        this.prix = prix;
    }

    public String getAncPrix() {
        return ancPrix;
    }

    public void setAncPrix(String ancPrix) {
        this.ancPrix = ancPrix;
    }

    @Override
    public String toString() {
        // Only the version appears, appended without a separator; for example, version "GT" yields
        // "versionGT".
        return "version"+  version;
    }
}

package metier;

/**
 * A car brand of the brands list: its name, its logo address and the address of its page of
 * models.
 */
public class Marque {
    private String nomMarque, urlimageMarque, urldetailMarque;

    public Marque(String nomMarque, String urlimageMarque, String urldetailMarque) {
        this.nomMarque = nomMarque;
        this.urlimageMarque = urlimageMarque;
        this.urldetailMarque = urldetailMarque;
    }

    public String getNomMarque() {
        return nomMarque;
    }

    public String getUrlimageMarque() {
        return urlimageMarque;
    }

    public String getUrldetailMarque() {
        return urldetailMarque;
    }
}

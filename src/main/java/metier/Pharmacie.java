package metier;

/**
 * A pharmacy as the app's database node "pharmacie" holds it; the field names are the keys of
 * that data, so getValue(Pharmacie.class) fills them by name.
 * type is "jour", "nuit" or "garde"; closedopen is "OUVERTE" or "FERMEE".
 */
public class Pharmacie {
    private String nom_ph;
    private String adresse_ph;
    private String tel_ph;
    private String type;
    private String closedopen;
    private Localisation ll;

    public String getNom_ph() {
        return nom_ph;
    }

    public String getAdresse_ph() {
        return adresse_ph;
    }

    public String getTel_ph() {
        return tel_ph;
    }

    public String getType() {
        return type;
    }

    public String getClosedopen() {
        return closedopen;
    }

    public Localisation getLl() {
        return ll;
    }
}

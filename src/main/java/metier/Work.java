package metier;

/**
 * One job offer from a job site. urlimage is the company logo URL, or "anonymous" when the offer
 * has none.
 */
public class Work {
    private String titre;
    private String urlimage;
    private String urlofrre;
    private String date;
    private String source;

    public Work(String titre, String salaire, String urlimage, String urlofrre, String date, String source) {
        this.titre = titre;
        this.urlimage = urlimage;
        this.urlofrre = urlofrre;
        this.date = date;
        this.source = source;
    }

    public String getTitre() {
        return titre;
    }

    public String getUrlimage() {
        return urlimage;
    }

    public String getUrlofrre() {
        return urlofrre;
    }

    public String getDate() {
        return date;
    }

    public String getSource() {
        return source;
    }
}

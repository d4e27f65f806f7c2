package metier;

/**
 * One event of a city's events page. The fields follow the extras OneEventActivity reads: title,
 * description, image address, date, place and the address of the event's own page.
 */
public class Event {
    private String titre, desc, urlimage, date, adresse, url;

    public Event(String titre, String desc, String urlimage, String date, String heure, String adresse, String url) {
        this.titre = titre;
        this.desc = desc;
        this.urlimage = urlimage;
        this.date = date;
        this.adresse = adresse;
        this.url = url;
    }

    public String getTitre() {
        return titre;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrlimage() {
        return urlimage;
    }

    public String getDate() {
        return date;
    }

    public String getAdresse() {
        return adresse;
    }

    public String getUrl() {
        return url;
    }
}

package metier;

/**
 * One flight of a tracker page: number, status, the page's link to the flight's own sheet
 * (a path on the tracker site), origin, destination, time and the other airport's code.
 */
public class Vol {
    private String numVol;
    private String statut;
    private String url;
    private String depart;
    private String destination;
    private String heure;
    private String aeroport;

    public Vol(String numVol, String statut, String url, String depart, String destination, String heure, String aeroport, String compagnie, String porte) {
        this.numVol = numVol;
        this.statut = statut;
        this.url = url;
        this.depart = depart;
        this.destination = destination;
        this.heure = heure;
        this.aeroport = aeroport;
    }

    public String getNumVol() {
        return numVol;
    }

    public String getStatut() {
        return statut;
    }

    public String getUrl() {
        return url;
    }

    public String getDepart() {
        return depart;
    }

    public String getDestination() {
        return destination;
    }

    public String getHeure() {
        return heure;
    }

    public String getAeroport() {
        return aeroport;
    }
}

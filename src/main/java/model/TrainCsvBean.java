package model;

/**
 * One journey of one train between two of its stops: train number, departure and arrival
 * stations, the times at both, and the train's remark. Rows of DbTrain's train table.
 */
public class TrainCsvBean {
    private int _id;
    private String depart;
    private String arrivee;
    private String heureDepart;
    private String heureArrivee;
    private String remarque;

    public TrainCsvBean(int id, String depart, String arrivee, String heureDepart, String heureArrivee, String remarque) {
        this._id = id;
        this.depart = depart;
        this.arrivee = arrivee;
        this.heureDepart = heureDepart;
        this.heureArrivee = heureArrivee;
        this.remarque = remarque;
    }

    public int get_id() {
        return _id;
    }

    public String getDepart() {
        return depart;
    }

    public String getArrivee() {
        return arrivee;
    }

    public String getHeureDepart() {
        return heureDepart;
    }

    public String getHeureArrivee() {
        return heureArrivee;
    }

    public String getRemarque() {
        return remarque;
    }
}

package metier;

/**
 * One match of the current round, a child of the Firebase node "journee". The scores and the date
 * are shown as they are stored; an empty crest address means "use the crest of the team code".
 */
public class Match {
    private String equipeA;
    private String equipeB;
    private String scoreEquipA;
    private String scoreEquipB;
    private String urlImageEquipeA;
    private String urlImageEquipeB;
    private String dateMatch;
    private String etat;
    private boolean follow;

    public String getEquipeA() {
        return equipeA;
    }

    public String getEquipeB() {
        return equipeB;
    }

    public String getScoreEquipA() {
        return scoreEquipA;
    }

    public String getScoreEquipB() {
        return scoreEquipB;
    }

    public String getUrlImageEquipeA() {
        return urlImageEquipeA;
    }

    public String getUrlImageEquipeB() {
        return urlImageEquipeB;
    }

    public String getDateMatch() {
        return dateMatch;
    }

    public String getEtat() {
        return etat;
    }

    public boolean getFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}

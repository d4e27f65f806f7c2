/*
 * Holds one rate entry: a status text, two boxed Double values (vente and achat), the bank page
 * URL and a bank name. Fields are set by a constructor and changed through setters; nothing is
 * checked or derived.
 */
package model;

public class Devise {

    private String statut;
    private Double vente;
    private Double achat;

    private String urlBanque;

    private String nomBanque;

    /**
     * Leaves nomBanque null; only the five-argument constructor sets it, from selectedBank.
     */
    public Devise  (String Statut ,Double vente, Double achat, String urlBanque){
        this.statut=Statut;
        this.vente=vente;
        this.achat=achat;
        this.urlBanque=urlBanque;

    }

    public Devise  (String Statut ,Double vente, Double achat, String urlBanque,String selectedBank){
        this.statut=Statut;
        this.vente=vente;
        this.achat=achat;
        this.urlBanque=urlBanque;
        this.nomBanque=selectedBank;

    }

    public String getStatut() {
        return statut;
    }

    public void setStatut(String statut) {
        this.statut = statut;
    }

    public String getNomBanque() {
        return nomBanque;
    }

    public void setNomBanque(String nomBanque) {
        this.nomBanque = nomBanque;
    }

    /**
     * Reads the same field as getStatut; setStaut below likewise writes the same field as
     * setStatut.
     */
    public String getstatut() {
        return statut;
    }

    public void setStaut(String statut) {
        this.statut = statut;
    }

    public Double getVente() {
        return vente;
    }

    public void setVente(Double vente) {
        this.vente = vente;
    }

    public Double getAchat() {
        return achat;
    }

    public void setAchat(Double achat) {
        this.achat = achat;
    }

    public String getUrlBanque() {
        return urlBanque;
    }

    public void setUrlBanque(String urlBanque) {
        this.urlBanque = urlBanque;
    }
}

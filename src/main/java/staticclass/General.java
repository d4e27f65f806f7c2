/*
 * Holds app-wide values as public static fields that any class can read or overwrite, plus a
 * helper that turns team names into short codes. formatTeam first accepts a known short code as it
 * is, then maps long or alternate spellings to a code, and otherwise hands back its input
 * unchanged.
 */
package staticclass;

import android.os.AsyncTask;

import metier.PrefManager;

import player.RadioManager;

public class General {
    /**
     * These shared values start as null, or 0.0 for progress, until other code assigns them.
     */
    public static double progress;
    public static RadioManager radioManager;
    public static PrefManager prefManager;
    public static Integer equipeSelected;
    public static Integer channelCategorie;
    public static Integer channelChosen;

    /**
     * Fixed positions numbered 0 to 8, each distinct.
     */
    public static final Integer posTunisie=0;
    public static final Integer posNews=1;
    public static final Integer posDoc=2;
    public static final Integer posCuisine=3;
    public static final Integer posFilm=4;
    public static final Integer posAlgerie=5;
    public static final Integer posMaroc=6;
    public static final Integer posSport=7;
    public static final Integer posIslam=8;

    public static String villeSelected;
    public static Integer aeroportSelected;

   /**
    * Stays null until a background task is assigned here.
    */
   public static AsyncTask<String, Integer, Void> taskDownloadTrain=null;

    /**
     * Short codes are recognised after trimming, so " CAB " returns "CAB". The long-name switch
     * below compares the untrimmed string, so a long name with surrounding spaces falls through
     * and comes back unchanged. Any unlisted name is returned as given, and a null argument throws
     * NullPointerException at the first trim call.
     */
    public static String formatTeam(String str) {
        if(str.trim().compareTo("CAB")==0|| str.trim().compareTo("CSS")==0|| str.trim().compareTo("CSHL")==0|| str.trim().compareTo("CA")==0|| str.trim().compareTo("ST")==0|| str.trim().compareTo("CSCH")==0|| str.trim().compareTo("ESS")==0|| str.trim().compareTo("USMo")==0|| str.trim().compareTo("ESM")==0|| str.trim().compareTo("USBG")==0|| str.trim().compareTo("JSK")==0|| str.trim().compareTo("ASS")==0|| str.trim().compareTo("UST")==0|| str.trim().compareTo("EST")==0|| str.trim().compareTo("ASR")==0|| str.trim().compareTo("OB")==0){
            return str.trim();
        }

        // Several spellings map to one code. "ESZ" and "ESHS" are produced here but are not in the
        // check above, so passing either code directly reaches the final return, which gives back
        // the same string.
        switch (str)
        {
            case "US Monastirienne":
                return "USMo";
            case "Union Sportive Monastirienne":
                return "USMo";

            case "Club A. Bizertin":
                return "CAB";
            case "CA Bizertin":
                return "CAB";
            case "Club Athlétique Bizertin":
                return "CAB";

            case "AS Slimane":
                return "ASS";
            case "AS Soliman":
                return "ASS";
            case "US Tataouine":
                return "UST";
            case "ES Métlaoui":
                return "ESM";
            case "Etoile S. Metlaoui":
                return "ESM";
            case "Club Africain":
                return "CA";
            case "Stade Tunisien":
                return "ST";
            case "Cs Chebba":
                return "CSCH";
            case "Etoile Sportive du Sahel":
                return "ESS";
            case "Etoile Du Sahel":
                return "ESS";
            case "Etoile S. Sahel":
                return "ESS";
            case "Espérance S. de Tunis":
                return "EST";
            case "Espérance Sportive de Tunis":
                return "EST";
            case "Esperance Tunis":
                return "EST";
            case "US BEN Guerdane":
                return "USBG";
            case "US Ben Guerdene":
                return "USBG";
            case "US Ben Guerdane":
                return "USBG";
            case "Jeunesse Sportive Kairouanaise":
                return "JSK";
            case "JS Kairouanaise":
                return "JSK";
            case "Olympique de Béja":
                return "OB";
            case "Olympique Beja":
                return "OB";
            case "Rejiche":
                return "ASR";

            case "AS Rejiche":
                return "ASR";
            case "Club Sportif Sfaxien":
                return "CSS";

            case "CS Sfaxien":
                return "CSS";
            case "CS Hammam-Lif":
                return "CSHL";
            case "ES Zarzis":
                return "ESZ";
            case "ES Hammam Sousse":
                return "ESHS";
            case "ES Hammam-Sousse":
                return "ESHS";



        }

        return str;
    }
}

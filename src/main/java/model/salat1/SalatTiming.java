package model.salat1;

/**
 * One day's six times as read from the timings page, in page order: Fajr, sunrise (chourouk),
 * Dhohr, Asr, Moghrob, Icha.
 */
public class SalatTiming {
    private String fajr;
    private String chourouk;
    private String dhohr;
    private String asr;
    private String moghrob;
    private String icha;

    public SalatTiming(String fajr, String chourouk, String dhohr, String asr, String moghrob, String icha) {
        this.fajr = fajr;
        this.chourouk = chourouk;
        this.dhohr = dhohr;
        this.asr = asr;
        this.moghrob = moghrob;
        this.icha = icha;
    }

    public String getFajr() {
        return fajr;
    }

    public String getChourouk() {
        return chourouk;
    }

    public String getDhohr() {
        return dhohr;
    }

    public String getAsr() {
        return asr;
    }

    public String getMoghrob() {
        return moghrob;
    }

    public String getIcha() {
        return icha;
    }
}

/*
 * Holds one news article's title, description, link, image link, source and date, is serializable
 * so it can be passed whole, and sorts by date with the newest first. The four-argument
 * constructor sets source and description to empty strings, while the no-argument one leaves every
 * field null.
 */
package metier;

import java.io.Serializable;

public class Article implements Serializable, Comparable<Article> {
    private String date;
    private String desc;
    private String source;
    private String targetUrl;
    private String titre;
    private String urlImage;

    public Article(String targetUrl, String urlImage, String titre, String date) {
        this.targetUrl = targetUrl;
        this.urlImage = urlImage;
        this.titre = titre;
        this.date = date;
        this.source = "";
        this.desc = "";
    }

    public Article(String titre, String desc, String targetUrl, String date, String source, String urlImage) {
        this.titre = titre;
        this.desc = desc;
        this.targetUrl = targetUrl;
        this.source = source;
        this.date = date;
        this.urlImage = urlImage;
    }

    public Article() {
    }

    public String getTargetUrl() {
        return this.targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getUrlImage() {
        return this.urlImage;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }

    public String getSource() {
        return this.source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTitre() {
        return this.titre;
    }

    public void setTitre(String titre) {
        this.titre = titre;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Reads both dates as yyyy-MM-dd by fixed positions (year 0-4, month 5-7, day 8-10) and
     * compares year, then month, then day, with the other article's values on the left, which
     * gives descending order. For this 2021-03-05 and other 2020-12-31, y2 is 2020 and y1 is 2021,
     * so y2 < y1 and it returns -1, putting this article first. A date shorter than ten
     * characters, or with non-digits in those slots, throws.
     */
    public int compareTo(Article a2) {
        int y2 = Integer.parseInt(a2.getDate().substring(0, 4));
        int m2 = Integer.parseInt(a2.getDate().substring(5, 7));
        int d2 = Integer.parseInt(a2.getDate().substring(8, 10));
        int y1 = Integer.parseInt(getDate().substring(0, 4));
        int m1 = Integer.parseInt(getDate().substring(5, 7));
        int d1 = Integer.parseInt(getDate().substring(8, 10));
        if (y2 < y1) {
            return -1;
        }
        if (y2 > y1) {
            return 1;
        }
        if (m2 < m1) {
            return -1;
        }
        if (m2 > m1) {
            return 1;
        }
        if (d2 < d1) {
            return -1;
        }
        if (d2 > d1) {
            return 1;
        }
        return 0;
    }
}

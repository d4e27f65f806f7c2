/*
 * Holds process-wide constants and a few mutable static fields that every class in the app reaches
 * through the class name. Most members are lookup data: five groups of search addresses or paths
 * and one group of profile addresses, all six keyed by the same 18 name prefixes, then city name
 * strings and per-city prayer-time and event page addresses. The rest are string keys, small
 * integer codes, a message text and a duration count. There are no methods, so no call order is
 * required. Fields without final, such as page, fragment, sport, tv, wvPlaying and the C_ keys
 * near the end, are shared state that any caller may read or overwrite at any time.
 */
package staticclass;

/**
 * Every member is static, so nothing ever creates an instance. A change to any non-final field is
 * seen at once by every other class that reads it.
 */
public class Constants {
    //    Fragment
    public static final int FRAGMENT_NESMA = 0;
    public static final int FRAGMENT_SHEMS = 1;
    public static final int FRAGMENT_JAWHRAFM = 2;
    public static final int FRAGMENT_AKHERAKHBAR = 5;

    //    Pages id
    public static final int PAGE_REGION = 0;

    /**
     * A boxed Integer that starts at -1, which differs from PAGE_REGION. Comparing it with an int
     * constant unboxes it, so setting it to null would make such a comparison throw
     * NullPointerException.
     */
    public static Integer page = -1;
    /**
     * Starts at -1, which matches none of the FRAGMENT_ codes, so it can stand for "no fragment
     * chosen" until a caller assigns one.
     */
    public static int fragment = -1;
    /**
     * Has no initializer, so it starts at Java's default of 0.
     */
    public static int sport;
    /**
     * Has no initializer, so it starts as null, and any reader must handle null until a value is
     * stored.
     */
    public static String tv;
    /**
     * A boxed Boolean that starts false. Assigning null would make an if test or a negation on it
     * throw NullPointerException during unboxing.
     */
    public static Boolean wvPlaying= false;

    /**
     * Search addresses for one site, one per prefix. The query text follows the fixed path segment
     * 87 and is already percent-encoded, with %20 marking spaces. The same 18 prefixes (CSS, CC,
     * ESM, OB, ST, USM, UST, USB, ESS, EST, ESHS, CSHL, CAB, JSK, CA, RJ, AS, ESZ) recur in each
     * group below, so adding a prefix means adding one entry to every group.
     */
    public final static String CSSPAGEJAW = "https://www.jawharafm.net/ar/recherche/87/%D8%A7%D9%84%D9%86%D8%A7%D8%AF%D9%8A%20%D8%A7%D9%84%D8%B5%D9%81%D8%A7%D9%82%D8%B3%D9%8A";
    public final static String CCPAGEJAW = "https://www.jawharafm.net/ar/recherche/87/%D9%87%D9%84%D8%A7%D9%84%20%D8%A7%D9%84%D8%B4%D8%A7%D8%A8%D8%A9";
    public final static String ESMPAGEJAW = "https://www.jawharafm.net/ar/recherche/87/%D9%86%D8%AC%D9%85%20%D8%A7%D9%84%D9%85%D8%AA%D9%84%D9%88%D9%8A";
    public final static String OBPAGEJAW = "https://www.jawharafm.net/ar/recherche/87/\u0627\u0644\u0627\u0648\u0644\u0645\u0628\u064a%20\u0627\u0644\u0628\u0627\u062c\u064a";
    public final static String STPAGEJAW = "https://www.jawharafm.net/ar/recherche/87/%D8%A7%D9%84%D9%85%D9%84%D8%B9%D8%A8%20%D8%A7%D9%84%D8%AA%D9%88%D9%86%D8%B3%D9%8A";
    public final static String USMPAGEJAW = "https://www.jawharafm.net/ar/recherche/87/%D8%A7%D9%84%D9%85%D9%86%D8%B3%D8%AA%D9%8A%D8%B1%D9%8A";
    public final static String USTPAGEJAW = "https://www.jawharafm.net/ar/recherche/87/%D8%A7%D8%AA%D8%AD%D8%A7%D8%AF%20%D8%AA%D8%B7%D8%A7%D9%88%D9%8A%D9%86";
    public final static String USBPAGEJAW = "https://www.jawharafm.net/ar/recherche/87/%D8%A7%D8%AA%D8%AD%D8%A7%D8%AF%20%D8%A8%D9%86%20%D9%82%D8%B1%D8%AF%D8%A7%D9%86";
    public final static String ESSPAGEJAW = "https://www.jawharafm.net/ar/recherche/87/%D8%A7%D9%84%D9%86%D8%AC%D9%85%20%D8%A7%D9%84%D8%B1%D9%8A%D8%A7%D8%B6%D9%8A%20%D8%A7%D9%84%D8%B3%D8%A7%D8%AD%D9%84%D9%8A";
    public final static String ESTPAGEJAW = "https://www.jawharafm.net/ar/recherche/87/%D8%A7%D9%84%D8%AA%D8%B1%D8%AC%D9%8A%20%D8%A7%D9%84%D8%B1%D9%8A%D8%A7%D8%B6%D9%8A%20%D8%A7%D9%84%D8%AA%D9%88%D9%86%D8%B3%D9%8A";
    public final static String ESHSPAGEJAW = "https://www.jawharafm.net/ar/recherche/87/%D8%A7%D9%85%D9%84%20%D8%AD%D9%85%D8%A7%D9%85%20%D8%B3%D9%88%D8%B3%D8%A9";
    public final static String CSHLPAGEJAW = "https://www.jawharafm.net/ar/recherche/87/%D8%AD%D9%85%D8%A7%D9%85%20%D8%A7%D9%84%D8%A7%D9%86%D9%81";
    public final static String CABPAGEJAW = "https://www.jawharafm.net/ar/recherche/87/%D8%A7%D9%84%D9%86%D8%A7%D8%AF%D9%8A%20%D8%A7%D9%84%D8%A8%D9%86%D8%B2%D8%B1%D8%AA%D9%8A";
    public final static String JSKPAGEJAW = "https://www.jawharafm.net/ar/recherche/87/%D8%A7%D9%84%D8%B4%D8%A8%D9%8A%D8%A8%D8%A9";
    public final static String CAPAGEJAW = "https://www.jawharafm.net/ar/recherche/87/%D8%A7%D9%84%D9%86%D8%A7%D8%AF%D9%8A%20%D8%A7%D9%84%D8%A7%D9%81%D8%B1%D9%8A%D9%82%D9%8A";
    public final static String RJPAGEJAW = "https://www.jawharafm.net/ar/recherche/87/\u0645\u0633\u062a\u0642\u0628\u0644%20\u0627\u0644\u0631\u062c\u064a\u0634";
    public final static String ASPAGEJAW = "https://www.jawharafm.net/ar/recherche/87/%D9%85%D8%B3%D8%AA%D9%82%D8%A8%D9%84%20%D8%B3%D9%84%D9%8A%D9%85%D8%A7%D9%86";
    public final static String ESZPAGEJAW = "https://www.jawharafm.net/ar/recherche/87/%D8%AA%D8%B1%D8%AC%D9%8A%20%D8%AC%D8%B1%D8%AC%D9%8A%D8%B3";
    /**
     * Second site's search addresses for the same prefixes. Here the query is a path segment with
     * + between words instead of %20.
     */
    public final static String CSSPAGESHEMS = "https://www.shemsfm.net/ar/recherche/%D8%A7%D9%84%D9%86%D8%A7%D8%AF%D9%8A+%D8%A7%D9%84%D8%B5%D9%81%D8%A7%D9%82%D8%B3%D9%8A";
    public final static String CCPAGESHEMS = "https://www.shemsfm.net/ar/recherche/%D9%87%D9%84%D8%A7%D9%84+%D8%A7%D9%84%D8%B4%D8%A7%D8%A8%D8%A9";
    public final static String ESMPAGESHEMS = "https://www.shemsfm.net/ar/recherche/%D9%86%D8%AC%D9%85+%D8%A7%D9%84%D9%85%D8%AA%D9%84%D9%88%D9%8A";
    public final static String OBPAGESHEMS = "https://www.shemsfm.net/ar/recherche/%D8%A7%D9%84%D8%A7%D9%88%D9%84%D9%85%D8%A8%D9%8A+%D8%A7%D9%84%D8%A8%D8%A7%D8%AC%D9%8A";
    public final static String STPAGESHEMS = "https://www.shemsfm.net/ar/recherche/%D8%A7%D9%84%D9%85%D9%84%D8%B9%D8%A8+%D8%A7%D9%84%D8%AA%D9%88%D9%86%D8%B3%D9%8A";
    public final static String USMPAGESHEMS = "https://www.shemsfm.net/ar/recherche/%D8%A7%D9%84%D9%85%D9%86%D8%B3%D8%AA%D9%8A%D8%B1%D9%8A";
    public final static String USTPAGESHEMS = "https://www.shemsfm.net/ar/recherche/%D8%A7%D8%AA%D8%AD%D8%A7%D8%AF+%D8%AA%D8%B7%D8%A7%D9%88%D9%8A%D9%86";
    public final static String USBPAGESHEMS = "https://www.shemsfm.net/ar/recherche/%D8%A7%D8%AA%D8%AD%D8%A7%D8%AF+%D8%A8%D9%86+%D9%82%D8%B1%D8%AF%D8%A7%D9%86";
    public final static String CABPAGESHEMS = "https://www.shemsfm.net/ar/recherche/%D8%A7%D9%84%D9%86%D8%A7%D8%AF%D9%8A+%D8%A7%D9%84%D8%A8%D9%86%D8%B2%D8%B1%D8%AA%D9%8A";
    public final static String ESSPAGESHEMS = "https://www.shemsfm.net/ar/recherche/%D8%A7%D9%84%D8%B3%D8%A7%D8%AD%D9%84%D9%8A";
    public final static String ESTPAGESHEMS = "https://www.shemsfm.net/ar/recherche/%D8%A7%D9%84%D8%AA%D8%B1%D8%AC%D9%8A";
    /**
     * This entry and ESZPAGESHEMS use the http scheme, while every other entry in the group uses
     * https.
     */
    public final static String ESHSPAGESHEMS = "http://www.shemsfm.net/ar/recherche/%D8%A7%D9%85%D9%84+%D8%AD%D9%85%D8%A7%D9%85+%D8%B3%D9%88%D8%B3%D8%A9";
    public final static String ESZPAGESHEMS = "http://www.shemsfm.net/ar/recherche/%D8%AA%D8%B1%D8%AC%D9%8A+%D8%AC%D8%B1%D8%AC%D9%8A%D8%B3";
    public final static String CSHLPAGESHEMS = "https://www.shemsfm.net/ar/recherche/%D9%86%D8%A7%D8%AF%D9%8A+%D8%AD%D9%85%D8%A7%D9%85+%D8%A7%D9%84%D8%A3%D9%86%D9%81";
    public final static String JSKPAGESHEMS = "https://www.shemsfm.net/ar/recherche/%D8%A7%D9%84%D8%B4%D8%A8%D9%8A%D8%A8%D8%A9";
    public final static String ASPAGESHEMS = "https://www.shemsfm.net/ar/recherche/%D9%85%D8%B3%D8%AA%D9%82%D8%A8%D9%84+%D8%B3%D9%84%D9%8A%D9%85%D8%A7%D9%86";
    public final static String CAPAGESHEMS = "https://www.shemsfm.net/ar/recherche/%D8%A7%D9%84%D9%86%D8%A7%D8%AF%D9%8A+%D8%A7%D9%84%D8%A5%D9%81%D8%B1%D9%8A%D9%82%D9%8A";
    public final static String RJPAGESHEMS = "https://www.shemsfm.net/ar/recherche/%D9%85%D8%B3%D8%AA%D9%82%D8%A8%D9%84+%D8%A7%D9%84%D8%B1%D8%AC%D9%8A%D8%B4";


    /**
     * Third site's search addresses, where the query goes in the s parameter. ESMPAGENES,
     * ESSPAGENESS and CSHLPAGENES start the value with a +, which adds a leading space to the
     * query.
     */
    public final static String ESMPAGENES = "https://www.nessma.tv/ar/search?s=+%D9%86%D8%AC%D9%85+%D8%A7%D9%84%D9%85%D8%AA%D9%84%D9%88%D9%8A";
    /**
     * Its name ends in NESS while the rest of the group ends in NES, so a search for the group by
     * suffix must allow for both.
     */
    public final static String ESSPAGENESS = "https://www.nessma.tv/ar/search?s=+%D8%A7%D9%84%D9%86%D8%AC%D9%85+%D8%A7%D9%84%D8%B3%D8%A7%D8%AD%D9%84%D9%8A";
    public final static String CSSPAGENES = "https://www.nessma.tv/ar/search?s=%D8%A7%D9%84%D9%86%D8%A7%D8%AF%D9%8A+%D8%A7%D9%84%D8%B5%D9%81%D8%A7%D9%82%D8%B3%D9%8A";
    public final static String CCPAGENES = "https://www.nessma.tv/ar/search?s=%D9%87%D9%84%D8%A7%D9%84+%D8%A7%D9%84%D8%B4%D8%A7%D8%A8%D8%A9";
    public final static String OBPAGENES = "https://www.nessma.tv/ar/search?s=%D8%A7%D9%84%D8%A3%D9%88%D9%84%D9%85%D8%A8%D9%8A+%D8%A7%D9%84%D8%A8%D8%A7%D8%AC%D9%8A";
    public final static String STPAGENES = "https://www.nessma.tv/ar/search?s=%D8%A7%D9%84%D9%85%D9%84%D8%B9%D8%A8+%D8%A7%D9%84%D8%AA%D9%88%D9%86%D8%B3%D9%8A";
    public final static String USMPAGENES = "https://www.nessma.tv/ar/search?s=%D8%A7%D9%84%D9%85%D9%86%D8%B3%D8%AA%D9%8A%D8%B1%D9%8A";
    public final static String USTPAGENES = "https://www.nessma.tv/ar/search?s=%D8%A7%D8%AA%D8%AD%D8%A7%D8%AF+%D8%AA%D8%B7%D8%A7%D9%88%D9%8A%D9%86";
    public final static String USBPAGENES = "https://www.nessma.tv/ar/search?s=%D8%A7%D8%AA%D8%AD%D8%A7%D8%AF+%D8%A8%D9%86+%D9%82%D8%B1%D8%AF%D8%A7%D9%86";
    public final static String ESTPAGENES = "https://www.nessma.tv/ar/search?s=%D8%A7%D9%84%D8%AA%D8%B1%D8%AC%D9%8A";
    public final static String ESHSPAGENES = "https://www.nessma.tv/ar/search?s=%D8%A7%D9%85%D9%84+%D8%AD%D9%85%D8%A7%D9%85+%D8%B3%D9%88%D8%B3%D8%A9";
    public final static String CSHLPAGENES = "https://www.nessma.tv/ar/search?s=+%D9%86%D8%A7%D8%AF%D9%8A+%D8%AD%D9%85%D8%A7%D9%85+%D8%A7%D9%84%D8%A7%D9%86%D9%81";
    public final static String JSKPAGENES = "https://www.nessma.tv/ar/search?s=%D8%A7%D9%84%D8%B4%D8%A8%D9%8A%D8%A8%D8%A9+%D8%A7%D9%84%D9%82%D9%8A%D8%B1%D9%88%D8%A7%D9%86%D9%8A%D8%A9";
    public final static String CABPAGENES = "https://www.nessma.tv/ar/search?s=%D8%A7%D9%84%D9%86%D8%A7%D8%AF%D9%8A+%D8%A7%D9%84%D8%A8%D9%86%D8%B2%D8%B1%D8%AA%D9%8A";
    public final static String ASPAGENES = "https://www.nessma.tv/ar/search?s=%D9%85%D8%B3%D8%AA%D9%82%D8%A8%D9%84+%D8%B3%D9%84%D9%8A%D9%85%D8%A7%D9%86";
    public final static String CAPAGENES = "https://www.nessma.tv/ar/search?s=%D8%A7%D9%84%D9%86%D8%A7%D8%AF%D9%8A+%D8%A7%D9%84%D8%A7%D9%81%D8%B1%D9%8A%D9%82%D9%8A";
    public final static String ESZPAGENES = "https://www.nessma.tv/ar/search?s=%D8%AA%D8%B1%D8%AC%D9%8A+%D8%AC%D8%B1%D8%AC%D9%8A%D8%B3";
    public final static String RJPAGENES = "https://www.nessma.tv/ar/search?s=%D8%A7%D9%84%D8%B1%D8%AC%D9%8A%D8%B4";

    /**
     * Only the product token of a browser-style User-Agent value, with no platform details after
     * it.
     */
    public static final String USER_AGENT = "Mozilla/5.0";

    /**
     * Fourth site's search addresses. Each one puts the query in searchword with %20 spaces and
     * adds searchphrase=all.
     */
    public final static String CSSPAGESAB = "https://www.assabahnews.tn/ar/component/search/?searchword=%D8%A7%D9%84%D8%B5%D9%81%D8%A7%D9%82%D8%B3%D9%8A&searchphrase=all";
    public final static String CCPAGESAB = "https://www.assabahnews.tn/ar/component/search/?searchword=%D9%87%D9%84%D8%A7%D9%84%20%D8%A7%D9%84%D8%B4%D8%A7%D8%A8%D8%A9&searchphrase=all";
    public final static String ESMPAGESAB = "https://www.assabahnews.tn/ar/component/search/?searchword=%D9%86%D8%AC%D9%85%20%D8%A7%D9%84%D9%85%D8%AA%D9%84%D9%88%D9%8A&searchphrase=all";
    public final static String OBPAGESAB = "https://www.assabahnews.tn/ar/component/search/?searchword=%D8%A7%D9%84%D8%A7%D9%88%D9%84%D9%85%D8%A8%D9%8A%20%D8%A7%D9%84%D8%A8%D8%A7%D8%AC%D9%8A&searchphrase=all";
    public final static String STPAGESAB = "https://www.assabahnews.tn/ar/component/search/?searchword=%D8%A7%D9%84%D9%85%D9%84%D8%B9%D8%A8%20%D8%A7%D9%84%D8%AA%D9%88%D9%86%D8%B3%D9%8A&searchphrase=all";
    public final static String USMPAGESAB = "https://www.assabahnews.tn/ar/component/search/?searchword=%D8%A7%D9%84%D9%85%D9%86%D8%B3%D8%AA%D9%8A%D8%B1%D9%8A&searchphrase=all";
    public final static String USTPAGESAB = "https://www.assabahnews.tn/ar/component/search/?searchword=%D8%A7%D8%AA%D8%AD%D8%A7%D8%AF%20%D8%AA%D8%B7%D8%A7%D9%88%D9%8A%D9%86&searchphrase=all";
    public final static String USBPAGESAB = "https://www.assabahnews.tn/ar/component/search/?searchword=%D8%A7%D8%AA%D8%AD%D8%A7%D8%AF%20%D8%A8%D9%86%20%D9%82%D8%B1%D8%AF%D8%A7%D9%86&searchphrase=all";
    public final static String CABPAGESAB = "https://www.assabahnews.tn/ar/component/search/?searchword=%D8%A7%D9%84%D9%86%D8%A7%D8%AF%D9%8A%20%D8%A7%D9%84%D8%A8%D9%86%D8%B2%D8%B1%D8%AA%D9%8A&searchphrase=all";
    public final static String ESSPAGESAB = "https://www.assabahnews.tn/ar/component/search/?searchword=%D8%A7%D9%84%D9%86%D8%AC%D9%85%20%D8%A7%D9%84%D8%B3%D8%A7%D8%AD%D9%84%D9%8A&searchphrase=all";
    public final static String ESTPAGESAB = "https://www.assabahnews.tn/ar/component/search/?searchword=%D8%A7%D9%84%D8%AA%D8%B1%D8%AC%D9%8A&searchphrase=all";
    public final static String ESHSPAGESAB = "https://www.assabahnews.tn/ar/component/search/?searchword=%D8%A7%D9%85%D9%84%20%D8%AD%D9%85%D8%A7%D9%85%20%D8%B3%D9%88%D8%B3%D8%A9&searchphrase=all";
    public final static String CSHLPAGESAB = "https://www.assabahnews.tn/ar/component/search/?searchword=%D9%86%D8%A7%D8%AF%D9%8A%20%D8%AD%D9%85%D8%A7%D9%85%20%D8%A7%D9%84%D8%A7%D9%86%D9%81&searchphrase=all";
    public final static String JSKPAGESAB = "https://www.assabahnews.tn/ar/component/search/?searchword=%D8%A7%D9%84%D8%B4%D8%A8%D9%8A%D8%A8%D8%A9&searchphrase=all";
    public final static String ASPAGESAB = "https://www.assabahnews.tn/ar/component/search/?searchword=%D9%85%D8%B3%D8%AA%D9%82%D8%A8%D9%84%20%D8%B3%D9%84%D9%8A%D9%85%D8%A7%D9%86&searchphrase=all";
    public final static String CAPAGESAB = "https://www.assabahnews.tn/ar/component/search/?searchword=%D8%A7%D9%84%D8%A7%D9%81%D8%B1%D9%8A%D9%82%D9%8A&searchphrase=all";
    public final static String ESZPAGESAB = "https://www.assabahnews.tn/ar/component/search/?searchword=%D8%AA%D8%B1%D8%AC%D9%8A%20%D8%AC%D8%B1%D8%AC%D9%8A%D8%B3&searchphrase=all";
    public final static String RJPAGESAB = "https://www.assabahnews.tn/ar/component/search/?searchword=%D9%85%D8%B3%D8%AA%D9%82%D8%A8%D9%84%20%D8%B1%D8%AC%D9%8A%D8%B4&searchphrase=all";

    public final static String CSSPAGEAKHER = "/recherche/\u0627\u0644\u0635\u0641\u0627\u0642\u0633\u064A";
    public final static String CCPAGEAKHER  = "/recherche/\u0647\u0644\u0627\u0644%20\u0627\u0644\u0634\u0627\u0628\u0629";
    public final static String ESMPAGEAKHER = "/recherche/\u0646\u062C\u0645%20\u0627\u0644\u0645\u062A\u0644\u0648\u064A";
    public final static String OBPAGEAKHER = "/recherche/\u0627\u0648\u0644\u0645\u0628\u064A%20\u0627\u0644\u0628\u0627\u062C\u064A";
    public final static String STPAGEAKHER = "/recherche/\u0627\u0644\u0645\u0644\u0639\u0628%20\u0627\u0644\u062A\u0648\u0646\u0633\u064A";
    public final static String USMPAGEAKHER = "/recherche/\u0627\u0644\u0645\u0646\u0633\u062A\u064A\u0631\u064A";
    public final static String USTPAGEAKHER = "/recherche/\u0627\u062A\u062D\u0627\u062F%20\u062A\u0637\u0627\u0648\u064A\u0646";
    public final static String USBPAGEAKHER = "/recherche/\u0627\u062A\u062D\u0627\u062F%20\u0628\u0646%20\u0642\u0631\u062F\u0627\u0646";
    public final static String CABPAGEAKHER = "/recherche/\u0627\u0644\u0646\u0627\u062F\u064A%20\u0627\u0644\u0628\u0646\u0632\u0631\u062A\u064A";
    public final static String ESSPAGEAKHER = "/recherche/\u0627\u0644\u0646\u062C\u0645%20\u0627\u0644\u0633\u0627\u062D\u0644\u064A";
    public final static String ESTPAGEAKHER = "/recherche/\u0627\u0644\u062A\u0631\u062C\u064A";
    /**
     * The only path in this group whose query starts with %20, so it begins with a space.
     */
    public final static String ESHSPAGEAKHER = "/recherche/%20\u0623\u0645\u0644%20\u062D\u0645\u0627\u0645%20\u0633\u0648\u0633\u0629";
    public final static String ESZPAGEAKHER = "/recherche/\u062A\u0631\u062C\u064A%20\u062C\u0631\u062C\u064A\u0633";
    public final static String CSHLPAGEAKHER = "/recherche/\u0646\u0627\u062F\u064A%20\u062D\u0645\u0627\u0645%20\u0627\u0644\u0627\u0646\u0641";
    public final static String JSKPAGEAKHER = "/recherche/\u0627\u0644\u0634\u0628\u064A\u0628\u0629";
    public final static String ASPAGEAKHER = "/recherche/\u0645\u0633\u062A\u0642\u0628\u0644%20\u0633\u0644\u064A\u0645\u0627\u0646";
    public final static String CAPAGEAKHER = "/recherche/\u0627\u0644\u0646\u0627\u062F\u064A%20\u0627\u0644\u0627\u0641\u0631\u064A\u0642\u064A";
    public final static String RJPAGEAKHER = "/recherche/\u0645\u0633\u062A\u0642\u0628\u0644%20\u0627\u0644\u0631\u062C\u064A\u0634";

    /**
     * Profile addresses, one per prefix, each ending in a numeric id after /verein/. URLOB and
     * URLRJ use a different top-level domain from the other sixteen.
     */
    public final static  String URLST = "https://www.transfermarkt.fr/stade-tunisien/startseite/verein/4812";
    public final static  String URLUST = "https://www.transfermarkt.fr/us-tataouine/startseite/verein/51774";
    public final static  String URLEST = "https://www.transfermarkt.fr/esperance-tunis/startseite/verein/3342";
    public final static  String URLAS = "https://www.transfermarkt.fr/as-soliman/startseite/verein/52128";
    public final static  String URLUSB = "https://www.transfermarkt.fr/us-ben-guerdane/startseite/verein/30507";
    public final static  String URLUSM = "https://www.transfermarkt.fr/us-monastir/startseite/verein/9890";
    public final static  String URLESS = "https://www.transfermarkt.fr/etoile-sportive-du-sahel/startseite/verein/250";
    public final static  String URLOB = "https://www.transfermarkt.com/olympique-beja/startseite/verein/8117";
    public final static  String URLRJ = "https://www.transfermarkt.com/avenir-sportif-rejiche/startseite/verein/63898";
    public final static  String URLCA = "https://www.transfermarkt.fr/club-africain-tunis/startseite/verein/819";
    public final static  String URLJSK = "https://www.transfermarkt.fr/jeunesse-sportive-kairouanaise/startseite/verein/17534";
    public final static  String URLESZ = "https://www.transfermarkt.fr/es-zarzis/startseite/verein/2205";
    public final static  String URLESHS = "https://www.transfermarkt.fr/es-hammam-sousse/startseite/verein/22817";
    public final static  String URLCSHL = "https://www.transfermarkt.fr/cs-hammam-lif/startseite/verein/22815";
    public final static  String URLESM = "https://www.transfermarkt.fr/etoile-sportive-metlaoui/startseite/verein/39801";
    public final static  String URLCSS = "https://www.transfermarkt.fr/club-sportif-sfaxien/startseite/verein/581";
    public final static  String URLCC = "https://www.transfermarkt.fr/cs-chebba/startseite/verein/50956";
    public final static  String URLCAB = "https://www.transfermarkt.fr/club-bizertin/startseite/verein/12717";

    /**
     * Key strings match only by exact text. The spelling "lattitude" must stay as is for every
     * reader and writer that shares it, or values stored under one spelling cannot be found under
     * the other.
     */
    public static final String LAST_LAT_TAG = "lattitude";
    public static final String LAST_LONG_TAG = "longitude";

    /**
     * Both values are lowercase and carry no ",tn" suffix, unlike the CITY_ values below.
     */
    public final static String COUNTRY_NAME = "tunisia";
    public final static  String CITY_NAME = "monastir";
    /**
     * City values follow the form "Name,tn": a display name, a comma, then a lowercase two-letter
     * country code. Any code that splits them on the comma relies on that form. There are 23 CITY_
     * entries and no Ariana entry, while the _PRAY and _EVENT groups each have 24, including
     * Ariana.
     */
    public final static  String CITY_SOUSSE ="Sousse,tn";
    public final static  String CITY_BENAROUS ="Ben Arous,tn";
    /**
     * The text here does not match the constant's name, and CITY_NAME separately holds "monastir".
     * The value is used exactly as written.
     */
    public final static  String CITY_MONASTIR ="Saqanis,tn";
    public final static  String CITY_NABEUL ="Nabeul,tn";
    public final static  String CITY_SFAX ="Sfax,tn";
    public final static  String CITY_BIZERTE ="Bizerte,tn";
    public final static  String CITY_TUNIS ="Tunis,tn";
    /**
     * The prefix is spelled TATOUINE here but TATAOUINE in TATAOUINE_PRAY and TATAOUINE_EVENT, so
     * pairing a city across groups cannot rely on a shared prefix.
     */
    public final static  String CITY_TATOUINE ="Tataouine,tn";
    public final static  String CITY_BEJA ="Beja,tn";
    public final static  String CITY_MANNOUBA ="Manouba,tn";
    public final static  String CITY_GABES ="Gabes,tn";
    public final static  String CITY_GAFSA ="Gafsa,tn";
    public final static  String CITY_JENDOUBA ="Jendouba,tn";
    public final static  String CITY_KAIROUAN ="Kairouan,tn";
    public final static  String CITY_KEBILI ="Kebili,tn";
    public final static  String CITY_KEF ="El Kef,tn";
    public final static  String CITY_MAHDIA ="Mahdia,tn";
    public final static  String CITY_KASSERINE ="Kasserine,tn";
    public final static  String CITY_SILIANA ="Siliana,tn";
    public final static  String CITY_SIDIBOUZID ="Sidi Bouzid,tn";
    public final static  String CITY_ZAGOUANE ="Zaghouan,tn";
    public final static  String CITY_MEDENINE ="Medenine,tn";
    public final static  String CITY_TOZEUR ="Tozeur,tn";

    /**
     * Stored as a String, not an int. A caller that needs a number must parse it, and one that
     * joins it into text can use it directly.
     */
    public final static String METHOD="3";

    /**
     * Prayer-time page addresses per city. All but one pass a coordinates parameter, where %2C
     * separates latitude and longitude, plus country and city names.
     */
    public final static String ARIANA_PRAY="https://www.muslimpro.com/fr/find?coordinates=36.86653669999999%2C10.164723299999991&country_code=TN&country_name=Tunisia&city_name=Ariana&date=&convention=Tunisia&asrjuristic=Standard";
    public final static String BENAROUS_PRAY="https://www.muslimpro.com/fr/find?coordinates=36.7435003%2C10.23197570000002&country_code=TN&country_name=Tunisia&city_name=Ben+Arous&date=&convention=Tunisia&asrjuristic=Standard";
    public final static String SOUSSE_PRAY ="https://www.muslimpro.com/fr/find?coordinates=35.82450290000001%2C10.634584000000018&country_code=TN&country_name=Tunisia&city_name=Sousse&date=&convention=Tunisia&asrjuristic=Standard";
    /**
     * The only entry that uses a named page path instead of the coordinates form, so code that
     * parses coordinates out of these addresses finds none here.
     */
    public final static String MONASTIR_PRAY ="https://www.muslimpro.com/fr/Horaires-prieres-Monastir-Tunisia-2473493?date=&convention=Tunisia&asrjuristic=Standard";
    public final static String NABEUL_PRAY ="https://www.muslimpro.com/fr/find?coordinates=36.4512893%2C10.735663400000021&country_code=TN&country_name=Tunisia&city_name=Nabeul%E2%80%8E&date=&convention=Tunisia&asrjuristic=Standard";
    public final static String SFAX_PRAY ="https://www.muslimpro.com/fr/find?coordinates=34.73982199999999%2C10.760019599999964&country_code=TN&country_name=Tunisia&city_name=Sfax&date=&convention=Tunisia&asrjuristic=Standard";
    public final static String BIZERTE_PRAY ="https://www.muslimpro.com/fr/find?coordinates=37.2767579%2C9.864160900000002&country_code=TN&country_name=Tunisia&city_name=Bizerte&date=&convention=Tunisia&asrjuristic=Standard";
    public final static String TUNIS_PRAY ="https://www.muslimpro.com/fr/find?coordinates=36.8064948%2C10.181531599999971&country_code=TN&country_name=Tunisia&city_name=Tunis&date=&convention=Tunisia&asrjuristic=Standard";
    public final static String TATAOUINE_PRAY ="https://www.muslimpro.com/fr/find?coordinates=32.9210902%2C10.450895599999967&country_code=TN&country_name=Tunisia&city_name=Tataouine&date=&convention=Tunisia&asrjuristic=Standard";
    public final static String BEJA_PRAY ="https://www.muslimpro.com/fr/find?coordinates=36.73331929999999%2C9.184367599999973&country_code=TN&country_name=Tunisia&city_name=Beja&date=&convention=Tunisia&asrjuristic=Standard";
    public final static String MANNOUBA_PRAY ="https://www.muslimpro.com/fr/find?coordinates=36.8093284%2C10.086326900000017&country_code=TN&country_name=Tunisia&city_name=Manouba&date=&convention=Tunisia&asrjuristic=Standard";
    public final static String GABES_PRAY="https://www.muslimpro.com/fr/find?coordinates=33.888077%2C10.097522099999992&country_code=TN&country_name=Tunisia&city_name=Gabes&date=&convention=Tunisia&asrjuristic=Standard";
    public final static String GAFSA_PRAY="https://www.muslimpro.com/fr/find?coordinates=34.4311398%2C8.775655599999936&country_code=TN&country_name=Tunisia&city_name=Gafsa&date=&convention=Tunisia&asrjuristic=Standard";
    public final static String JENDOUBA_PRAY="https://www.muslimpro.com/fr/find?coordinates=36.5072263%2C8.775655599999936&country_code=TN&country_name=Tunisia&city_name=Jendouba&date=&convention=Tunisia&asrjuristic=Standard";
    public final static String KAIROUAN_PRAY="https://www.muslimpro.com/fr/find?coordinates=35.6711663%2C10.10054690000004&country_code=TN&country_name=Tunisia&city_name=Kairouan&date=&convention=Tunisia&asrjuristic=Standard";
    public final static String KEBILI_PRAY="https://www.muslimpro.com/fr/find?coordinates=33.7071551%2C8.971462299999985&country_code=TN&country_name=Tunisia&city_name=Qibil%C4%AB&date=&convention=Tunisia&asrjuristic=Standard";
    public final static String KEF_PRAY="https://www.muslimpro.com/fr/find?coordinates=36.1679648%2C8.709578899999997&country_code=TN&country_name=Tunisia&city_name=El+Kef&date=&convention=Tunisia&asrjuristic=Standard";
    public final static String MAHDIA_PRAY="https://www.muslimpro.com/fr/find?coordinates=35.5024461%2C11.045720999999958&country_code=TN&country_name=Tunisia&city_name=Mahdia&date=&convention=Tunisia&asrjuristic=Standard";
    /**
     * Spelled KAISSERINE here and in KAISSERINE_EVENT, but KASSERINE in CITY_KASSERINE.
     */
    public final static String KAISSERINE_PRAY="https://www.muslimpro.com/fr/find?coordinates=35.17227159999999%2C8.830762600000071&country_code=TN&country_name=Tunisia&city_name=Kasserine&date=&convention=Tunisia&asrjuristic=Standard";
    public final static String SILIANA_PRAY = "https://www.muslimpro.com/fr/find?coordinates=36.0887208%2C9.364533499999993&country_code=TN&country_name=Tunisia&city_name=Siliana&date=&convention=Tunisia&asrjuristic=Standard";
    public final static String SIDIBOUZID_PRAY = "https://www.muslimpro.com/fr/find?coordinates=35.03543859999999%2C9.483939200000009&country_code=TN&country_name=Tunisia&city_name=Sidi+Bouzid&date=&convention=Tunisia&asrjuristic=Standard";
    public final static String ZAGOUANE_PRAY = "https://www.muslimpro.com/fr/find?coordinates=36.4091188%2C10.14231719999998&country_code=TN&country_name=Tunisia&city_name=Zaghouan&date=&convention=Tunisia&asrjuristic=Standard";
    public final static String MEDENINE_PRAY = "https://www.muslimpro.com/fr/find?coordinates=33.33992209999999%2C10.495867800000042&country_code=TN&country_name=Tunisia&city_name=Medinine&date=&convention=Tunisia&asrjuristic=Standard";
    public final static String TOZEUR_PRAY = "https://www.muslimpro.com/fr/find?coordinates=33.918534%2C8.122932900000023&country_code=TN&country_name=Tunisia&city_name=Tozeur&date=&convention=Tunisia&asrjuristic=Standard";


    /**
     * Event page addresses per city. ARIANA_EVENT, BENAROUS_EVENT and TUNIS_EVENT hold the same
     * address, so those three cities show the same listing.
     */
    public final static String ARIANA_EVENT="https://allevents.in/tunis/all?ref=cityselect-eventlist";
    public final static String BENAROUS_EVENT="https://allevents.in/tunis/all?ref=cityselect-eventlist";
    public final static String SOUSSE_EVENT ="https://allevents.in/sousse/all?ref=cityselect-eventlist";
    public final static String MONASTIR_EVENT ="https://allevents.in/monastir/all?ref=cityhome-popular";
    public final static String NABEUL_EVENT ="https://allevents.in/nabeul/all?ref=cityselect-eventlist";
    public final static String SFAX_EVENT ="https://allevents.in/sfax/all?ref=cityselect-eventlist";
    public final static String BIZERTE_EVENT ="https://allevents.in/bizerte/all?ref=cityselect-eventlist-nearby";
    public final static String TUNIS_EVENT ="https://allevents.in/tunis/all?ref=cityselect-eventlist";
    public final static String TATAOUINE_EVENT ="";
    public final static String BEJA_EVENT ="";
    public final static String MANNOUBA_EVENT ="";
    public final static String GABES_EVENT="";
    public final static String GAFSA_EVENT="https://allevents.in/gafsa/all?ref=cityselect-eventlist-nearby";
    public final static String JENDOUBA_EVENT="";
    public final static String KAIROUAN_EVENT="";
    public final static String KEBILI_EVENT="";
    public final static String KEF_EVENT="";
    public final static String MAHDIA_EVENT="";
    public final static String KAISSERINE_EVENT="";
    public final static String SILIANA_EVENT = "";
    public final static String SIDIBOUZID_EVENT = "";
    public final static String ZAGOUANE_EVENT = "https://allevents.in/zaghouan/all?ref=cityselect-eventlist-nearby";
    /**
     * Uses a different path and ref value from the other non-empty entries, with no /all segment.
     */
    public final static String MEDENINE_EVENT = "https://allevents.in/medenine/?ref=home-page4";
    public final static String TOZEUR_EVENT = "";

    /**
     * Five lowercase key strings, one per prayer name. Like the other keys, they match by exact
     * text.
     */
    public static final String C_FAJR = "fajr";
    public static final String C_DHOHR = "dhohr";
    public static final String C_ASR = "asr";
    public static final String C_MOGHROB = "moghrob";
    public static final String C_ICHA = "icha";

    /**
     * The two ids differ (1 and 2), so the two jobs can be told apart. Any further id added here
     * must avoid both values.
     */
    public final static int C_JOBID =1;
    public final static int C_JOBALARMID =2;

    /**
     * User-facing prompt text in French. It is kept as a constant, so every screen that uses it
     * shows the same wording.
     */
    public static final String C_MSG_CHOIX_VILLE = "Veuillez Choisir une ville";
    /**
     * Two key strings that differ only by the "pray" suffix, which keeps the news and prayer day
     * values apart.
     */
    public static final String C_DAY_NEWS_TAG = "day";
    public static final String C_DAY_PRAYER_TAG = "daypray";

    /**
     * Unlike the keys above, these are not final. Any class can reassign one at runtime, and every
     * later reader then uses the new text, which would break matching with values saved under the
     * old key.
     */
    public static  String C_EQUIPE ="equipe";
    public static  String C_NOMVILLE ="ville";
    public static  String C_QUIBLA ="QiblaDegree";
    public static  String C_VILLEPRAYER ="villeprayer";
    public static  String C_VILLEINDICE ="villeind";
    public static  String C_EQUIPEINDICE ="equipeind";
    public static  String C_LIEN ="lien";

    /**
     * Holds the count 360000. The unit is fixed by whichever code reads it, since the class stores
     * only the number.
     */
    public static final int ATHAN_DURATION = 360000;
}

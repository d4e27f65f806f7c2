/*
 * Scrapes the search pages of several news sources for the city saved in preferences, and for a
 * team when a team index is set, then posts one notification per source listing titles dated today
 * that have not been seen before. Titles already seen are kept one per line in a text file per
 * source, and the two sport tasks share one file. onStartJob records the current day, opens an
 * append writer for each file, and starts six AsyncTasks. Each task parses its page with Jsoup,
 * checks each of today's titles against its file through verifTitleExist, appends the new ones and
 * builds the notification text that sendNotif posts from onPostExecute. The files, writers,
 * readers and jobParameters are outer-class fields that the inner tasks share.
 */
package services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.e.protailtunisie.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;

import metier.Date;
import metier.PrefManager;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import staticclass.Constants;
import staticclass.General;

import ui.activity.MainActivity;

/**
 * A JobService whose work is done by AsyncTasks started in onStartJob; the job ends when
 * TitleNesma calls jobFinished or when the system stops it through onStopJob.
 */
public class FecthNewsService extends JobService {

    /**
     * Handles to the per-source history files in the app's internal files directory, set at the
     * start of every onStartJob; fileSport serves both NewsSportAkherAkhbar and NewsSportChems.
     */
    private File fileJawhra = null;
    private File fileNesma = null;
    private File fileshems =null;
    private File fileAkherakhbar=null;
    private File fileSport=null;
    /**
     * Append-mode writers opened in onStartJob; each fetch method closes its own writer in a
     * finally block, except actualiteEquipe, which leaves fileWriterSport for NewsSportChems to
     * close.
     */
    private FileWriter fileWriterjawhra = null;
    private FileWriter fileWriternesma = null;
    private FileWriter fileWritershems = null;
    private FileWriter fileWriterakherakbar = null;
    private FileWriter fileWriterSport= null;
    private BufferedWriter bufferedWriterjawhra = null;
    private BufferedWriter bufferedWriternesma = null;
    private BufferedWriter bufferedWriterShems = null;
    private BufferedWriter bufferedWriterakherahbar = null;
    private BufferedWriter bufferedWritersport = null;
    /**
     * Readers first opened in onStartJob and then reassigned inside the fetch loops, once for each
     * item dated today, so that every duplicate check reads its file from the first line.
     */
    private FileReader fileReaderJawhra = null;
    private FileReader fileReaderNesma = null;
    private FileReader fileReaderShems = null;
    private FileReader fileReaderAkher = null;
    private FileReader fileReaderSport = null;
    /**
     * Buffered wrappers over the readers above; verifTitleExist consumes these line by line, so a
     * wrapper that has already been read cannot be used for a second check.
     */
    private BufferedReader bufferedReaderjawhra = null;
    private BufferedReader bufferedReadernesma = null;
    private BufferedReader bufferedReaderShems = null;
    private BufferedReader bufferedReaderakherahbar = null;
    private BufferedReader bufferedReadersport = null;
    /**
     * The date string last saved under the "day" preference, in the same "day/month/year" form
     * that onStartJob builds from Calendar, where the month is zero-based.
     */
    private String day = "";
    /**
     * Kept so that TitleNesma.onPostExecute can pass it to jobFinished once its work is done.
     */
    private JobParameters jobParameters;

    @Override
    public boolean onStartJob(JobParameters params) {

        // files keeping the titles already notified, one per source
        fileJawhra = new File(getApplicationContext().getFilesDir(), "jawhra.txt");
        fileNesma = new File(getApplicationContext().getFilesDir(), "nesma.txt");
        fileshems = new File(getApplicationContext().getFilesDir(), "shems.txt");
        fileAkherakhbar = new File(getApplicationContext().getFilesDir(), "akherakhbar.txt");
        fileSport = new File(getApplicationContext().getFilesDir(), "sport.txt");

        // The preference manager is stored in the static General field and initialised before any
        // value is read from it, because every read below and every task parameter comes from it.
        General.prefManager = new PrefManager(getApplicationContext());
        General.prefManager.initSharedPreference();
        // The stored day is read before the comparison below, which decides whether this is the
        // first run of a new calendar day.
        day = General.prefManager.getStringSharedPreference("day");

        // The team-index preference controls the sport part of the job; this check closes a sport
        // writer left open earlier in this service instance before a new one is assigned below,
        // and the null test covers the case where none was ever opened.
        if (General.prefManager.getIntSharedPreference(Constants.C_EQUIPEINDICE) != 0) {
            try {
                if(fileWriterSport!=null)
                    fileWriterSport.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Calendar.MONTH is zero-based and no padding is added, so the fifth day of the third
        // month gives "5/2/" followed by the year; the value only has to match what was saved on
        // an earlier run.
        Calendar c = Calendar.getInstance();
        String dateSystem = c.get(Calendar.DAY_OF_MONTH) + "/" + c.get(Calendar.MONTH) + "/" + c.get(Calendar.YEAR);
        // Any stored value other than today's string, including one that was never saved, takes
        // the first branch, so the new day is recorded at most once per calendar day.
        if (dateSystem.compareTo(day) != 0) {
            // Saving the day first means that later runs on the same day take the else branch,
            // even if creating the files below fails.
            General.prefManager.saveStringSharedPreference("day", dateSystem);
            try {
                // createNewFile creates a file only when it is absent and leaves an existing file
                // unchanged, so titles seen on earlier days stay in the files.
                fileJawhra.createNewFile();
                fileshems.createNewFile();
                fileNesma.createNewFile();
                fileAkherakhbar.createNewFile();
                fileSport.createNewFile();
                // Append mode (true) keeps the existing lines, so later duplicate checks still
                // find titles written by earlier runs.
                fileWriterjawhra = new FileWriter(fileJawhra, true);
                fileWritershems = new FileWriter(fileshems, true);
                fileWriternesma = new FileWriter(fileNesma, true);
                fileWriterakherakbar = new FileWriter(fileAkherakhbar, true);
                fileWriterSport = new FileWriter(fileSport,true);

            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // On a day already seen, the files are expected to exist; a FileWriter in append mode
            // still creates a missing file, so both branches end with five open writers unless an
            // IOException stops the sequence partway.
            try {
                fileWriterjawhra = new FileWriter(fileJawhra, true);
                fileWritershems = new FileWriter(fileshems, true);
                fileWriternesma = new FileWriter(fileNesma, true);
                fileWriterSport = new FileWriter(fileSport,true);
                fileWriterakherakbar = new FileWriter(fileAkherakhbar,true);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        // These readers are opened once here; the fetch methods replace them before every check,
        // so they mainly matter when a check runs before any replacement. A missing file throws
        // FileNotFoundException, and every reader after the failing one is left unassigned.
        try {
            fileReaderJawhra = new FileReader(fileJawhra);
            bufferedReaderjawhra = new BufferedReader(fileReaderJawhra);
            fileReaderShems = new FileReader(fileshems);
            bufferedReaderShems = new BufferedReader(fileReaderShems);
            fileReaderNesma = new FileReader(fileNesma);
            bufferedReadernesma = new BufferedReader(fileReaderNesma);
            fileReaderSport= new FileReader(fileSport);
            bufferedReadersport = new BufferedReader(fileReaderSport);
            fileReaderAkher= new FileReader(fileAkherakhbar);
            bufferedReaderakherahbar = new BufferedReader(fileReaderAkher);

        } catch (IOException e) {
        }

        try{
            // A team index of 0 means no team is set, so both sport tasks are skipped. Both sport
            // tasks write to sport.txt through fileWriterSport, so they start once it is open.
            if (General.prefManager.getIntSharedPreference(Constants.C_EQUIPEINDICE) != 0) {
                // The team index is passed as an Integer to both sport tasks; execute() queues
                // tasks on AsyncTask's default serial executor, so their background work runs one
                // after another in the order started here, with NewsSportAkherAkhbar before
                // NewsSportChems.
                new NewsSportAkherAkhbar().execute(General.prefManager.getIntSharedPreference(Constants.C_EQUIPEINDICE));
                new NewsSportChems().execute(General.prefManager.getIntSharedPreference(Constants.C_EQUIPEINDICE));
            }
            // Each region task receives the stored city name as its only argument; a name that
            // matches none of its switch cases leads to no request and an empty notification text.
            new TitleAkherAkhbar().execute(General.prefManager.getStringSharedPreference(Constants.C_NOMVILLE));
            new TitleJawhraFm().execute(General.prefManager.getStringSharedPreference(Constants.C_NOMVILLE));
            new TitleShemsFm().execute(General.prefManager.getStringSharedPreference(Constants.C_NOMVILLE));
            new TitleNesma().execute(General.prefManager.getStringSharedPreference(Constants.C_NOMVILLE));
        }catch (Exception e) {
            // errors while starting the tasks are ignored
        }



        // Returning true tells JobScheduler that the work goes on in the AsyncTasks started above.
        // TitleNesma, the last of them, reports the job finished from its onPostExecute.
        jobParameters = params;
        // The return value tells JobScheduler whether work is still running after onStartJob
        // returns.
        return true;
    }

    /**
     * Searches one source for the city name and sends notification id 3; its onPostExecute also
     * ends the job, whether or not any titles were found.
     */
    private class TitleNesma extends AsyncTask<String, Void, Void> {

        /**
         * Page state kept for the life of one task; titre collects every new title, each one
         * prefixed with a new line and "** ", and stays empty when none is found.
         */
        private Elements links;
        private Document doc;
        private String titre = "";

        TitleNesma() {
            links = null;
            doc = null;
        }

        @Override
        protected Void doInBackground(String... voids) {
            // voids[0] is the city name passed by onStartJob; no other element is read.
            Nesma(voids[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // An empty titre means no new titles today, so no notification is sent, but the job is
            // still marked finished on the next line.
            if (titre.length() > 0)
                sendNotif(Constants.PAGE_REGION, Constants.FRAGMENT_NESMA, "nesma", "Nesma", 3, titre, false);
            // Passing false to jobFinished asks for no reschedule of this run; any periodic
            // schedule is set where the job is built.
            jobFinished(jobParameters, false);
        }

        private void Nesma(String ville) {

            // Maps each supported city name to a fixed search URL and always passes breaking as
            // false; the default case does nothing, which leaves titre empty.
            switch (ville) {
                case "Ariana":
                    nesmaFm("https://www.nessma.tv/ar/search?s=%D8%A7%D8%B1%D9%8A%D8%A7%D9%86%D8%A9", false);
                    break;
                case "Zaghouan":
                    nesmaFm("https://www.nessma.tv/ar/search?s=%D8%B2%D8%BA%D9%88%D8%A7%D9%86", false);
                    break;
                case "Kasserine":
                    nesmaFm("https://www.nessma.tv/ar/search?s=%D9%82%D8%B5%D8%B1%D9%8A%D9%86", false);
                    break;
                case "Bizerte":
                    nesmaFm("https://www.nessma.tv/ar/search?s=%D8%A8%D9%86%D8%B2%D8%B1%D8%AA", false);
                    break;
                case "Nabeul":
                    nesmaFm("https://www.nessma.tv/ar/search?s=%D9%86%D8%A7%D8%A8%D9%84", false);
                    break;
                case "Béja":
                    nesmaFm("https://www.nessma.tv/ar/search?s=%D8%A8%D8%A7%D8%AC%D8%A9", false);
                    break;
                case "Jendouba":
                    nesmaFm("https://www.nessma.tv/ar/search?s=%D8%AC%D9%86%D8%AF%D9%88%D8%A8%D8%A9", false);
                    break;
                case "Le Kef":
                    nesmaFm("https://www.nessma.tv/ar/search?s=%D9%83%D8%A7%D9%81", false);
                    break;
                case "Siliana":
                    nesmaFm("https://www.nessma.tv/ar/search?s=%D8%B3%D9%84%D9%8A%D8%A7%D9%86%D8%A9", false);
                    break;
                case "Sousse":
                    nesmaFm("https://www.nessma.tv/ar/search?s=%D8%B3%D9%88%D8%B3%D8%A9", false);
                    break;
                case "Monastir":
                    nesmaFm("https://www.nessma.tv/ar/search?s=%D8%A7%D9%84%D9%85%D9%86%D8%B3%D8%AA%D9%8A%D8%B1", false);
                    break;
                case "Mahdia":
                    nesmaFm("https://www.nessma.tv/ar/search?s=%D9%85%D9%87%D8%AF%D9%8A%D8%A9", false);
                    break;
                case "Sfax":
                    nesmaFm("https://www.nessma.tv/ar/search?s=%D8%B5%D9%81%D8%A7%D9%82%D8%B3", false);
                    break;
                case "Gafsa":
                    nesmaFm("https://www.nessma.tv/ar/search?s=%D9%82%D9%81%D8%B5%D8%A9", false);
                    break;
                case "Tozeur":
                    nesmaFm("https://www.nessma.tv/ar/search?s=%D8%AA%D9%88%D8%B2%D8%B1", false);
                    break;
                case "Kébili":
                    nesmaFm("https://www.nessma.tv/ar/search?s=%D9%82%D8%A8%D9%84%D9%8A", false);
                    break;
                case "Gabès":
                    nesmaFm("https://www.nessma.tv/ar/search?s=%D9%82%D8%A7%D8%A8%D8%B3", false);
                    break;
                case "Médenine":
                    nesmaFm("https://www.nessma.tv/ar/search?s=%D9%85%D8%AF%D9%86%D9%8A%D9%86", false);
                    break;
                case "Tataouine":
                    nesmaFm("https://www.nessma.tv/ar/search?s=%D8%AA%D8%B7%D8%A7%D9%88%D9%8A%D9%86", false);
                    break;
                case "Kairouan":
                    nesmaFm("https://www.nessma.tv/ar/search?s=%D9%82%D9%8A%D8%B1%D9%88%D8%A7%D9%86", false);
                    break;
                case "Sidi Bouzid":
                    nesmaFm("https://www.nessma.tv/ar/search?s=%D8%B3%D9%8A%D8%AF%D9%8A+%D8%A8%D9%88%D8%B2%D9%8A%D8%AF", false);
                    break;
                case "Ben Arous":
                    nesmaFm("https://www.nessma.tv/ar/search?s=%D8%A8%D9%86+%D8%B9%D8%B1%D9%88%D8%B3", false);
                    break;
                case "La Manouba":
                    nesmaFm("https://www.nessma.tv/ar/search?s=%D9%85%D9%86%D9%88%D8%A8%D8%A9", false);
                    break;
                default:
                    break;
            }

        }

        /**
         * Downloads the page with a browser-like User-Agent, then walks the post items and keeps
         * those whose day of month equals today's. The writer is closed in the finally block, so
         * it cannot be used again in this run.
         */
        private void nesmaFm(String link, boolean breaking) {

            Calendar c = Calendar.getInstance();
            String dateSystem = "";

            try {
                Connection connection = Jsoup.connect(link);
                connection.header("User-Agent", "Mozilla/5.0");
                doc = connection.get();
                // breaking chooses which class name selects the items; every caller in Nesma
                // passes false, so only the first branch runs.
                if (!breaking)
                    links = doc.getElementsByClass("post medium-post ");
                else
                    links = doc.getElementsByClass("post");
                for (Element twitElement : links) {

                    // The second space-separated word of the publish-date text is taken as the day
                    // number, so a text whose second word is "12" gives day 12. An item without a
                    // date reuses the previous item's value.
                    Elements date = twitElement.getElementsByClass("publish-date");
                    if (date.size() != 0) {
                        dateSystem = date.get(0).text();
                        String[] result = dateSystem.split(" ", 6);
                        dateSystem = result[1];                 //we had the day
                    }
                    // Only the day of month is compared here, not the month. A dateSystem that is
                    // still empty or not numeric throws NumberFormatException, which ends the
                    // whole loop through the catch below.
                    if (Integer.parseInt(dateSystem) == c.get(Calendar.DAY_OF_MONTH)) {
                        Elements title = twitElement.getElementsByClass("entry-title");
                        // A new reader is opened for each matching item because verifTitleExist
                        // reads its reader forward, so a second check on the old one would start
                        // where the first stopped.
                        fileReaderNesma = new FileReader(fileNesma);
                        bufferedReadernesma = new BufferedReader(fileReaderNesma);
                        if (title.size() != 0) {
                            // The first entry-title element's text is both the key looked up in
                            // nesma.txt and the line appended to it, so the same title is not
                            // notified twice while it remains in the file.
                            if (!verifTitleExist(bufferedReadernesma, title.get(0).text())) {
                                fileWriternesma.append(title.get(0).text() + "\n");
                                titre += "\n** " + title.get(0).text();
                            }
                        }
                    }

                }


            } catch (Exception e) {
                // network or parsing errors are ignored

            } finally {
                // The null check covers the case where onStartJob could not open this writer.
                try {
                    if (fileWriternesma != null)
                        fileWriternesma.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Searches one source for the city name and sends notification id 1 on the jawhrafm channel;
     * it does not end the job.
     */
    private class TitleJawhraFm extends AsyncTask< String, Void, Void> {

        private Elements links;
        private Document doc;
        private String titre = "";

        TitleJawhraFm() {
            links = null;
            doc = null;
        }

        @Override
        protected Void doInBackground(String... voids) {

            // voids[0] is the city name; an unknown name returns from JawhraFm before any network
            // call is made.
            JawhraFm(voids[0]);
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            // Sends the notification only when at least one new title was collected during
            // doInBackground.
            if (titre.length() > 0)
                sendNotif(Constants.PAGE_REGION, Constants.FRAGMENT_JAWHRAFM, "jawhrafm", "Actualit\u00e9 Jawhra Fm ", 1, titre, false);

        }

        /**
         * Resolves the search URL for the city, then keeps items dated today whose label is not
         * the fixed string compared below and whose titles are not already in jawhra.txt.
         */
        private void JawhraFm(String ville) {

            String link = "";
            switch (ville) {
                case "Ariana":
                    link = "https://www.jawharafm.net/ar/recherche/87/%D8%A7%D8%B1%D9%8A%D8%A7%D9%86%D8%A9";
                    break;
                case "Zaghouan":
                    link = "https://www.jawharafm.net/ar/recherche/87/%D8%B2%D8%BA%D9%88%D8%A7%D9%86";
                    break;
                case "Kasserine":
                    link = "https://www.jawharafm.net/ar/recherche/87/%D9%82%D8%B5%D8%B1%D9%8A%D9%86";
                    break;
                case "Bizerte":
                    link = "https://www.jawharafm.net/ar/recherche/87/%D8%A8%D9%86%D8%B2%D8%B1%D8%AA";
                    break;
                case "Nabeul":
                    link = "https://www.jawharafm.net/ar/recherche/87/%D9%86%D8%A7%D8%A8%D9%84";
                    break;
                case "Béja":
                    link = "https://www.jawharafm.net/ar/recherche/87/%D8%A8%D8%A7%D8%AC%D8%A9";
                    break;
                case "Jendouba":
                    link = "https://www.jawharafm.net/ar/recherche/87/%D8%AC%D9%86%D8%AF%D9%88%D8%A8%D8%A9";
                    break;
                case "Le Kef":
                    link = "https://www.jawharafm.net/ar/recherche/87/%D9%83%D8%A7%D9%81";
                    break;
                case "Siliana":
                    link = "https://www.jawharafm.net/ar/recherche/87/%D8%B3%D9%84%D9%8A%D8%A7%D9%86%D8%A9";
                    break;
                case "Sousse":
                    link = "https://www.jawharafm.net/ar/recherche/87/%D8%B3%D9%88%D8%B3%D8%A9";
                    break;
                case "Monastir":
                    link = "https://www.jawharafm.net/ar/recherche/87/%D8%A7%D9%84%D9%85%D9%86%D8%B3%D8%AA%D9%8A%D8%B1";
                    break;
                case "Mahdia":
                    link = "https://www.jawharafm.net/ar/recherche/87/%D9%85%D9%87%D8%AF%D9%8A%D8%A9";
                    break;
                case "Sfax":
                    link = "https://www.jawharafm.net/ar/recherche/87/%D8%B5%D9%81%D8%A7%D9%82%D8%B3";
                    break;
                case "Gafsa":
                    link = "https://www.jawharafm.net/ar/recherche/87/%D9%82%D9%81%D8%B5%D8%A9";
                    break;
                case "Tozeur":
                    link = "https://www.jawharafm.net/ar/recherche/87/%D8%AA%D9%88%D8%B2%D8%B1";
                    break;
                case "Kébili":
                    link = "https://www.jawharafm.net/ar/recherche/87/%D9%82%D8%A8%D9%84%D9%8A";
                    break;
                case "Gabès":
                    link = "https://www.jawharafm.net/ar/recherche/87/%D9%82%D8%A7%D8%A8%D8%B3";
                    break;
                case "Médenine":
                    link = "https://www.jawharafm.net/ar/recherche/87/%D9%85%D8%AF%D9%86%D9%8A%D9%86";
                    break;
                case "Tataouine":
                    link = "https://www.jawharafm.net/ar/recherche/87/%D8%AA%D8%B7%D8%A7%D9%88%D9%8A%D9%86";
                    break;
                case "Kairouan":
                    link = "https://www.jawharafm.net/ar/recherche/87/%D9%82%D9%8A%D8%B1%D9%88%D8%A7%D9%86";
                    break;
                case "Sidi Bouzid":
                    link = "https://www.jawharafm.net/ar/recherche/87/%D8%B3%D9%8A%D8%AF%D9%8A%20%D8%A8%D9%88%D8%B2%D9%8A%D8%AF";
                    break;
                case "Ben Arous":
                    link = "https://www.jawharafm.net/ar/recherche/87/%D8%A8%D9%86%20%D8%B9%D8%B1%D9%88%D8%B3";
                    break;
                case "La Manouba":
                    link = "https://www.jawharafm.net/ar/recherche/87/%D9%85%D9%86%D9%88%D8%A8%D8%A9";
                    break;
                default:
                    // Returning here, unlike the other region tasks, skips the network request
                    // entirely when the city is not listed.
                    return;
            }

            Calendar c = Calendar.getInstance();
            String dateSystem = "";

            try {
                Connection connection = Jsoup.connect(link);
                connection.header("User-Agent", "Mozilla/5.0");
                doc = connection.get();
                // Every element with class elem_ev is treated as one news item.
                links = doc.getElementsByClass("elem_ev");
                for (Element link_ul_li : links) {
                    // Items whose label text equals the fixed string are skipped; an item with no
                    // label element makes get(0) throw, and the catch below then ends the loop.
                    if (link_ul_li.getElementsByClass("etiquet ").get(0).text().compareTo("صور") != 0) {
                        Elements date = link_ul_li.getElementsByClass("dat_ev");

                        if (link_ul_li.getElementsByClass("dat_ev").size() != 0) {
                            // Only the text before the first space is kept as the date; an item
                            // without a date reuses the previous value.
                            dateSystem = date.text();
                            dateSystem.substring(dateSystem.indexOf(" "));
                            dateSystem = dateSystem.substring(0, dateSystem.indexOf(" "));
                        }
                        // The date is read as three slash-separated parts, the third being the day
                        // and the second the month. For example, "YYYY/03/05" compares 5 with the
                        // day of month and 3 with Calendar.MONTH plus 1.
                        if (Integer.parseInt(dateSystem.split("/", 3)[2].trim()) == c.get(Calendar.DAY_OF_MONTH)
                                && Integer.parseInt(dateSystem.split("/", 3)[1].trim()) == (c.get(Calendar.MONTH) + 1)) {
                            // The title is the text of the links inside the first titr_ev element;
                            // that same string is looked up in jawhra.txt, appended to it and
                            // added to titre.
                            Elements title = link_ul_li.getElementsByClass("titr_ev");
                            // A fresh reader is opened so that the duplicate check starts from the
                            // beginning of jawhra.txt.
                            fileReaderJawhra = new FileReader(fileJawhra);
                            bufferedReaderjawhra = new BufferedReader(fileReaderJawhra);
                            if (title.size() != 0) {
                                if (!verifTitleExist(bufferedReaderjawhra, title.get(0).getElementsByTag("a").text())) {
                                    fileWriterjawhra.append(title.get(0).getElementsByTag("a").text() + "\n");
                                    titre += "\n** " + title.get(0).getElementsByTag("a").text();
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // network or parsing errors are ignored

            } finally {
                try {
                    // The writer is closed whether the loop ends normally or through an exception.
                    if (fileWriterjawhra != null)
                        fileWriterjawhra.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Searches one source for the city name and sends notification id 2 on the shemsfm channel.
     */
    private class TitleShemsFm extends AsyncTask<String, Void, Void> {

        private Elements links;
        private Document doc;
        private String titre = "";

        TitleShemsFm() {
            links = null;
            doc = null;
        }

        @Override
        protected Void doInBackground(String... voids) {
            // voids[0] is the city name; ShemsFm calls chems only for a listed city.
            ShemsFm(voids[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // No notification is sent when no new titles were found.
            if (titre.length() > 0)
                sendNotif(Constants.PAGE_REGION, Constants.FRAGMENT_SHEMS, "shemsfm", "Shems Fm", 2, titre, false);
        }


        /**
         * Maps each supported city to a fixed search URL and calls chems once; the default case
         * does nothing.
         */
        private void ShemsFm(String ville) {

            switch (ville) {
                case "Ariana":
                    chems("https://www.shemsfm.net/ar/recherche/%D8%A7%D8%B1%D9%8A%D8%A7%D9%86%D8%A9");
                    break;
                case "Zaghouan":
                    chems("https://www.shemsfm.net/ar/recherche/%D8%B2%D8%BA%D9%88%D8%A7%D9%86");
                    break;
                case "Kasserine":
                    chems("https://www.shemsfm.net/ar/recherche/%D9%82%D8%B5%D8%B1%D9%8A%D9%86");
                    break;
                case "Bizerte":
                    chems("https://www.shemsfm.net/ar/recherche/%D8%A8%D9%86%D8%B2%D8%B1%D8%AA");
                    break;
                case "Nabeul":
                    chems("https://www.shemsfm.net/ar/recherche/%D9%86%D8%A7%D8%A8%D9%84");
                    break;
                case "Béja":
                    chems("https://www.shemsfm.net/ar/recherche/%D8%A8%D8%A7%D8%AC%D8%A9");
                    break;
                case "Jendouba":
                    chems("https://www.shemsfm.net/ar/recherche/%D8%AC%D9%86%D8%AF%D9%88%D8%A8%D8%A9");
                    break;
                case "Le Kef":
                    chems("https://www.shemsfm.net/ar/recherche/%D9%83%D8%A7%D9%81");
                    break;
                case "Siliana":
                    chems("https://www.shemsfm.net/ar/recherche/%D8%B3%D9%84%D9%8A%D8%A7%D9%86%D8%A9");
                    break;
                case "Sousse":
                    chems("https://www.shemsfm.net/ar/recherche/%D8%B3%D9%88%D8%B3%D8%A9");
                    break;
                case "Monastir":
                    chems("https://www.shemsfm.net/ar/recherche/%D8%A7%D9%84%D9%85%D9%86%D8%B3%D8%AA%D9%8A%D8%B1");
                    break;
                case "Mahdia":
                    chems("https://www.shemsfm.net/ar/recherche/%D9%85%D9%87%D8%AF%D9%8A%D8%A9");
                    break;
                case "Sfax":
                    chems("https://www.shemsfm.net/ar/recherche/%D8%B5%D9%81%D8%A7%D9%82%D8%B3");
                    break;
                case "Gafsa":
                    chems("https://www.shemsfm.net/ar/recherche/%D9%82%D9%81%D8%B5%D8%A9");
                    break;
                case "Tozeur":
                    chems("https://www.shemsfm.net/ar/recherche/%D8%AA%D9%88%D8%B2%D8%B1");
                    break;
                case "Kébili":
                    chems("https://www.shemsfm.net/ar/recherche/%D9%82%D8%A8%D9%84%D9%8A");
                    break;
                case "Gabès":
                    chems("https://www.shemsfm.net/ar/recherche/%D9%82%D8%A7%D8%A8%D8%B3");
                    break;
                case "Médenine":
                    chems("https://www.shemsfm.net/ar/recherche/%D9%85%D8%AF%D9%86%D9%8A%D9%86");
                    break;
                case "Tataouine":
                    chems("https://www.shemsfm.net/ar/recherche/%D8%AA%D8%B7%D8%A7%D9%88%D9%8A%D9%86");
                    break;
                case "Kairouan":
                    chems("https://www.shemsfm.net/ar/recherche/%D8%A7%D9%84%D9%82%D9%8A%D8%B1%D9%88%D8%A7%D9%86");
                    break;
                case "Sidi Bouzid":
                    chems("https://www.shemsfm.net/ar/recherche/%D8%B3%D9%8A%D8%AF%D9%8A+%D8%A8%D9%88%D8%B2%D9%8A%D8%AF");
                    break;
                case "Ben Arous":
                    chems("https://www.shemsfm.net/ar/recherche/%D8%A8%D9%86+%D8%B9%D8%B1%D9%88%D8%B3");
                    break;
                case "La Manouba":
                    chems("https://www.shemsfm.net/ar/recherche/%D9%85%D9%86%D9%88%D8%A8%D8%A9");
                    break;
                default:
                    break;
            }

        }

        /**
         * Fetches the page and scans the item elements under the first element with the given
         * column classes; if that element is missing, get(0) throws and the catch ends the task
         * with whatever titre holds.
         */
        private void chems(String link) {

            Calendar c = Calendar.getInstance();
            String dateSystem = "";

            try {
                Connection connection = Jsoup.connect(link);
                connection.header("User-Agent", "Mozilla/5.0");
                doc = connection.get();
                links = doc.getElementsByClass("col-xs-12 col-sm-12 col-md-9").get(0).getElementsByClass("item");
                for (Element link_ul_li : links) {

                    // With a date text such as "12.03 ...", the check below reads day 12 before
                    // the dot and month 3 from the next two characters; an item without a date
                    // reuses the previous item's value.
                    Elements date = link_ul_li.getElementsByClass("date");
                    if (date.size() != 0) {
                        dateSystem = date.text();
                    }
                    // day before the first dot, month in the two characters after it
                    if (Integer.parseInt(dateSystem.substring(0, dateSystem.indexOf(".")).trim()) == c.get(Calendar.DAY_OF_MONTH)
                            && Integer.parseInt(dateSystem.substring(dateSystem.indexOf(".") + 1, dateSystem.indexOf(".") + 3)) == (c.get(Calendar.MONTH) + 1)) {
                        // Reopened for each item dated today so that verifTitleExist scans
                        // shems.txt from its first line.
                        fileReaderShems = new FileReader(fileshems);
                        bufferedReaderShems = new BufferedReader(fileReaderShems);
                        Elements title = link_ul_li.getElementsByClass("title");
                        if (title.size() != 0) {
                            // The title attribute of the links in the first title element is used;
                            // for Jsoup Elements, attr returns the value from the first matched
                            // element that has that attribute.
                            if (!verifTitleExist(bufferedReaderShems, title.get(0).getElementsByTag("a").attr("title"))) {
                                fileWritershems.append(title.get(0).getElementsByTag("a").attr("title") + "\n");
                                titre += "\n** " + title.get(0).getElementsByTag("a").attr("title");
                            }
                        }
                    }

                }


            } catch (Exception e) {
                // network or parsing errors are ignored

            } finally {
                // Closing here ends the use of fileWritershems for the rest of this run.
                try {
                    if (fileWritershems != null)
                        fileWritershems.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Searches one source for the city name and sends notification id 0; the city is resolved
     * inside doInBackground rather than in a separate method.
     */
    private class TitleAkherAkhbar extends AsyncTask< String, Void, Void> {

        private Elements links;
        private Document doc;
        private String titre = "";

        TitleAkherAkhbar() {
            links = null;
            doc = null;
        }

        @Override
        protected Void doInBackground(String... voids) {
            // Each case concatenates the site prefix with a city-specific search path and calls
            // akherAkhbar exactly once; an unknown city makes no request.
            String link;

            switch (voids[0]) {
                case "Ariana":
                    link = "http://www.akherkhabaronline.com/ar" + "/recherche/%D8%A7%D8%B1%D9%8A%D8%A7%D9%86%D8%A9";
                    akherAkhbar(link);
                    break;
                case "Zaghouan":
                    link = "http://www.akherkhabaronline.com/ar" + "/recherche/%D8%B2%D8%BA%D9%88%D8%A7%D9%86";
                    akherAkhbar(link);
                    break;
                case "Kasserine":
                    link = "http://www.akherkhabaronline.com/ar" + "/recherche/%D9%82%D8%B5%D8%B1%D9%8A%D9%86";
                    akherAkhbar(link);
                    break;
                case "Bizerte":
                    link = "http://www.akherkhabaronline.com/ar" + "/recherche/%D8%A8%D9%86%D8%B2%D8%B1%D8%AA";
                    akherAkhbar(link);
                    break;
                case "Nabeul":
                    link = "http://www.akherkhabaronline.com/ar" + "/recherche/%D9%86%D8%A7%D8%A8%D9%84";
                    akherAkhbar(link);
                    break;
                case "Béja":
                    link = "http://www.akherkhabaronline.com/ar" + "/recherche/%D8%A8%D8%A7%D8%AC%D8%A9";
                    akherAkhbar(link);
                    break;
                case "Jendouba":
                    link = "http://www.akherkhabaronline.com/ar" + "/recherche/%D8%AC%D9%86%D8%AF%D9%88%D8%A8%D8%A9";
                    akherAkhbar(link);
                    break;
                case "Le Kef":
                    link = "http://www.akherkhabaronline.com/ar" + "/recherche/%D9%83%D8%A7%D9%81";
                    akherAkhbar(link);
                    break;
                case "Siliana":
                    link = "http://www.akherkhabaronline.com/ar" + "/recherche/%D8%B3%D9%84%D9%8A%D8%A7%D9%86%D8%A9";
                    akherAkhbar(link);
                    break;
                case "Sousse":
                    link = "http://www.akherkhabaronline.com/ar" + "/recherche/%D8%B3%D9%88%D8%B3%D8%A9";
                    akherAkhbar(link);
                    break;
                case "Monastir":
                    link = "http://www.akherkhabaronline.com/ar" + "/recherche/%D8%A7%D9%84%D9%85%D9%86%D8%B3%D8%AA%D9%8A%D8%B1";
                    akherAkhbar(link);
                    break;
                case "Mahdia":
                    link = "http://www.akherkhabaronline.com/ar" + "/recherche/%D9%85%D9%87%D8%AF%D9%8A%D8%A9";
                    akherAkhbar(link);
                    break;
                case "Sfax":
                    link = "http://www.akherkhabaronline.com/ar" + "/recherche/%D8%B5%D9%81%D8%A7%D9%82%D8%B3";
                    akherAkhbar(link);
                    break;
                case "Gafsa":
                    link = "http://www.akherkhabaronline.com/ar" + "/recherche/%D9%82%D9%81%D8%B5%D8%A9";
                    akherAkhbar(link);
                    break;
                case "Tozeur":
                    link = "http://www.akherkhabaronline.com/ar" + "/recherche/%D8%AA%D9%88%D8%B2%D8%B1";
                    akherAkhbar(link);
                    break;
                case "Kébili":
                    link = "http://www.akherkhabaronline.com/ar" + "/recherche/%D9%82%D8%A8%D9%84%D9%8A";
                    akherAkhbar(link);
                    break;
                case "Gabès":
                    link = "http://www.akherkhabaronline.com/ar" + "/recherche/%D9%82%D8%A7%D8%A8%D8%B3";
                    akherAkhbar(link);
                    break;
                case "Tataouine":
                    link = "http://www.akherkhabaronline.com/ar" + "/recherche/%D8%AA%D8%B7%D8%A7%D9%88%D9%8A%D9%86";
                    akherAkhbar(link);
                    break;
                case "Kairouan":
                    link = "http://www.akherkhabaronline.com/ar" + "/recherche/%D9%82%D9%8A%D8%B1%D9%88%D8%A7%D9%86";
                    akherAkhbar(link);
                    break;
                case "Sidi Bouzid":
                    link = "http://www.akherkhabaronline.com/ar" + "/recherche/%D8%B3%D9%8A%D8%AF%D9%8A%20%D8%A8%D9%88%D8%B2%D9%8A%D8%AF";
                    akherAkhbar(link);
                    break;
                case "Ben Arous":
                    link = "http://www.akherkhabaronline.com/ar" + "/recherche/%D8%A8%D9%86%20%D8%B9%D8%B1%D9%88%D8%B3";
                    akherAkhbar(link);
                    break;
                case "La Manouba":
                    link = "http://www.akherkhabaronline.com/ar" + "/recherche/%D9%85%D9%86%D9%88%D8%A8%D8%A9";
                    akherAkhbar(link);
                    break;
                case "Médenine":
                    link = "http://www.akherkhabaronline.com/ar" + "/recherche/%D9%85%D8%AF%D9%86%D9%8A%D9%86";
                    akherAkhbar(link);
                    break;
                default:
                    break;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The channel title is a fixed string written with escapes, and id 0 is used only by
            // this task.
            if (titre.length() > 0)
                sendNotif(Constants.PAGE_REGION, Constants.FRAGMENT_AKHERAKHBAR, "akherakhbar",
                        "Actualit\u00e9 \u0622\u062e\u0631 \u062e\u0628\u0631 \u0622\u0648\u0646\u0644\u0627\u064a\u0646",
                        0, titre, false);
        }

        /**
         * Reads the items of the fifth newsList element on the page, keeps those dated today, and
         * adds the text of their smText elements as titles.
         */
        private void akherAkhbar(String link) {

            Calendar c = Calendar.getInstance();
            String dateSystem = "";

            try {
                Connection connection = Jsoup.connect(link);
                connection.header("User-Agent", "Mozilla/5.0");
                doc = connection.get();
                // get(4) needs at least five newsList elements on the page; with fewer, it throws
                // and the catch leaves titre as it is.
                links = doc.getElementsByClass("newsList").get(4).getElementsByClass("row item");
                for (Element twitElement : links) {
                    Elements smText;

                    // For a date text such as "5 name ...", the check below compares 5 with the
                    // day of month and passes the second word to Date.formatMonthToNumber for
                    // comparison with Calendar.MONTH plus 1.
                    Elements date = twitElement.getElementsByClass("date");
                    if (date.size() != 0) {
                        dateSystem = date.text();
                    }
                    // day is the first word, month name the second one
                    if (Integer.parseInt(dateSystem.substring(0, dateSystem.indexOf(" ")).trim()) == c.get(Calendar.DAY_OF_MONTH)
                            && Date.formatMonthToNumber(dateSystem.split(" ", 4)[1].trim()) == (c.get(Calendar.MONTH) + 1)) {
                        // When several smText elements match, Jsoup's Elements.text joins their
                        // texts with spaces, and that joined string is the title checked and
                        // stored.
                        smText = twitElement.getElementsByClass("smText");
                        // A new reader per matching item, so every check reads akherakhbar.txt
                        // from its first line.
                        fileReaderAkher = new FileReader(fileAkherakhbar);
                        bufferedReaderakherahbar = new BufferedReader(fileReaderAkher);
                        if (smText.size() != 0) {
                            if (!verifTitleExist(bufferedReaderakherahbar, smText.text())) {
                                fileWriterakherakbar.append(smText.text() + "\n");
                                titre += "\n** " + smText.text();
                            }

                        }
                    }
                }


            } catch (Exception e) {
                // network or parsing errors are ignored
            } finally {
                try {
                    // The writer is closed in finally, whether the loop ended normally or through
                    // an exception.
                    if (fileWriterakherakbar != null)
                        fileWriterakherakbar.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Fetches team news using the same item and date layout as TitleShemsFm, and stores titles in
     * sport.txt. Started after NewsSportAkherAkhbar, this task closes fileWriterSport.
     */
    private class NewsSportChems extends AsyncTask< Integer, Void, Void> {

        /**
         * Same per-task state as the region tasks; titre becomes the body of notification id 5.
         */
        private Elements links;
        private Document doc;
        private String titre = "";

        NewsSportChems() {
            links = null;
            doc = null;
        }

        @Override
        protected Void doInBackground(Integer... integers) {
            String link;
            // The team index chooses the search URL; an index outside 1 to 18 gives an empty
            // string.
            link = ulrTeam(integers[0]);
            chems(link);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Id 5 is used only by this source, so NewsSportAkherAkhbar's post (id 4) stays visible
            // beside it.
            if (titre.length() > 0)
                sendNotif(-1, -1, "sport", "Sport(Actualite)", 5, titre, true);
        }

        /**
         * Maps team indexes 1 to 18 to fixed search URLs on one site; the variable starts as ""
         * and no case sets a default.
         */
        private String ulrTeam(Integer indice) {
            String link = "";
            switch (indice) {

                case 1:
                    link = "https://www.shemsfm.net/ar/recherche/%D8%A7%D9%84%D9%85%D9%86%D8%B3%D8%AA%D9%8A%D8%B1%D9%8A";
                    break;
                case 2:
                    link = "https://www.shemsfm.net/ar/recherche/%D8%A7%D9%84%D9%86%D8%A7%D8%AF%D9%8A+%D8%A7%D9%84%D8%A5%D9%81%D8%B1%D9%8A%D9%82%D9%8A";
                    break;
                case 3:
                    link = "https://www.shemsfm.net/ar/recherche/%D8%A7%D9%84%D8%B3%D8%A7%D8%AD%D9%84%D9%8A";
                    break;
                case 4:
                    link = "https://www.shemsfm.net/ar/recherche/%D8%A7%D9%84%D9%86%D8%A7%D8%AF%D9%8A+%D8%A7%D9%84%D8%B5%D9%81%D8%A7%D9%82%D8%B3%D9%8A";
                    break;
                case 5:
                    link = "https://www.shemsfm.net/ar/recherche/%D8%A7%D9%84%D8%AA%D8%B1%D8%AC%D9%8A";
                    break;
                case 6:
                    link = "https://www.shemsfm.net/ar/recherche/%D8%A7%D9%84%D9%85%D9%84%D8%B9%D8%A8+%D8%A7%D9%84%D8%AA%D9%88%D9%86%D8%B3%D9%8A";
                    break;
                case 7:
                    link = "https://www.shemsfm.net/ar/recherche/%D8%A7%D9%84%D9%86%D8%A7%D8%AF%D9%8A+%D8%A7%D9%84%D8%A8%D9%86%D8%B2%D8%B1%D8%AA%D9%8A";
                    break;
                case 8:
                    link = "https://www.shemsfm.net/ar/recherche/%D9%86%D8%AC%D9%85+%D8%A7%D9%84%D9%85%D8%AA%D9%84%D9%88%D9%8A";
                    break;
                case 9:
                    link = "https://www.shemsfm.net/ar/recherche/%D8%A7%D8%AA%D8%AD%D8%A7%D8%AF+%D8%A8%D9%86+%D9%82%D8%B1%D8%AF%D8%A7%D9%86";
                    break;
                case 10:
                    link = "https://www.shemsfm.net/ar/recherche/%D8%A7%D9%84%D8%B4%D8%A8%D9%8A%D8%A8%D8%A9";
                    break;
                case 11:
                    link = "https://www.shemsfm.net/ar/recherche/%D9%86%D8%A7%D8%AF%D9%8A+%D8%AD%D9%85%D8%A7%D9%85+%D8%A7%D9%84%D8%A3%D9%86%D9%81";
                    break;
                case 12:
                    link = "https://www.shemsfm.net/ar/recherche/%D8%A7%D8%AA%D8%AD%D8%A7%D8%AF+%D8%AA%D8%B7%D8%A7%D9%88%D9%8A%D9%86";
                    break;
                case 13:
                    link = "https://www.shemsfm.net/ar/recherche/%D9%87%D9%84%D8%A7%D9%84+%D8%A7%D9%84%D8%B4%D8%A7%D8%A8%D8%A9";
                    break;
                case 14:
                    link = "https://www.shemsfm.net/ar/recherche/%D9%85%D8%B3%D8%AA%D9%82%D8%A8%D9%84+%D8%B3%D9%84%D9%8A%D9%85%D8%A7%D9%86";
                    break;
                case 15:
                    link = "https://www.shemsfm.net/ar/recherche/%D8%A7%D9%84%D8%A7%D9%88%D9%84%D9%85%D8%A8%D9%8A+%D8%A7%D9%84%D8%A8%D8%A7%D8%AC%D9%8A";
                    break;
                case 16:
                    link = "https://www.shemsfm.net/ar/recherche/%D9%85%D8%B3%D8%AA%D9%82%D8%A8%D9%84+%D8%A7%D9%84%D8%B1%D8%AC%D9%8A%D8%B4";
                    break;
                case 17:
                    link = "http://www.shemsfm.net/ar/recherche/%D8%A7%D9%85%D9%84+%D8%AD%D9%85%D8%A7%D9%85+%D8%B3%D9%88%D8%B3%D8%A9";
                    break;
                case 18:
                    link = "http://www.shemsfm.net/ar/recherche/%D8%AA%D8%B1%D8%AC%D9%8A+%D8%AC%D8%B1%D8%AC%D9%8A%D8%B3";
                    break;
            }
            return link;
        }

        /**
         * Follows the same parsing steps as TitleShemsFm.chems, but checks and appends titles
         * through fileSport and fileWriterSport, which NewsSportAkherAkhbar also uses in this run.
         */
        private void chems(String link) {

            Calendar c = Calendar.getInstance();
            String dateSystem = "";

            try {
                Connection connection = Jsoup.connect(link);
                connection.header("User-Agent", "Mozilla/5.0");
                doc = connection.get();
                // Items sit under the first element with these column classes; if it is absent,
                // the exception ends the task with no new titles.
                links = doc.getElementsByClass("col-xs-12 col-sm-12 col-md-9").get(0).getElementsByClass("item");
                for (Element link_ul_li : links) {

                    // Same date layout as the region source: for "12.03 ...", day 12 and month 3
                    // are compared with today's day and Calendar.MONTH plus 1.
                    Elements date = link_ul_li.getElementsByClass("date");
                    if (date.size() != 0) {
                        dateSystem = date.text();
                    }
                    // day before the first dot, month in the two characters after it
                    if (Integer.parseInt(dateSystem.substring(0, dateSystem.indexOf(".")).trim()) == c.get(Calendar.DAY_OF_MONTH)
                            && Integer.parseInt(dateSystem.substring(dateSystem.indexOf(".") + 1, dateSystem.indexOf(".") + 3)) == (c.get(Calendar.MONTH) + 1)) {
                        // Reopening sport.txt for each match lets the check see the file from its
                        // start, including lines appended by the earlier sport task.
                        fileReaderSport = new FileReader(fileSport);
                        bufferedReadersport = new BufferedReader(fileReaderSport);
                        Elements title = link_ul_li.getElementsByClass("title");
                        if (title.size() != 0) {
                            // The first matched title attribute serves as the duplicate key, the
                            // stored line and the notification line.
                            if (!verifTitleExist(bufferedReadersport, title.get(0).getElementsByTag("a").attr("title"))) {
                                fileWriterSport.append(title.get(0).getElementsByTag("a").attr("title") + "\n");
                                titre += "\n** " + title.get(0).getElementsByTag("a").attr("title");
                            }
                        }
                    }

                }


            } catch (Exception e) {
                // network or parsing errors are ignored

            } finally {
                try {
                    // This close ends fileWriterSport for the run; it is the only place in the
                    // sport tasks where that writer is closed.
                    if (fileWriterSport != null)
                        fileWriterSport.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Searches another source for the selected team and sends notification id 4 on the sport
     * channel, with the sport extra set through the favorite flag.
     */
    private class NewsSportAkherAkhbar extends AsyncTask< Integer, Void, Void> {

        private Elements links;
        private Document doc;
        private String titre = "";

        NewsSportAkherAkhbar() {
            links = null;
            doc = null;
        }

        @Override
        protected Void doInBackground(Integer... integers) {
            String link;
            // The team index chooses the search path; an index outside 1 to 16 leaves only the
            // site prefix.
            link = url(integers[0]);
            actualiteEquipe(link);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // favorite is true, so sendNotif adds only the sport extra and ignores the two -1
            // arguments.
            if (titre.length() > 0)
                sendNotif(-1, -1, "sport", "Sport(Actualite)", 4, titre, true);

        }

        /**
         * Appends a team-specific search path to the site prefix for indexes 1 to 16; any other
         * index returns the bare prefix.
         */
        private String url(int ind) {
            String link = "http://www.akherkhabaronline.com/ar";

            switch (ind) {

                case 1:
                    link += "/recherche/\u0627\u0644\u0645\u0646\u0633\u062a\u064a\u0631\u064a";
                    break;
                case 2:
                    link += "/recherche/\u0627\u0644\u0646\u0627\u062f\u064a%20\u0627\u0644\u0627\u0641\u0631\u064a\u0642\u064a";
                    break;
                case 3:
                    link += "/recherche/\u0627\u0644\u0646\u062c\u0645%20\u0627\u0644\u0633\u0627\u062d\u0644\u064a";
                    break;
                case 4:
                    link += "/recherche/\u0627\u0644\u0635\u0641\u0627\u0642\u0633\u064a";
                    break;
                case 5:
                    link += "/recherche/\u0627\u0644\u062a\u0631\u062c\u064a";
                    break;
                case 6:
                    link += "/recherche/\u0627\u0644\u0645\u0644\u0639\u0628%20\u0627\u0644\u062a\u0648\u0646\u0633\u064a";
                    break;
                case 7:
                    link += "/recherche/\u0627\u0644\u0646\u0627\u062f\u064a%20\u0627\u0644\u0628\u0646\u0632\u0631\u062a\u064a";
                    break;
                case 8:
                    link += "/recherche/\u0646\u062c\u0645%20\u0627\u0644\u0645\u062a\u0644\u0648\u064a";
                    break;
                case 9:
                    link += "/recherche/\u0627\u062a\u062d\u0627\u062f%20\u0628\u0646%20\u0642\u0631\u062f\u0627\u0646";
                    break;
                case 10:
                    link += "/recherche/\u0627\u0644\u0634\u0628\u064a\u0628\u0629";
                    break;
                case 11:
                    link += "/recherche/\u0646\u0627\u062f\u064a%20\u062d\u0645\u0627\u0645%20\u0627\u0644\u0627\u0646\u0641";
                    break;
                case 12:
                    link += "/recherche/\u0627\u062a\u062d\u0627\u062f%20\u062a\u0637\u0627\u0648\u064a\u0646";
                    break;
                case 13:
                    link += "/recherche/\u0647\u0644\u0627\u0644%20\u0627\u0644\u0634\u0627\u0628\u0629";
                    break;
                case 14:
                    link += "/recherche/\u0645\u0633\u062a\u0642\u0628\u0644%20\u0633\u0644\u064a\u0645\u0627\u0646";
                    break;
                case 15:
                    link += "/recherche/\u0627\u0648\u0644\u0645\u0628\u064a%20\u0627\u0644\u0628\u0627\u062c\u064a";
                    break;
                case 16:
                    link += "/recherche/\u0645\u0633\u062a\u0642\u0628\u0644%20\u0627\u0644\u0631\u062c\u064a\u0634";
                    break;

            }
            return link;
        }

        /**
         * Scans the fifth newsList element's items as akherAkhbar does, but stores new titles in
         * sport.txt. It has no finally block, so fileWriterSport stays open for NewsSportChems.
         */
        private void actualiteEquipe(String link) {

            Calendar c = Calendar.getInstance();
            String dateSystem = "";

            try {
                Connection connection = Jsoup.connect(link);
                connection.header("User-Agent", "Mozilla/5.0");
                doc = connection.get();
                // get(4) needs at least five newsList elements on the page; with fewer, the
                // exception is caught and titre keeps its current value.
                links = doc.getElementsByClass("newsList").get(4).getElementsByClass("row item");
                for (Element twitElement : links) {

                    // An item without a date element reuses the previous item's date text; before
                    // the first date is found, the text is empty.
                    Elements date = twitElement.getElementsByClass("date");
                    if (date.size() != 0) {
                        dateSystem = date.text();
                    }
                    // day is the first word, month name the second one
                    if (Integer.parseInt(dateSystem.trim().substring(0, dateSystem.indexOf(" "))) == c.get(Calendar.DAY_OF_MONTH)
                            && Date.formatMonthToNumber(dateSystem.trim().split(" ", 4)[1]) == (c.get(Calendar.MONTH) + 1)) {
                        // A fresh reader per matching item, so the check covers every line of
                        // sport.txt, including ones appended by NewsSportChems on earlier runs.
                        fileReaderSport = new FileReader(fileSport);
                        bufferedReadersport = new BufferedReader(fileReaderSport);
                        // The title stored in sport.txt and added to the notification is the text
                        // of the item's "smText" elements, as in akherAkhbar.
                        Elements smText = twitElement.getElementsByClass("smText");
                        if (smText.size() != 0)
                            if (!verifTitleExist(bufferedReadersport, smText.text())) {
                                // Appending through the shared writer makes this title a duplicate
                                // for later checks on sport.txt, whichever sport task finds it.
                                fileWriterSport.append(smText.text() + "\n");
                                titre += "\n** " + smText.text();
                            }
                    }
                }

            } catch (Exception e) {
                // network or parsing errors are ignored

            }
        }
    }

    /**
     * Returns true only when some whole line read from the reader equals title exactly. An empty
     * file, or an IOException before a match, gives false, so the title is then treated as new.
     * The loop stops at the first match or at end of file.
     */
    private boolean verifTitleExist(BufferedReader bufferedReader, String title) {
        String line = "";
        boolean trouve = false;

        try {
            // readLine runs before !trouve is tested, so one extra line is consumed after a match;
            // each caller opens a new reader for every check, so this has no effect.
            while ((line = bufferedReader.readLine()) != null && (!trouve)) {
                // compareTo returning 0 means the strings are equal, with case and surrounding
                // spaces counting.
                if (line.compareTo(title) == 0) {
                    trouve = true;
                }
            }
        } catch (IOException e) {
        }
        return trouve;
    }



    /**
     * Builds an intent that opens MainActivity and posts text as an expanded notification under
     * notifyId on the channel named by tag. Region tasks pass a page and fragment to open, while
     * sport tasks pass favorite true and -1 for both. Any exception, including one from the
     * notification manager, is swallowed.
     */
    private void sendNotif(int entries, int entrieFragment, String tag, String channelName, int notifyId, String text, boolean favorite) {
        try {
            Intent successIntent;
            successIntent = new Intent(getApplicationContext(), MainActivity.class);
            // When favorite is false, the activity receives the "page" and "fragment" ints; when
            // it is true, it receives only the boolean "sport" extra.
            if (!favorite) {
                successIntent.putExtra("page", entries);
                successIntent.putExtra("fragment", entrieFragment);
            } else
                successIntent.putExtra("sport", true);
            // The request code is the notification id, so each source's notification keeps its own
            // intent and extras (intents differing only in extras would share one PendingIntent).
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    getApplicationContext(), notifyId, successIntent, PendingIntent.FLAG_ONE_SHOT);
            // The builder uses tag as its channel id, so on API 26 and above the channel created
            // below under the same id controls how the notification appears.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), tag)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(channelName)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setContentText(text)
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            mBuilder.setContentIntent(pendingIntent);
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Notification channels exist only from API 26, so they are created only there;
            // creating a channel whose id already exists does not change its importance.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                // All channels share the visible name "Portail Tunisie" and differ only by id:
                // nesma, jawhrafm, shemsfm, akherakhbar or sport.
                NotificationChannel mChannel = new NotificationChannel(tag, "Portail Tunisie", importance);
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                mNotificationManager.createNotificationChannel(mChannel);
            }

            // notificationId is a unique int for each notification
            mNotificationManager.notify(notifyId, mBuilder.build());
        } catch (Exception ex) {

        }
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // This is called only when the system stops the job before TitleNesma reports it
        // finished. Returning true asks for the job to be run again.
        return true;
    }
}

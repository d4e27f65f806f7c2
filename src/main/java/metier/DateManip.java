/*
 * Formats the current time with the caller's pattern and French names, e.g. "EEEE" gives "lundi".
 */
package metier;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateManip {

    public static String todayDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.FRANCE).format(Calendar.getInstance().getTime());
    }
}

package metier;

/**
 * Dates as the news sites write them.
 */
public class Date {
    private static final String[][] MONTHS = {
            {"جانفي", "يناير", "janvier"}, {"فيفري", "فبراير", "février"}, {"مارس", "آذار", "mars"},
            {"أفريل", "افريل", "أبريل", "avril"}, {"ماي", "مايو", "mai"}, {"جوان", "يونيو", "juin"},
            {"جويلية", "يوليو", "juillet"}, {"أوت", "اوت", "أغسطس", "août"}, {"سبتمبر", "septembre"},
            {"أكتوبر", "اكتوبر", "octobre"}, {"نوفمبر", "novembre"}, {"ديسمبر", "décembre"}};

    /**
     * The number (1-12) of a month written in Arabic or French, 0 for any other word.
     */
    public static int formatMonthToNumber(String month) {
        for (int i = 0; i < MONTHS.length; i++) {
            for (String name : MONTHS[i]) {
                if (name.equalsIgnoreCase(month.trim())) {
                    return i + 1;
                }
            }
        }
        return 0;
    }

    /**
     * The date of an article as it is shown: a date written "day month year" with the month in words
     * becomes dd/MM/yyyy; any other date is shown as the source gives it, trimmed.
     * source: 1 shems, 2 jawhrafm, 3 mozaique, 4 sabahnews, 5 akherakhbar, 6 turess, 7 tunisienumerique,
     * 8 mediaplus, 9 arabesque.
     */
    public static String formatDate(String date, int source) {
        String[] words = date.trim().split("\\s+");
        if (words.length >= 3 && words[0].matches("\\d{1,2}") && words[2].matches("\\d{4}")) {
            int month = formatMonthToNumber(words[1]);
            if (month != 0) {
                return String.format("%02d/%02d/%s", Integer.parseInt(words[0]), month, words[2]);
            }
        }
        return date.trim();
    }
}

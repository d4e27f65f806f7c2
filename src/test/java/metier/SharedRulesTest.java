/*
 * Checks two static helpers of Date. formatMonthToNumber maps Arabic and French month words to 1
 * to 12, ignoring surrounding spaces, and gives 0 for any other word. formatDate rewrites a
 * day-month-year in words as dd/MM/yyyy and returns any other text trimmed.
 */
package metier;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SharedRulesTest {

    @Test
    public void arabicAndFrenchMonthsGiveTheirNumberAndOtherWordsZero() {
        assertEquals(1, Date.formatMonthToNumber("جانفي"));
        assertEquals(8, Date.formatMonthToNumber("أوت"));
        assertEquals(12, Date.formatMonthToNumber(" ديسمبر "));
        assertEquals(3, Date.formatMonthToNumber("Mars"));
        assertEquals(0, Date.formatMonthToNumber("2024"));
    }

    @Test
    public void aDateInWordsIsShownAsDayMonthYearAndOthersAsGiven() {
        // The one-digit day 5 is padded to 05.
        assertEquals("05/07/2024", Date.formatDate("5 جويلية 2024", 5));
        assertEquals("12/11/2023", Date.formatDate(" 12 novembre 2023 ", 1));
        // Text that is not a date in words comes back with only its leading space removed.
        assertEquals("2024-07-05 10:30", Date.formatDate(" 2024-07-05 10:30", 7));
    }
}

package metier;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest {

    @Test
    public void prefManagerReadsAbsentKeysAsEmptyAndZeroAndKeepsWhatIsSaved() {
        PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());
        prefs.initSharedPreference();
        assertEquals("", prefs.getStringSharedPreference("ville"));
        assertEquals(0, prefs.getIntSharedPreference("equipeind"));
        assertEquals(0f, prefs.getFloatSharedPreference("lattitude"), 0f);

        prefs.saveStringSharedPreference("ville", "Sousse");
        prefs.saveIntegerSharedPreference("villeind", 10);
        prefs.saveFloatSharedPreference("longitude", 10.5f);
        PrefManager again = new PrefManager(RuntimeEnvironment.getApplication());
        assertEquals("Sousse", again.getStringSharedPreference("ville"));
        assertEquals(10, again.getIntSharedPreference("villeind"));
        assertEquals(10.5f, again.getFloatSharedPreference("longitude"), 0f);

        again.delete("ville");
        assertEquals("", prefs.getStringSharedPreference("ville"));
    }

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
        assertEquals("05/07/2024", Date.formatDate("5 جويلية 2024", 5));
        assertEquals("12/11/2023", Date.formatDate(" 12 novembre 2023 ", 1));
        assertEquals("2024-07-05 10:30", Date.formatDate(" 2024-07-05 10:30", 7));
    }

    @Test
    public void serializedObjectComesBackWholeThroughABundle() throws Exception {
        Article article = new Article("titre", "desc", "https://www.nessma.tv/ar/a", "2024-07-05", "nesma", "");
        Bundle bundle = new Bundle();
        bundle.putByteArray("alarm", SerializeHelper.serialize(article));

        Article back = (Article) SerializeHelper.deserialize(bundle.getByteArray("alarm"));

        assertEquals("titre", back.getTitre());
        assertEquals("https://www.nessma.tv/ar/a", back.getTargetUrl());
        assertEquals("nesma", back.getSource());
    }
}

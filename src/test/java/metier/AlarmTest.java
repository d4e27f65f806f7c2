package metier;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    private static Alarm at(int minutesFromNow, String name) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.MINUTE, minutesFromNow);
        return new Alarm(1, 1, time, "**", true, name, Alarm.Difficulty.EASY);
    }

    @Test
    public void theFirstAlarmIsTheNextToRingAndAPassedTimeRingsTomorrow() {
        Alarm passed = at(-60, "asr");
        Alarm soon = at(60, "moghrob");
        TreeSet<Alarm> alarms = new TreeSet<>(new Alarm());
        alarms.add(passed);
        alarms.add(soon);

        assertEquals("moghrob", alarms.first().getAlarmName());
        long inADay = passed.getNextAlarmTime().getTimeInMillis() - System.currentTimeMillis();
        assertEquals(23 * 60, inADay / 60000, 1);
    }
}

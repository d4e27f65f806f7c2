/*
 * Robolectric tests of alarm ordering and scheduling. A TreeSet that uses Alarm as its comparator
 * orders alarms by their next ring time. A second test checks that AlarmService, run against an
 * empty alarm table, leaves no system alarm scheduled.
 */
package metier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.TreeSet;

import database.Database;
import services.AlarmService;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    /**
     * Every alarm built here has id 1 and is active, with only its time and name varying.
     */
    private static Alarm at(int minutesFromNow, String name) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.MINUTE, minutesFromNow);
        return new Alarm(1, 1, time, "**", true, name, Alarm.Difficulty.EASY);
    }

    @Test
    public void theFirstAlarmIsTheNextToRingAndAPassedTimeRingsTomorrow() {
        Alarm passed = at(-60, "asr");
        Alarm soon = at(60, "moghrob");
        // The passed alarm (60 minutes ago) next rings tomorrow, about 23 hours away, and the
        // other rings in 60 minutes, so "moghrob" sorts first.
        TreeSet<Alarm> alarms = new TreeSet<>(new Alarm());
        alarms.add(passed);
        alarms.add(soon);

        assertEquals("moghrob", alarms.first().getAlarmName());
        long inADay = passed.getNextAlarmTime().getTimeInMillis() - System.currentTimeMillis();
        // 24 hours minus 60 minutes is 1380 minutes, or 23 * 60. The delta of 1 allows for the
        // clock moving between building the alarm and this check.
        assertEquals(23 * 60, inADay / 60000, 1);
    }

    @Test
    public void withNoAlarmOnTheAlarmServiceTakesBackTheOneSet() {
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The alarm is scheduled before the table is emptied, so the service's start finds a
        // pending system alarm but no stored alarm to keep it for.
        at(60, "asr").schedule(app);
        Database.init(app);
        Database.deleteAll();

        Robolectric.buildService(AlarmService.class).create().startCommand(0, 1).destroy();

        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
    }
}

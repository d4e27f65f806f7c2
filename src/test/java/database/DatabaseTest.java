/*
 * Robolectric tests of the local SQLite storage: one for bulk insertion of train times, one for
 * the alarm table across a close and reopen. tearDown deactivates Database after each test, so the
 * next test starts from a fresh init.
 */
package database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentValues;
import android.database.Cursor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import metier.Alarm;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @After
    public void tearDown() {
        Database.deactivate();
    }

    /**
     * Builds an alarm that rings at hour:05 today, with the given id, active flag and name, so
     * assertions can check times such as "13:05".
     */
    private static Alarm alarm(int id, int active, String name, int hour) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, 5);
        return new Alarm(id, active, time, "**", true, name, Alarm.Difficulty.EASY);
    }

    @Test
    public void aBulkInsertOfATrainIsCommittedAndLeavesNoTransactionOpen() {
        DbTrain db = new DbTrain(RuntimeEnvironment.getApplication(), DbTrain.DATABASE_NAME_SAHEL);
        ContentValues train = new ContentValues();
        train.put("id", 501);
        train.put("depart", "Sousse");
        train.put("arrivee", "Monastir");
        train.put("hdepart", "07:10");
        train.put("harrivee", "07:45");
        train.put("remarque", "");

        db.bulkInsert(train);

        // bulkInsert must leave no transaction open, or later writes would stay inside it and
        // could be lost.
        assertFalse(db.getWritableDatabase().inTransaction());
        db.close();
        // A new helper on the same database name reads the row back, which shows that the insert
        // was committed and is not visible only to the first connection.
        try (Cursor found = new DbTrain(RuntimeEnvironment.getApplication(), DbTrain.DATABASE_NAME_SAHEL)
                .searchTrain("Sousse", "Monastir")) {
            assertEquals(1, found.getCount());
        }
    }

    @Test
    public void alarmsComeBackInIdOrderAndAnUpdateChangesOnlyItsRowAcrossAReopening() {
        List<Alarm> alarms = new ArrayList<>();
        // Inserted in the order 3, 1, 2, so reading back fajr, dhohr, asr shows that getAll orders
        // the rows by id and not by insertion order.
        alarms.add(alarm(3, 0, "asr", 16));
        alarms.add(alarm(1, 0, "fajr", 4));
        alarms.add(alarm(2, 0, "dhohr", 12));
        Database.init(RuntimeEnvironment.getApplication());
        Database.deleteAll();
        Database.insertAll(alarms);

        // Only the alarm with id 2 changes: it becomes active and moves to 13:05. Ids 1 and 3 must
        // keep active 0 and their original times.
        Database.update(alarm(2, 1, "dhohr", 13));
        // Deactivating and calling init again makes the read come from storage instead of any
        // state held in memory.
        Database.deactivate();
        Database.init(RuntimeEnvironment.getApplication());

        List<Alarm> back = Database.getAll();
        assertEquals(3, back.size());
        assertEquals("fajr", back.get(0).getAlarmName());
        assertEquals("dhohr", back.get(1).getAlarmName());
        assertEquals(1, back.get(1).getAlarmActive());
        assertEquals("13:05", back.get(1).getAlarmTimeString());
        assertEquals(0, back.get(2).getAlarmActive());
        assertEquals("16:05", back.get(2).getAlarmTimeString());
    }
}

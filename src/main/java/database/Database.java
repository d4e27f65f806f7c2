/*
 * Keeps the adhan alarms as rows of one SQLite table, one column per Alarm field, with the time
 * stored as "HH:mm" text. The static methods all go through the one helper and writable handle
 * that init sets, so init must run before getAll, insertAll, update or deleteAll. They are
 * synchronized on the class, so their calls never interleave. values turns an Alarm into a row for
 * insert and update, and getAll builds Alarms back from rows.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import metier.Alarm;

/**
 * The five adhan alarms (ids 1 to 5: fajr, dhohr, asr, moghrob, icha) in their own SQLite file.
 * One helper is shared by the screens and the job of the process: init opens it (again after
 * deactivate), deactivate closes it.
 */
public class Database extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "adhan.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_ALARM = "alarm";

    private static Database instance = null;
    private static SQLiteDatabase database = null;

    private Database(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized void init(Context context) {
        if (instance == null)
            instance = new Database(context.getApplicationContext());
        // Testing isOpen as well as null replaces a handle that was closed with a fresh writable
        // one.
        if (database == null || !database.isOpen())
            database = instance.getWritableDatabase();
    }

    /**
     * Closes the store; the next init opens it again.
     */
    public static synchronized void deactivate() {
        if (instance != null)
            instance.close();
        // Both fields are cleared so the next init builds a new helper instead of reusing the
        // closed one.
        database = null;
        instance = null;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_ALARM + " (id INTEGER PRIMARY KEY, active INTEGER, time TEXT, tone TEXT, vibrate INTEGER, name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops every stored alarm, so the rows have to be inserted again.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ALARM);
        onCreate(db);
    }

    private static ContentValues values(Alarm alarm) {
        ContentValues cv = new ContentValues();
        // The id is written explicitly, so each row keeps the alarm's own id and update can find
        // it by that id.
        cv.put("id", alarm.getId());
        cv.put("active", alarm.getAlarmActive());
        cv.put("time", alarm.getAlarmTimeString());
        cv.put("tone", alarm.getAlarmTonePath());
        // Vibrate is stored as 1 or 0 and read back in getAll by comparing with 1.
        cv.put("vibrate", alarm.getVibrate() ? 1 : 0);
        cv.put("name", alarm.getAlarmName());
        return cv;
    }

    /**
     * Every alarm, in id order (fajr first).
     */
    public static synchronized List<Alarm> getAll() {
        List<Alarm> alarms = new ArrayList<>();
        Cursor cursor = database.query(TABLE_ALARM, null, null, null, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                // A stored "04:07" splits into hour 4 and minute 7. The date and seconds stay
                // those of the moment of reading, and difficulty is not stored, so every alarm
                // comes back EASY.
                String[] hm = cursor.getString(cursor.getColumnIndexOrThrow("time")).split(":");
                Calendar time = Calendar.getInstance();
                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
                alarms.add(new Alarm(cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("active")),
                        time,
                        cursor.getString(cursor.getColumnIndexOrThrow("tone")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("vibrate")) == 1,
                        cursor.getString(cursor.getColumnIndexOrThrow("name")),
                        Alarm.Difficulty.EASY));
            }
        } finally {
            cursor.close();
        }
        return alarms;
    }

    public static synchronized void insertAll(List<Alarm> alarms) {
        // If an exception escapes the loop, endTransaction rolls back every insert. An insert that
        // fails on a duplicate id returns -1 without throwing, so the other inserts still commit.
        database.beginTransaction();
        try {
            for (Alarm alarm : alarms)
                database.insert(TABLE_ALARM, null, values(alarm));
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Rewrites the row of the alarm's id.
     */
    public static synchronized void update(Alarm alarm) {
        database.update(TABLE_ALARM, values(alarm), "id = ?", new String[]{String.valueOf(alarm.getId())});
    }

    public static synchronized void deleteAll() {
        database.delete(TABLE_ALARM, null, null);
    }
}

/*
 * Stores train timetable rows in a SQLite table named train, with one helper instance per database
 * file; the two name constants give two such files. onCreate builds the table and onUpgrade drops
 * and rebuilds it. insertTrain and bulkInsert write rows, searchTrain reads them by departure and
 * arrival patterns, and deleteTrains or deleteDatabase clear them.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import model.TrainCsvBean;

public class DbTrain extends SQLiteOpenHelper {
    public static final String DATABASE_NAME_SAHEL = "train.db";
    public static final String DATABASE_NAME_TUNIS = "traintunis.db";
    private static final int DATABASE_VERSION = 2;
    private static Context ctx;

    public DbTrain(Context context, String dbname) {
        super(context, dbname, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The key spans id, depart, arrivee and hdepart, so one train id can hold several rows as
        // long as the station pair or the departure time differs.
        db.execSQL("CREATE TABLE train (id INTEGER ,depart TEXT ,arrivee TEXT ,hdepart TEXT ,harrivee TEXT,remarque TEXT ,PRIMARY KEY(id,depart,arrivee,hdepart))");
    }

    /**
     * Checks only that the database file is on disk, without opening or creating it through the
     * helper.
     */
    public static boolean databaseExist(Context context, String dbName) {
        return context.getDatabasePath(dbName).exists();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards every stored row, and the table is rebuilt empty.
        db.execSQL("DROP TABLE IF EXISTS train");
        onCreate(db);
    }

    public Void bulkInsert(ContentValues values) {
        SQLiteDatabase dbObj = getWritableDatabase();
        // One transaction for the whole loop, committed at its end.
        dbObj.beginTransaction();
        for (int i = 0; i <= values.size(); i++) {
            Integer id = (Integer) values.get("id");
            String depart = (String) values.get("depart");
            String arrivee = (String) values.get("arrivee");
            String hdepart = (String) values.get("hdepart");
            String harrivee = (String) values.get("harrivee");
            String remarque = (String) values.get("remarque");
            // A failure on one insert is swallowed, so the loop goes on and the transaction is
            // still marked successful afterwards.
            try {
                insertTrain(new TrainCsvBean(id, depart, arrivee, hdepart, harrivee, remarque));
            } catch (Exception e) {
            }
        }
        dbObj.setTransactionSuccessful();
        dbObj.endTransaction();
        return null;
    }

    public long insertTrain(TrainCsvBean train) {
        // The helper hands back its cached database, so when this is called from bulkInsert the
        // insert runs inside that open transaction.
        SQLiteDatabase dbObj = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", train.get_id());
        values.put("depart", train.getDepart());
        values.put("arrivee", train.getArrivee());
        values.put("hdepart", train.getHeureDepart());
        values.put("harrivee", train.getHeureArrivee());
        values.put("remarque", train.getRemarque());
        // Returns the new row id, or -1 if the insert fails, for example on a duplicate primary
        // key.
        return dbObj.insert("train", null, values);
    }

    public Cursor searchTrain(String depart, String arrivee) {
        // Both arguments are bound as LIKE patterns, so callers may pass % or _ wildcards; plain
        // text matches exactly apart from ASCII letter case.
        return getReadableDatabase().query("train", new String[]{"id", "depart", "arrivee", "hdepart", "harrivee", "remarque"}, "depart like ? and arrivee like ?", new String[]{depart, arrivee}, null, null, null);
    }

    public void deleteDatabase(Context context, String dbName) {
        context.getDatabasePath(dbName).delete();
    }

    public void deleteTrains() {
        // Empties the table but keeps its schema and the database file.
        getWritableDatabase().delete("train", null, null);
    }
}

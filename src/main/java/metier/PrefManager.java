/*
 * Wraps one private SharedPreferences file for typed reads and writes. initSharedPreference must
 * run before any other method, since it sets the preferences and the single editor they all share.
 * Each save or delete applies at once: memory is updated now, and the disk write happens in the
 * background.
 */
package metier;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file. Absent keys read as "" or 0.
 */
public class PrefManager {
    private static final String PREF_NAME = "protailtunisie";
    private final Context context;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    public PrefManager(Context context) {
        this.context = context;
    }

    public void initSharedPreference() {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * A key stored with a type other than the one read makes the getter throw ClassCastException.
     */
    public String getStringSharedPreference(String key) {
        return sharedPreferences.getString(key, "");
    }

    public int getIntSharedPreference(String key) {
        return sharedPreferences.getInt(key, 0);
    }

    public float getFloatSharedPreference(String key) {
        return sharedPreferences.getFloat(key, 0);
    }

    public void saveStringSharedPreference(String key, String value) {
        editor.putString(key, value).apply();
    }

    public void saveIntegerSharedPreference(String key, int value) {
        editor.putInt(key, value).apply();
    }

    public void saveFloatSharedPreference(String key, float value) {
        editor.putFloat(key, value).apply();
    }

    public void delete(String key) {
        editor.remove(key).apply();
    }
}

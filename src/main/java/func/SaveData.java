package func;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps string values such as the "LDownload" flag and its date in the app's preferences.
 */
public class SaveData {
    private SharedPreferences preferences;

    public SaveData(Context context) {
        preferences = context.getSharedPreferences("SaveData", Context.MODE_PRIVATE);
    }

    public void save(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    // A missing key gives "", so callers can call equals() on the result.
    public String get(String key) {
        return preferences.getString(key, "");
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}

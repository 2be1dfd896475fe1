/*
 * Thin wrapper over one private SharedPreferences file, named by the constructor argument, with
 * string-resource lookup through the application context.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    public Context context;
    public SharedPreferences prefs;

    public PreferenceStore(Context context, String sharedPrefs) {
        this.context = context.getApplicationContext();
        // The preferences come from the passed context, while the stored context is the
        // application context.
        this.prefs   = context.getSharedPreferences(sharedPrefs, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public String getStringById(int id) {
        return context.getString(id);
    }

}

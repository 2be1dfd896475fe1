/*
 * Base activity that sets up the toolbar after every setContentView, makes the home button finish
 * the activity, and exposes the preferences through getPrefs, which throws if they were never set.
 * Screens that are SwipeBackScreen also get a sliding panel when the swipe-back preference is on.
 */
package app.ui;

import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.gmail.ecogeo.qrcode.R;

import app.settings.AppUtils;
import app.launcher.SwipeBackScreen;
import app.prefs.PreferenceStore;
import app.barcode.convert.AppPreferences;
import kotlin.UninitializedPropertyAccessException;

public class ToolbarActivity extends AppCompatActivity {

    /**
     * Left null by this class; it must be assigned from outside before getPrefs is called.
     */
    public AppPreferences prefs;

    /**
     * The content view must contain eco_toolbar. For SwipeBackScreen activities this reads prefs, so prefs
     * must be assigned before setContentView or getPrefs throws.
     */
    public final void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.eco_toolbar);
        setSupportActionBar(toolbar);
        if (this instanceof SwipeBackScreen) {
            final PreferenceStore prefs = getPrefs();
            final String key = prefs.getStringById(R.string.eco_pref_key_enable_swipe_back);
            // A missing preference reads as false, so swipe-back stays off unless it was turned
            // on.
            final boolean value = prefs.getBoolean(key, false);
            if (value) {
                AppUtils.attachSlidingPanel(this);
            }
        }
    }

    public final AppPreferences getPrefs() {
        // Throws Kotlin's UninitializedPropertyAccessException with the message myPref rather than
        // returning null, so a missing assignment surfaces at first use.
        if (prefs == null)
            throw new UninitializedPropertyAccessException("myPref");
        return prefs;
    }

    public final void setupAdContainer() {
        ViewGroup container = findViewById(R.id.eco_admob_container);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's up button; finishing here closes the screen and
        // reports the item as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setupToolbar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setupToolbar();
    }

}

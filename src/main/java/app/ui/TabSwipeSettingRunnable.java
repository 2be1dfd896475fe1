/*
 * Binds the tab-swipe preference to the main screen's pager. When run, it observes the stored
 * setting and passes each value to PagerSwipeObserver.
 */
package app.ui;

import com.gmail.ecogeo.qrcode.MainActivity;
import com.gmail.ecogeo.qrcode.R;
import app.prefs.PreferenceStore;
import app.livedata.PreferenceLiveData;
import kotlin.jvm.internal.Intrinsics;

public final class TabSwipeSettingRunnable implements Runnable {
    public final MainActivity activity;

    public TabSwipeSettingRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");

        // preferences must be injected before this runs.
        PreferenceStore helper = activity.preferences;
        if (helper != null) {
            // The setting defaults to true, so swiping stays on until the user turns it off. The
            // observation follows the activity's lifecycle.
            new PreferenceLiveData.BooleanPreferenceLiveData(helper.prefs,
                    helper.getStringById(R.string.pref_key_enable_tab_menu_swipe),
                    true)
                    .observe(activity, new PagerSwipeObserver(activity));
        } else {
            // When preferences is still unset, this throws rather than leaving swipe in an unknown
            // state.
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
            throw null;
        }

    }
}

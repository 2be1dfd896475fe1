/*
 * Robolectric tests that open MainActivity, move its pager to the Settings page, tap preference
 * rows as a user would, and then check what changed. Each test checks one of these: the values
 * stored in "MyPrefs", the state of the activity, the intents it started, or the dialogs and
 * toasts it showed. openSettings must run first in every test, because it sets main, which later
 * assertions and started-activity checks read. tap lays out the preference list so the row's view
 * holder exists, clicks it, and idles the looper so the click's effects are done before it
 * returns. resolvable registers a handler for one intent, which matters only when
 * checkActivities(true) makes unresolved starts fail.
 */
package com.gmail.ecogeo.qrcode

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceGroupAdapter
import androidx.preference.SwitchPreferenceCompat
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import app.barcode.convert.AppPreferences
import app.barcode.dao.Barcode
import app.ui.overlay.SlidingPanel
import com.google.zxing.Result
import com.google.zxing.client.result.ResultParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Settings tab: preferences stored in "MyPrefs" and read by their users, theme, about links. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Fetched again on each access; prefs opens the same file that test one asserts the fragment's
     * preference manager writes to.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val prefs get() = app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
    /**
     * Set only by openSettings; a test that reads it before calling openSettings fails with an
     * uninitialized-property error.
     */
    private lateinit var main: MainActivity

    private fun openSettings(): SettingsFragment {
        // the Scan tab asks for the camera at start; granted, its Dexter request closes at once
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Page 3 is the Settings tab (the fourth); passing false skips the smooth scroll so the
        // page switch is queued at once rather than animated.
        main.findViewById<ViewPager2>(R.id.viewpager_menus).setCurrentItem(3, false)
        // Runs the queued main-thread work so the pager creates, attaches and resumes the Settings
        // fragment before it is looked up.
        ShadowLooper.idleMainLooper()
        // ViewPager2's fragment adapter tags each page fragment "f" followed by its item id, which
        // is the position here, so page 3 is "f3".
        return main.supportFragmentManager.findFragmentByTag("f3") as SettingsFragment
    }

    /** Taps the row of the preference [keyRes] as a user would (scrolls it into view first). */
    private fun SettingsFragment.tap(keyRes: Int): Preference {
        // The !! makes the test fail at once if the key is not on the Settings screen.
        val pref = findPreference<Preference>(getString(keyRes))!!
        // The adapter position can differ from the preference's order, because categories and
        // other rows also take positions in the list.
        val pos = (listView.adapter as PreferenceGroupAdapter).getPreferenceAdapterPosition(pref)
        listView.scrollToPosition(pos)
        ShadowLooper.idleMainLooper()
        // RecyclerView creates view holders only during layout, so without this fixed 480 by 800
        // measure and layout the lookup below finds no holder and the !! fails.
        listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        listView.layout(0, 0, 480, 800)
        // Clicking the row's view runs the preference's own click handling, which toggles a
        // switch, opens a list dialog, or calls its click listener.
        listView.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        // Runs the work posted by the click, such as showing a dialog or applying a change
        // listener, before the caller asserts.
        ShadowLooper.idleMainLooper()
        return pref
    }

    /**
     * Registers a made-up activity as a handler for intent, so that with checkActivities(true)
     * this intent resolves and can start while unregistered ones fail.
     */
    private fun resolvable(intent: Intent) {
        val info = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "other.app"; name = "other.app.Main" }
        }
        shadowOf(app.packageManager).addResolveInfoForIntent(intent, info)
    }

    // --- job 1: preferences shown from "MyPrefs"; turning tab swipe off stops swiping between tabs
    @Test
    fun settingsShowPreferencesAndTabSwipeOffStopsPagerSwiping() {
        val f = openSettings()
        // Confirms the screen stores into the same file that the prefs getter reads, so the later
        // reads through prefs see what the taps wrote.
        assertEquals("MyPrefs", f.preferenceManager.sharedPreferencesName)
        for (key in intArrayOf(R.string.pref_key_vibrate_on_scan_success, R.string.pref_key_sound_on_scan_success,
                R.string.pref_key_continuous_scan, R.string.pref_key_open_url_immediately, R.string.pref_key_use_chrome_tab,
                R.string.pref_key_skip_scan_image_crop, R.string.pref_key_enable_tab_menu_swipe,
                R.string.eco_pref_key_enable_swipe_back, R.string.pref_key_qrcode_error_correction_level,
                R.string.eco_pref_key_preferred_theme)) {
            // The key string is the failure message, so a missing preference is named in the
            // report.
            assertNotNull(app.getString(key), f.findPreference<Preference>(app.getString(key)))
        }
        // Lets tasks delayed up to 200 ms run, so the pager's swipe flag reflects the stored
        // setting before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(main.viewPager.isUserInputEnabled)
        val sw = f.tap(R.string.pref_key_enable_tab_menu_swipe) as SwitchPreferenceCompat
        // The switch starts on, so one tap turns it off.
        assertFalse(sw.isChecked)
        // The default passed is true, so reading false proves a stored false rather than a missing
        // key.
        assertFalse(prefs.getBoolean(app.getString(R.string.pref_key_enable_tab_menu_swipe), true))
        assertFalse(main.viewPager.isUserInputEnabled)
    }

    // job 1: swipe back switched on in Settings wraps the image screen in the swipe panel
    @Test
    fun swipeBackSwitchedOnWrapsImageScreen() {
        // The switch starts off; the false default in the next read means true can only come from
        // the stored value.
        openSettings().tap(R.string.eco_pref_key_enable_swipe_back)
        assertTrue(prefs.getBoolean(app.getString(R.string.eco_pref_key_enable_swipe_back), false))
        // A bare ZXing result with no raw bytes and no result points is enough to build a Barcode
        // for the image screen.
        val r = Result("hello", null, null, com.google.zxing.BarcodeFormat.QR_CODE)
        val intent = Intent(app, BarcodeImageViewActivity::class.java)
            .putExtra("key_extra_barcode", Barcode(r, ResultParser.parseResult(r), null))
        val a = Robolectric.buildActivity(BarcodeImageViewActivity::class.java, intent).setup().get()
        // Searched from the decor view because the panel wraps the activity's content instead of
        // sitting inside it.
        val panel = a.window.decorView.findViewById<SlidingPanel>(R.id.eco_slidable_panel)
        assertNotNull(panel)
        // Finding the toolbar under the panel's content shows that the screen's own layout was
        // moved into the panel.
        assertTrue(panel.content.findViewById<View>(R.id.eco_toolbar) != null)
    }

    // job 1: the error-correction level chosen is what what the QR generator reads
    @Test
    fun errorCorrectionLevelChosenIsReadByGenerator() {
        val f = openSettings()
        f.tap(R.string.pref_key_qrcode_error_correction_level)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val values = app.resources.getStringArray(R.array.pref_values_qrcode_error_correction_level)
        // The "H" row is located through the values array rather than a fixed index, so reordering
        // the list does not break the test; the assertion guards against -1.
        val h = values.indexOf("H")
        assertTrue(h >= 0)
        dialog.listView.performItemClick(dialog.listView.getChildAt(h), h, h.toLong())
        ShadowLooper.idleMainLooper()
        // Read through AppPreferences, the app's own reader, rather than the raw SharedPreferences
        // key, to prove the stored value reaches its consumer.
        assertEquals("H", AppPreferences(app).errorCorrectionLevel) // what ZXingProcessor hints for QR codes
    }

    // --- job 2: theme list shows the labels, stores the name, applies it at once
    @Test
    fun choosingDarkThemeStoresNameAndAppliesNightMode() {
        val f = openSettings()
        // Tapping opens the list dialog and returns the preference; before any choice is made, its
        // summary is the light label.
        val themePref = f.tap(R.string.eco_pref_key_preferred_theme) as ListPreference
        assertEquals(app.getString(R.string.eco_theme_light), themePref.summary)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Collects the labels the dialog actually shows, read from its list adapter.
        val labels = (0 until dialog.listView.adapter.count).map { dialog.listView.adapter.getItem(it).toString() }
        assertEquals(listOf(app.getString(R.string.eco_theme_light), app.getString(R.string.eco_theme_dark)), labels)
        // Index 1 is the dark entry, by the label order asserted just above.
        dialog.listView.performItemClick(dialog.listView.getChildAt(1), 1, 1)
        ShadowLooper.idleMainLooper()
        // The stored value is the name "DARK", not the label the dialog showed.
        assertEquals("DARK", prefs.getString(app.getString(R.string.eco_pref_key_preferred_theme), null))
        // The choice is applied to the process-wide default night mode at once, without a restart.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    // --- job 3: about rows
    @Test
    fun versionRowShowsVersionName() {
        val f = openSettings()
        // The expected value comes from the installed package info, so the test does not depend on
        // a particular version string.
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionName
        assertEquals(version, f.findPreference<Preference>(app.getString(R.string.eco_pref_key_app_version))!!.summary)
    }

    @Test
    fun googlePlayOpensStorePage() {
        openSettings().tap(R.string.eco_pref_key_go_google_play)
        // Returns the oldest recorded start; without checkActivities(true), Robolectric records
        // starts whether or not a handler exists.
        val started = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("market://details?id=" + app.packageName, started.dataString)
    }

    @Test
    fun googlePlayFallsBackToWebPageWithoutStoreApp() {
        // With activity checking on, an intent that nothing resolves fails as it would on a
        // device, and only the web page is registered below, so the market intent fails and the
        // code has to fall back.
        shadowOf(app).checkActivities(true)
        val web = Uri.parse("https://play.google.com/store/apps/details?id=" + app.packageName)
        resolvable(Intent(Intent.ACTION_VIEW, web))
        openSettings().tap(R.string.eco_pref_key_go_google_play)
        assertEquals(web, shadowOf(main).nextStartedActivity.data)
    }

    @Test
    fun sendMailOpensComposerToFeedbackAddress() {
        // The activity is started with no handler check, so the mailto intent is simply recorded.
        openSettings().tap(R.string.eco_pref_key_go_send_mail)
        val started = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, started.action)
        assertEquals("mailto:" + app.getString(R.string.settings_feedback_email), started.dataString)
    }

    @Test
    fun sendMailWithoutMailAppToasts() {
        // No mail handler is registered, so starting the composer fails and the screen shows a
        // toast instead.
        shadowOf(app).checkActivities(true)
        openSettings().tap(R.string.eco_pref_key_go_send_mail)
        assertEquals(app.getString(R.string.eco_fail_app_notfound), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun licenseNoticeShowsNotice() {
        openSettings().tap(R.string.eco_pref_key_go_license_notice)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // Compares the dialog's message view with the notice string.
        assertEquals(app.getString(R.string.settings_license_notice),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The positive button closes the dialog; the idle lets the dismissal finish before
        // isShowing is checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun shareAppSharesStoreLink() {
        openSettings().tap(R.string.eco_pref_key_share_app)
        // The share goes through a system chooser, so the send intent sits inside the chooser as
        // its extra.
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The one-argument getParcelableExtra is deprecated on newer API levels but still returns
        // the wrapped intent.
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("details?id=" + app.packageName))
    }
}

/*
 * Exercises shared app helpers through real screens under Robolectric: the loading observer that
 * shows a progress bar and sends a background result to success or failure callbacks,
 * Dexter-backed permission requests with their settings dialog, the swipe-back panel, and the
 * theme read at application start. Screens are built with Robolectric's activity controller.
 * Background work is awaited by idling the main looper inside a polling loop. Dexter's static
 * request state is cleared before every test. answerDexter must run only after the code under test
 * has started Dexter's activity, because it reads that start from the launching activity.
 */
package com.gmail.ecogeo.qrcode

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.SystemClock
import android.provider.ContactsContract
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.test.core.app.ApplicationProvider
import app.barcode.dao.Barcode
import app.barcode.dao.BarcodeFormat
import app.barcode.dao.BarcodeType
import app.permission.Callback
import app.prefs.ThemePreferences
import app.settings.AppUtils
import app.ui.overlay.SlidingPanel
import com.google.zxing.Result
import com.google.zxing.client.result.ResultParser
import com.karumi.dexter.DexterActivity
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Shared helpers: progress/result chain, permissions, swipe-back panel, theme at start. */
@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    /**
     * Read on each use, so every test gets the application Robolectric builds for that test.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * The preferences file the swipe-back test writes its switch into before it opens the screen.
     */
    private val prefs get() = app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)

    /** Dexter keeps one request state in a static field; a request left open by an earlier test (e.g. the Scan tab's
     *  camera request, whose DexterActivity Robolectric never creates) would refuse every later request. */
    @Before
    fun forgetOpenDexterRequest() {
        // Reflection sets Dexter's private static instance field to null, so the field no longer
        // holds a request from an earlier test.
        com.karumi.dexter.Dexter::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Polls a condition for up to 200 rounds of 50 ms, about 10 s. Each round first runs the
     * queued main-thread tasks so posted results can arrive, and the loop returns as soon as the
     * condition holds. If time runs out, the final assertTrue fails the test with the timeout
     * message.
     */
    private fun waitFor(cond: () -> Boolean) {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (cond()) return
            Thread.sleep(50)
        }
        assertTrue("condition not met in 10 s", cond())
    }

    private fun openDetail(): BarcodeDetailActivity {
        // A zxing Result with no raw bytes and no result points; ResultParser turns it into the
        // parsed form that is passed to Barcode alongside it.
        val r = Result("https://example.com", null, null, com.google.zxing.BarcodeFormat.QR_CODE)
        val intent = Intent(app, BarcodeDetailActivity::class.java)
            .putExtra("key_extra_barcode", Barcode(r, ResultParser.parseResult(r), null))
        // setup() drives the activity through create, start and resume and makes it visible, so
        // the menu and views exist when this returns.
        return Robolectric.buildActivity(BarcodeDetailActivity::class.java, intent).setup().get()
    }

    private fun openContactForm(): GenerationFormActivity {
        // Asks for a QR code whose content type is a contact, the form whose address-book menu the
        // permission tests click.
        val intent = Intent(app, GenerationFormActivity::class.java)
            .putExtra("key_extra_barcode_format_type_id", BarcodeFormat.QR_CODE.id)
            .putExtra("key_extra_barcode_content_type_id", BarcodeType.CONTACT.id)
        return Robolectric.buildActivity(GenerationFormActivity::class.java, intent).setup().get()
    }

    /** Answers the request Dexter started from [from] with [granted] per permission. */
    private fun answerDexter(from: Activity, vararg granted: Boolean) {
        // Runs pending main-thread work first, so the request has had the chance to start the
        // DexterActivity intent.
        ShadowLooper.idleMainLooper()
        val dexterIntent = shadowOf(from).nextStartedActivity
        assertNotNull("Dexter did not ask", dexterIntent)
        // Robolectric does not create a started activity by itself, so the captured intent is
        // built into a DexterActivity and set up here, which makes it issue its permission
        // request.
        val dexter = Robolectric.buildActivity(DexterActivity::class.java, dexterIntent).setup().get()
        ShadowLooper.idleMainLooper()
        val req = shadowOf(dexter).lastRequestedPermission
        // Each answer maps to PackageManager's PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1),
        // in the order the permissions were requested; for example (true, false) grants the first
        // permission and denies the second.
        dexter.onRequestPermissionsResult(req.requestCode, req.requestedPermissions,
            IntArray(granted.size) { if (granted[it]) 0 else -1 })
        ShadowLooper.idleMainLooper()
    }

    // --- job: progress chain, success (delete from the detail screen: indicator, then the success callback finishes it)
    @Test
    fun deleteFromDetailRunsTaskThroughProgressChainAndFinishes() {
        val a = openDetail()
        // Delete is tried only after the view model holds the loaded barcode, so the menu acts on
        // a loaded record.
        waitFor { a.viewModel.barcode.value != null }
        shadowOf(a).clickMenuItem(R.id.action_delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The deletion runs in the background; the screen finishing is the sign that the success
        // callback ran, and by then the indicator must be hidden again.
        waitFor { a.isFinishing }
        assertEquals(View.GONE, a.progressIndicator.bar.visibility)
    }

    // --- progress chain branches: indicator shown while loading; a failure hides it, toasts the message, calls onFailed only
    @Test
    fun progressChainShowsWhileLoadingThenFailureToastsMessage() {
        val a = openDetail()
        // The task suspends on this gate and stays loading until gate.complete, so the visible
        // indicator can be checked before the failure arrives.
        val gate = CompletableDeferred<Int>()
        var failure: Throwable? = null
        var success = false
        AppUtils.resourceLiveData<Int> { gate.await(); throw IllegalStateException("boom") }
            .observe(a, AppUtils.createLoadingObserver<Int>(a, a.progressIndicator, R.string.eco_fail_delete,
                { failure = it; Unit }) { success = true; Unit })
        // One idle delivers the loading state to the observer without letting the task finish.
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, a.progressIndicator.bar.visibility)
        gate.complete(1)
        // Completing the gate lets the task throw. The observer must pass the exception to the
        // failure callback, hide the bar, and toast the string resource it was given rather than
        // the exception text.
        ShadowLooper.idleMainLooper()
        assertFalse(success)
        assertEquals("boom", failure?.message)
        assertEquals(View.GONE, a.progressIndicator.bar.visibility)
        assertEquals(a.getString(R.string.eco_fail_delete), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun progressChainSuccessPassesValue() {
        val a = openDetail()
        var got: String? = null
        AppUtils.resourceLiveData { "value" }
            .observe(a, AppUtils.createLoadingObserver<String>(a, a.progressIndicator) { got = it; Unit })
        ShadowLooper.idleMainLooper()
        assertEquals("value", got)
        // A success shows no toast at all.
        assertNull(ShadowToast.getLatestToast())
    }

    // Resource chain (ResourceObserver + ResourceLoadingListener): an unknown record id toasts and closes the detail screen.
    @Test
    fun detailWithUnknownRecordIdToastsAndFinishes() {
        // An id with no stored record. Loading fails, so the screen toasts the loading failure and
        // finishes itself.
        val intent = Intent(app, BarcodeDetailActivity::class.java).putExtra("key_extra_barcode_id", 987654L)
        val a = Robolectric.buildActivity(BarcodeDetailActivity::class.java, intent).setup().get()
        waitFor { a.isFinishing }
        assertEquals(a.getString(R.string.eco_fail_loading), ShadowToast.getTextOfLatestToast())
    }

    // --- job: permission granted runs the callback (contact form: address book menu opens the contact picker)
    @Test
    fun grantedContactsPermissionOpensContactPicker() {
        // With the permission already granted, the first activity started is the contact picker,
        // and no Dexter answer is needed.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        val a = openContactForm()
        shadowOf(a).clickMenuItem(R.id.action_read_addressbook)
        ShadowLooper.idleMainLooper()
        val pick = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_PICK, pick.action)
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.data)
    }

    // --- job: permission denied shows the settings dialog whose button opens the app's settings
    @Test
    fun deniedContactsPermissionShowsSettingsDialogOpeningAppSettings() {
        // Denied in the shadow application, so the request goes through Dexter; answerDexter then
        // answers it with a denial.
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS)
        val a = openContactForm()
        shadowOf(a).clickMenuItem(R.id.action_read_addressbook)
        answerDexter(a, false)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(a.getString(R.string.eco_warn_permission_needed),
            dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        // The positive button must open this app's own page in system settings, named by a
        // package: URI.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        val settings = shadowOf(a).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + a.packageName, settings.dataString)
    }

    // Several permissions: one denied is enough for the settings dialog, and the callback is not run.
    @Test
    fun multiplePermissionsOneDeniedShowsSettingsDialog() {
        // Both location permissions are denied up front. answerDexter then grants the first and
        // denies the second, and that single denial must block the callback.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val a = openContactForm()
        var called = false
        AppUtils.requestPermissions(a, Callback { called = true },
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        answerDexter(a, true, false)
        assertFalse(called)
        assertTrue((ShadowDialog.getLatestDialog() as AlertDialog).isShowing)
    }

    @Test
    fun noPermissionNeededRunsCallbackAtOnceWithoutDexter() {
        val a = openContactForm()
        var called = false
        // With this name the helper must call back before requestPermissions returns and must
        // start no activity.
        AppUtils.requestPermissions(a, Callback { called = true }, "NEED_NO_PERMISSIONS")
        assertTrue(called)
        assertNull(shadowOf(a).nextStartedActivity)
    }

    // --- job: swipe-back panel finishes its activity after a swipe past the threshold (detail screen, preference on)
    @Test
    fun swipeBackPastThresholdFinishesDetailScreen() {
        // commit writes the switch synchronously, so the screen opened next reads it when it is
        // created.
        prefs.edit().putBoolean(app.getString(R.string.eco_pref_key_enable_swipe_back), true).commit()
        val a = openDetail()
        val decor = a.window.decorView as ViewGroup
        // Measuring and laying out the decor view at 480 x 800 gives the panel a real width;
        // without this step the width stays 0 and no threshold could be crossed.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 480, 800)
        val panel = decor.findViewById<SlidingPanel>(R.id.eco_slidable_panel)
        val w = panel.width.toFloat()
        assertTrue(w > 0)
        // Shared clock that each gesture moves forward, so every gesture has later timestamps than
        // the one before.
        var t = SystemClock.uptimeMillis()
        // One gesture: down at from, a 35 px move, a jump to the target that is held for one more
        // move, then up. step is the time between events, so a large step gives a slow drag. At
        // the 480 px width, w * 0.1 is 48, 20% is 96 and w * 0.6 is 288.
        fun drag(to: Float, step: Long, from: Float = 5f) {
            val t0 = t
            panel.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, from, 300f, 0))
            panel.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + step, MotionEvent.ACTION_MOVE, from + 35f, 300f, 0))
            panel.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 2 * step, MotionEvent.ACTION_MOVE, to, 300f, 0))
            panel.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 3 * step, MotionEvent.ACTION_MOVE, to, 300f, 0))
            panel.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 4 * step, MotionEvent.ACTION_UP, to, 300f, 0))
            t += 10 * step
        }
        drag(w * 0.1f, 500) // slow, short: springs back
        assertFalse(a.isFinishing)
        // After the short, slow drag the content is back at its resting left edge.
        assertEquals(0, panel.content.left)
        drag(w * 0.95f, 20, from = w * 0.5f) // not started from the left edge: ignored
        assertFalse(a.isFinishing)
        drag(w * 0.6f, 20) // past 20% of the width
        assertTrue(a.isFinishing)
    }

    @Test
    fun swipeBackOffLeavesDetailScreenUnwrapped() {
        val a = openDetail()
        // Without the preference the decor view holds no sliding panel at all.
        assertNull(a.window.decorView.findViewById<View>(R.id.eco_slidable_panel))
    }

    // --- job: the saved theme is applied when the application starts
    @Test
    fun savedDarkThemeAppliedAtApplicationStart() {
        // The test starts from the light default, so the switch to dark shows up as a change.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        ThemePreferences(app).prefs.edit().putString(app.getString(R.string.eco_pref_key_preferred_theme), "DARK").commit()
        // Calling onCreate again makes the application read the saved theme the way it does at
        // start.
        app.onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        ThemePreferences(app).prefs.edit().putString(app.getString(R.string.eco_pref_key_preferred_theme), "LIGHT").commit()
        app.onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }
}

/*
 * Runs the feedback and follow-up for one decoded barcode. onScanResult first gives optional
 * vibration and beep from the preferences. It then asks the view model to save the result and
 * observes what that returns, using the activity as lifecycle owner and a loading observer built
 * with the progress indicator. When the save delivers a barcode, continuous mode only shows a
 * toast. Otherwise a URL or custom link may open at once if the open-immediately preference is on,
 * and anything else opens BarcodeDetailActivity with the barcode as an extra.
 */
package app.barcode.coroutine

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.ToneGenerator
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.widget.Toast
import app.barcode.convert.AppPreferences
import app.barcode.convert.ToneReleaser
import app.barcode.dao.BarcodeType
import app.launcher.ProgressIndicator
import app.settings.AppUtils
import com.gmail.ecogeo.qrcode.R
import com.gmail.ecogeo.qrcode.BarcodeDetailActivity
import com.gmail.ecogeo.qrcode.viewmodel.ScanViewModel
import androidx.fragment.app.FragmentActivity
import com.google.zxing.Result

/**
 * Reacts to a scan: optional vibration and beep, then saves it and shows a toast, opens the link,
 * or opens the detail screen.
 */
class ScannedBarcodeHandler(
        val activity: FragmentActivity,
        val progressIndicator: ProgressIndicator,
        val preferences: AppPreferences) {

    fun onScanResult(result: Result, viewModel: ScanViewModel) {
        Log.d("QRCODE", "SCAN RESULT : ${result.text} is scanned at ${result.timestamp}")

        // Every preference key is resolved from a string resource, so renaming a key means
        // changing that resource, not this code.
        val prefKey = preferences.getStringById(R.string.pref_key_vibrate_on_scan_success)
        // Vibration defaults to on when the preference is unset, while the beep below defaults to
        // off.
        if (preferences.prefs.getBoolean(prefKey, true)) {
            // The cast throws if the service lookup returns null.
            val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // VibrationEffect needs API 26; older devices use the millisecond overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A single 200 ms shot at the default amplitude; the older branch below uses the
                // same 200 ms.
                vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                vibrator.vibrate(200)
            }
        }

        val beepKey = preferences.getStringById(R.string.pref_key_sound_on_scan_success)
        if (preferences.prefs.getBoolean(beepKey, false)) {
            // A new generator is made for every beep, on the notification stream at full volume,
            // so quick successive scans each create their own until their delayed task runs.
            val toneGenerator = ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME)
            toneGenerator.startTone(ToneGenerator.TONE_CDMA_KEYPAD_VOLUME_KEY_LITE, 500)
            // Posted 550 ms later, 50 ms after the 500 ms tone ends, so the tone finishes before
            // the generator is handed off.
            Handler(Looper.getMainLooper()).postDelayed(ToneReleaser(toneGenerator), 550)
        }

        // The activity is the lifecycle owner of this observation, and each scan adds its own
        // observer.
        viewModel.saveScanResult(result)
                .observe(activity,
                        AppUtils.createLoadingObserver(activity, progressIndicator, R.string.eco_fail_save) {
                            // A null value here throws, so the save must always deliver a pair.
                            val barcode = it!!.first
                            // Read when the save completes, not when the scan arrived, so a change
                            // made in between still applies.
                            val contiKey = preferences.getStringById(R.string.pref_key_continuous_scan)

                            // Continuous mode stays on the scanner, showing the title or, when it
                            // is null, the raw text.
                            if (preferences.prefs.getBoolean(contiKey, false)) {
                                // Just show a toast when set to continuous scan mode
                                AppUtils.showToastMessage(activity, barcode.title ?: barcode.text)
                            } else {

                                if (barcode.contentType === BarcodeType.URL) {
                                    val instantOpenKey = preferences.getStringById(R.string.pref_key_open_url_immediately)
                                    // Off by default, so with the preference unset a URL goes on
                                    // to the detail screen.
                                    val instantOpen = preferences.prefs.getBoolean(instantOpenKey, false)
                                    if (instantOpen) {
                                        val url = barcode.text
                                        val chromeTabKey = preferences.getStringById(R.string.pref_key_use_chrome_tab)

                                        // Custom tabs are used when the preference is unset.
                                        if (preferences.prefs.getBoolean(chromeTabKey, true)) {
                                            AppUtils.makeCustomChromeTabsCall(activity, url, preferences.getTheme())
                                        } else {
                                            val i = Intent(Intent.ACTION_VIEW)
                                            // Setting text/html as the type limits matching to
                                            // activities that accept that type, and
                                            // FLAG_ACTIVITY_NEW_TASK starts the viewer as a new
                                            // task.
                                            i.setDataAndType(Uri.parse(url), "text/html")
                                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            // With no handler the link is silently not opened.
                                            if (i.resolveActivity(activity.packageManager) != null) {
                                                activity.startActivity(i)
                                            }
                                        }
                                        // Skips the detail screen; with instant open off, the URL
                                        // falls through to it.
                                        return@createLoadingObserver Unit
                                    }
                                }

                                // A URL with instant open on has already returned above, so this
                                // check is reached only for other types or with instant open off.
                                if (barcode.contentType === BarcodeType.CUSTOM_LINK) {
                                    val instantOpenKey = preferences.getStringById(R.string.pref_key_open_url_immediately)
                                    val instantOpen = preferences.prefs.getBoolean(instantOpenKey, false)
                                    if (instantOpen) {
                                        val url = barcode.text

                                        // Unlike the URL path, this intent carries no type, so any
                                        // handler for the link's scheme can take it.
                                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        // No resolve check here, so a missing handler surfaces as
                                        // a toast instead.
                                        try {
                                            activity.startActivity(intent)
                                        } catch (e: ActivityNotFoundException) {
                                            Toast.makeText(activity, activity.getString(R.string.warn_link_app_not_found), Toast.LENGTH_SHORT).show()
                                        }

                                        return@createLoadingObserver Unit
                                    }
                                }

                                // Reached only when not in continuous mode and no link was opened.
                                activity.startActivity(Intent(activity, BarcodeDetailActivity::class.java).apply {
                                    // The barcode is stored under key_extra_barcode, so a receiver
                                    // reading it must use this key, and the putExtra overload
                                    // chosen depends on the barcode's type being Parcelable or
                                    // Serializable.
                                    putExtra("key_extra_barcode", barcode)
                                })
                            }
                        })
    }
}

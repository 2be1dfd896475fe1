/*
 * Settings click handler that shares a plain-text store link built from this app's package name,
 * with the app name as the subject.
 */
package app.settings

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import com.gmail.ecogeo.qrcode.R

/**
 * Shares the app's store link as text.
 */
class ShareClickListener(private val fragment: Fragment) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        val context = fragment.requireContext()
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name))
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.packageName)
        // Wrapping the intent in a chooser makes the system show the app picker, titled
        // eco_share_with, every time.
        fragment.startActivity(Intent.createChooser(intent, context.getString(R.string.eco_share_with)))
        return true
    }
}

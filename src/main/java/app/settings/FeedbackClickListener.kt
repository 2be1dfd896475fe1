/*
 * Settings click handler that starts a mail app. The address comes from a string resource and the
 * app name is used as the subject. If no app can take the intent, a short toast reports it instead
 * of the click failing.
 */
package app.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import com.gmail.ecogeo.qrcode.R

/**
 * Opens a mail composer addressed to the feedback address, with the app name as subject.
 */
class FeedbackClickListener(private val fragment: Fragment) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        val context = fragment.requireContext()
        // ACTION_SENDTO with a mailto URI restricts matching apps to those that handle mail.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.settings_feedback_email)))
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name))
        try {
            fragment.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, R.string.eco_fail_app_notfound, Toast.LENGTH_SHORT).show()
        }
        // True tells the preference framework that the click was handled.
        return true
    }
}

/*
 * Settings click handler that opens the store listing for this app's own package. It first tries a
 * market URI for the store app, then falls back to the store's web page when no activity handles
 * that URI.
 */
package app.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.preference.Preference

/**
 * Opens the app's store page in the store app, or in a browser when no store app is installed.
 */
class GooglePlayClickListener(private val fragment: Fragment) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        // Read from the context at click time, so the link always matches the installed package
        // name.
        val packageName = fragment.requireContext().packageName
        try {
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            fragment.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            )
        }
        return true
    }
}

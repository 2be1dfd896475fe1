/*
 * Settings click handler that shows a dialog titled like the clicked preference, with the licence
 * text taken from a string resource.
 */
package app.settings

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import com.gmail.ecogeo.qrcode.R

/**
 * Shows the licence notice of the libraries the app uses.
 */
class LicenseClickListener(private val fragment: Fragment) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(preference.title)
            .setMessage(R.string.settings_license_notice)
            .setPositiveButton(android.R.string.ok, null)
            .show()
        return true
    }
}

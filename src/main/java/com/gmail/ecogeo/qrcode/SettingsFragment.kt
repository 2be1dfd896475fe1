/*
 * Builds the settings screen from the preferences XML, stored in the shared preferences file named
 * MyPrefs. It attaches summary providers and click listeners to the version, store, feedback,
 * license and share entries, and fills the theme list from the Theme enum. Each lookup uses ?. so
 * a key missing from the XML is skipped silently rather than throwing.
 */
package com.gmail.ecogeo.qrcode

import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.Preference
import com.gmail.ecogeo.library.BaseSettingsFragment
import app.settings.FeedbackClickListener
import app.settings.GooglePlayClickListener
import app.settings.LicenseClickListener
import app.settings.ShareClickListener
import app.settings.VersionSummaryProvider
import app.prefs.Theme
import app.ui.LabelSummaryProvider
import app.ui.ThemeChangeListener

class SettingsFragment : BaseSettingsFragment() {

    ///////////////////////////////////////////////////////////
    // Lifecycle methods
    ///////////////////////////////////////////////////////////

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Inflate the preferences from the XML resource
        preferenceManager.sharedPreferencesName = "MyPrefs"
        // The file name is set before inflating, so the inflated preferences read and write
        // MyPrefs rather than the default file.
        addPreferencesFromResource(R.xml.preferences)

        // The summary comes from VersionSummaryProvider whenever the entry is shown, not from
        // static XML text.
        findPreference<Preference>(getString(R.string.eco_pref_key_app_version))
            ?.summaryProvider = VersionSummaryProvider(this)

        findPreference<Preference>(getString(R.string.eco_pref_key_go_google_play))
            ?.onPreferenceClickListener = GooglePlayClickListener(this)

        findPreference<Preference>(getString(R.string.eco_pref_key_go_send_mail))
            ?.onPreferenceClickListener = FeedbackClickListener(this)

        findPreference<Preference>(getString(R.string.eco_pref_key_go_license_notice))
            ?.onPreferenceClickListener = LicenseClickListener(this)

        findPreference<Preference>(getString(R.string.eco_pref_key_share_app))
            ?.onPreferenceClickListener = ShareClickListener(this)

        // Set dynamic preference values.
        val context = requireContext()
        // The entries and entryValues arrays are built in the same enum order, so index i in both
        // refers to values[i]. For a constant named X, the list shows its labelRes string and
        // saves the text X.
        findPreference<ListPreference>(context.getString(R.string.eco_pref_key_preferred_theme))?.let {
            val values = Theme.values()
            // Display text values of label_res.
            it.entries = Array(values.size) { i -> context.getString(values[i].labelRes) }
            // Save proper values of Theme enum.
            it.entryValues = Array(values.size) { i -> values[i].name }
            // Setup summary provider.
            it.summaryProvider = LabelSummaryProvider(context)
            // Setup listener for preference value changes.
            it.onPreferenceChangeListener = ThemeChangeListener.INSTANCE
        }
    }

    ///////////////////////////////////////////////////////////
    // Companion
    ///////////////////////////////////////////////////////////

    companion object {
        const val DEFAULT_FLAG = 0
    }
}

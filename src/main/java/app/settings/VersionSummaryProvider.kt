/*
 * Supplies the preference summary by asking the package manager for this package's versionName
 * each time a summary is needed.
 */
package app.settings

import androidx.fragment.app.Fragment
import androidx.preference.Preference

/**
 * Shows the app's version name as the preference summary.
 */
class VersionSummaryProvider(private val fragment: Fragment) : Preference.SummaryProvider<Preference> {
    override fun provideSummary(preference: Preference): CharSequence? {
        val context = fragment.requireContext()
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }
}

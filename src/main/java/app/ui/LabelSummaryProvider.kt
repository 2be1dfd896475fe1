/*
 * Shows the label string of the Theme constant named by the list preference's value; valueOf
 * throws for a name that matches no constant.
 */
package app.ui

import android.content.Context
import androidx.preference.ListPreference
import androidx.preference.Preference
import app.prefs.Theme

class LabelSummaryProvider(
    private val context: Context
) : Preference.SummaryProvider<ListPreference> {
    override fun provideSummary(preference: ListPreference): CharSequence {
        return context.getString(Theme.valueOf(preference.value as String).labelRes)
    }
}

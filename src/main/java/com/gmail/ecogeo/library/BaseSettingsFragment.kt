package com.gmail.ecogeo.library

import androidx.preference.PreferenceFragmentCompat

/**
 * Base of the app's settings screens; subclasses inflate their preferences in onCreatePreferences.
 */
abstract class BaseSettingsFragment : PreferenceFragmentCompat()

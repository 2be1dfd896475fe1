/*
 * Given a coordinates form binding, finds the activity's map fragment by tag and asks it for the
 * map asynchronously. It hands over a GenerationMapCallback built from the activity and the
 * binding.
 */
package app.ui

import app.settings.AppUtils
import app.barcode.binding.CoordinatesFormBinding
import com.gmail.ecogeo.qrcode.GenerationFormActivity
import com.gmail.ecogeo.qrcode.R
import com.google.android.gms.maps.SupportMapFragment

class MapReadyInitializer(private val activity: GenerationFormActivity) :
    Function1<CoordinatesFormBinding, Unit> {
    override fun invoke(binding: CoordinatesFormBinding) {
        // The cast throws if no fragment has this tag or if the fragment is not a
        // SupportMapFragment.
        val supportMapFragment =
            activity.supportFragmentManager.findFragmentByTag(activity.getString(R.string.tag_goole_map_fragment)) as SupportMapFragment
        val mapCallback = GenerationMapCallback(
            activity,
            binding
        )
        AppUtils.checkMainThread("getMapAsync must be called on the main thread.")
        AppUtils.checkNotNullWithMessage(mapCallback, "callback must not be null.")
        supportMapFragment.getMapAsync(mapCallback)
    }
}

/*
 * Picks the map's starting position and zoom, then reports both through the callback. A saved
 * last-marked location, stored as "lat,lng" under a preference key, comes first; without one, the
 * capital location is loaded on the IO dispatcher. If that lookup gives null, the function returns
 * early and the callback is never called.
 */
package app.barcode.coroutine

import com.gmail.ecogeo.qrcode.R
import com.gmail.ecogeo.qrcode.viewmodel.GenerationFormViewModel
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StartUpGeoLocationCoroutine(
    private val viewModel: GenerationFormViewModel,
    private val callback: (LatLng, Float) -> Unit,
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke() {
        val prefs = viewModel.preferenceStore
        val locationKey = prefs.getStringById(R.string.pref_key_last_marked_geo_location)
        val locationCoordinatesStr: String? = prefs.prefs.getString(locationKey, null)
        val locationLatLng: LatLng =
            if (!locationCoordinatesStr.isNullOrEmpty()) {
                val (latStr, lngStr) = locationCoordinatesStr.split(",")
                val lat = latStr.toDouble()
                val lng = lngStr.toDouble()
                LatLng(lat, lng)
            } else {
                val capitalLocation =
                    withContext(Dispatchers.IO,
                        CapitalLocationContinuation(viewModel, null) as suspend CoroutineScope.() -> LatLng?
                    ) ?: return
                capitalLocation
            }
        // A saved mark gets the saved zoom level (14 when none), the capital fallback 5.
        val zoom: Float =
            if (locationCoordinatesStr.isNullOrEmpty()) {
                5f
            } else {
                viewModel.preferenceStore.getLastZoomLevel(14f)
            }
        callback(locationLatLng, zoom)
    }
}

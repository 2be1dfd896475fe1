/*
 * Handles the result of a successful location request by turning a non-null Location into a LatLng
 * and posting it, wrapped in an Event, to the view model's currentLocation.
 */
package app.barcode.coroutine;

import android.location.Location;

import app.livedata.Event;

import com.gmail.ecogeo.qrcode.viewmodel.GenerationFormViewModel;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * Posts a found location to the view model's current location as an event.
 */
public final class CurrentLocationListener implements OnSuccessListener<Location> {

    public final GenerationFormViewModel viewModel;

    public CurrentLocationListener(GenerationFormViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onSuccess(Location result) {
        Location location = result;
        // Throws if the listener was built without a view model.
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        // A successful request can still deliver a null location, and in that case nothing is
        // posted.
        if (location != null) {
            // postValue hands the value to the LiveData from any thread, so the listener need not
            // run on the main thread.
            viewModel.currentLocation.postValue(new Event<LatLng>(
                    new LatLng(location.getLatitude(), location.getLongitude())));
        }
    }
}

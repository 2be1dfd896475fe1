/*
 * Runs once the map on the coordinates form is ready and does three things. Points reported by
 * MapPickerController go through MapLatLngSelectionHandler into the form's coordinate fields. The
 * view model's initial camera status drives the map through CameraMoveTarget. A current-location
 * lookup starts and reports through GenerationFormLatLngCallback. formVm must already be set when
 * the map becomes ready, or each read of it throws UninitializedPropertyAccessException.
 */
package app.ui;

import com.gmail.ecogeo.qrcode.GenerationFormActivity;
import com.gmail.ecogeo.qrcode.viewmodel.GenerationFormViewModel;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import androidx.lifecycle.ViewModelKt;
import app.barcode.binding.CoordinatesFormBinding;
import app.barcode.convert.MapPickerController;
import app.barcode.coroutine.StartUpGeoLocationCoroutine;
import app.livedata.CameraMoveObserver;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class GenerationMapCallback implements OnMapReadyCallback {
    public final GenerationFormActivity activity;
    public final CoordinatesFormBinding binding;

    /**
     * マップ表示イベントのハンドラ<br>
     * {@link GenerationFormActivity#mapHolder}にコントローラー参照を読み込む
     */
    @Override
    public final void onMapReady(GoogleMap map) {
        GenerationFormActivity activity = this.activity;
        CoordinatesFormBinding binding = this.binding;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(binding, "$binding");
        Intrinsics.checkNotNullParameter(map, "map");
        // The controller is kept on the activity through setMapHolder. Each point it reports ends
        // in activity.setCoordinateFields with this binding.
        activity.setMapHolder(
                new MapPickerController(map, new MapLatLngSelectionHandler(activity, binding)));

        GenerationFormViewModel model = activity.formVm;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("formVm");
            throw null;
        }

        // Observing with the activity as lifecycle owner stops updates once the activity is
        // destroyed. Any value the LiveData already holds is delivered as soon as the observer
        // becomes active.
        model.initialCameraStatus
                .observe(activity, new CameraMoveObserver<>(
                        new CameraMoveTarget(map, activity, binding)));

        // 地図表示時、現在地取得を開始する
        GenerationFormViewModel locationModel = activity.formVm;
        if (locationModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("formVm");
            throw null;
        }

        GenerationFormLatLngCallback onSuccess =
                new GenerationFormLatLngCallback(activity, binding);
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");

        // The lookup runs in the view model's scope, so it is cancelled when the view model is
        // cleared, not when the map goes away. CoroutineStart.DEFAULT schedules it immediately.
        BuildersKt.launch(ViewModelKt.getViewModelScope(locationModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, c) -> new StartUpGeoLocationCoroutine(locationModel, onSuccess).invoke(c));
    }

    public GenerationMapCallback(GenerationFormActivity activity, CoordinatesFormBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }
}

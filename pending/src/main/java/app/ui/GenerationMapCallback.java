package app.ui;

import com.gmail.ecogeo.qrcode.GenerationFormActivity;
import com.gmail.ecogeo.qrcode.viewmodel.GenerationFormViewModel;
import app.barcode.binding.CoordinatesFormBinding;
import app.barcode.convert.MapPickerController;
import app.barcode.coroutine.StartUpGeoLocationCoroutine;
import app.state2.CameraMoveObserver;
import k.x.d.k_2;

/**
 * Map-ready callback for the coordinates form. It wires the map picker, follows the saved camera
 * status and starts the lookup of the current location.
 */
public final class GenerationMapCallback implements g.c.a.b.h.c_2 {
    public final GenerationFormActivity activity;
    public final CoordinatesFormBinding binding;

    /**
     * マップ表示イベントのハンドラ<br>
     * {@link GenerationFormActivity#mapHolder}にコントローラー参照を読み込む
     */
    @Override
    public final void a(g.c.a.b.h.a map) {
        GenerationFormActivity activity = this.activity;
        CoordinatesFormBinding binding = this.binding;
        k_2.e(activity, "this$0");
        k_2.e(binding, "$binding");
        k_2.e(map, "map");
        // The controller is stored before the camera observer is attached, so camera moves already
        // find mapHolder in place.
        activity.mapHolder =
                new MapPickerController(map, new MapLatLngSelectionHandler(activity, binding));

        GenerationFormViewModel model = activity.formVm;
        // When formVm has not been set yet, this throws instead of skipping the camera restore.
        if (model == null) {
            k_2.m("formVm");
            throw null;
        }

        model.initialCameraStatus
                .f(activity, new CameraMoveObserver<>(
                        new GenerationFormResultHandler(map, activity, binding)));

        // 地図表示時、現在地取得を開始する
        GenerationFormViewModel model2 = activity.formVm;
        if (model2 == null) {
            k_2.m("formVm");
            throw null;
        }

        // Receives the location found at startup and writes it into the coordinate fields of this
        // binding.
        GenerationFormLatLngCallback onSuccess =
                new GenerationFormLatLngCallback(activity, binding);
        k_2.e(onSuccess, "onSuccess");

        g.c.c.y.a.g_2.K0(d.n.a.b(model2), null, null,
                new StartUpGeoLocationCoroutine(model2, onSuccess, null),
                3, null);
    }

    public GenerationMapCallback(GenerationFormActivity activity, CoordinatesFormBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }
}
